/*
 * Hosts CartFragment in R.id.container and closes as soon as any QuickBuyEvent is posted; EventBus
 * registration spans onCreate to onDestroy.
 */
package com.pelverix.dingdong.ui;

import android.os.Bundle;

import com.pelverix.dingdong.R;
import com.pelverix.dingdong.event.QuickBuyEvent;
import com.pelverix.dingdong.ui.fragment.CartFragment;

import de.greenrobot.event.EventBus;

/**
 * 快速购买
 */
public class QuickBuyActivity extends BaseActivity {

    public static final String KEY_GOODS = "key_goods";

    private CartFragment cartFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_buy);
        EventBus.getDefault().register(this);
        addCartFragment(savedInstanceState);
    }

    private void addCartFragment(Bundle savedInstanceState) {
        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the existing one, so adding again would stack a second copy; cartFragment stays null in
        // that case.
        if (savedInstanceState == null) {
            cartFragment = new CartFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, cartFragment).commit();
        }
    }

    public void onEventMainThread(QuickBuyEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
