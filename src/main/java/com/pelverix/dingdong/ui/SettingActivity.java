/*
 * Settings screen built from fixed tables of icons and titles grouped into sections.
 * ClickLayoutAdapter shows the sections, and a login or logout button sits in the list footer.
 * Item taps go to SettingMenuListener. checkUpdate starts an update check whose result goes to
 * UpdateCheckListener.
 */
package com.pelverix.dingdong.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.pelverix.dingdong.R;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.model.ClickLayout;
import com.pelverix.dingdong.ui.adapter.ClickLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity{

    /**
     * The outer index is the group and the inner index the item; -1 is passed as the icon for each
     * item. itemTitles must have the same shape, because buildItems indexes both tables with the
     * same i and j.
     */
    private static final int[][] itemIcons = {
            {-1},
            {-1},
            {-1},
    };

    private static final String[][] itemTitles = {
            {"清除缓存"},
            {"检测更新"},
            {"关于"},
    };

    private ListView listView;
    private ClickLayoutAdapter adapter;
    private List<List<ClickLayout>> groups = new ArrayList<>();

    /**
     * Created by the field initializer before onCreate runs, then handed to the adapter in
     * buildItems.
     */
    private ClickLayoutAdapter.ItemClickCallback adapterListener = new SettingMenuListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        initViews();
        buildItems();
    }

    private void initViews() {
        showBackTitle("设置");

        listView = (ListView) findViewById(R.id.list);
        View footerView = getLayoutInflater().inflate(R.layout.footerview_default_community, null);

        Button logoutBtn = (Button) footerView.findViewById(R.id.select_btn);
        // The label reflects the login state only as it was when the screen was created.
        logoutBtn.setText((DBHelper.getCurrentUser() == null) ? "立即登录" : "退出登录");
        logoutBtn.setOnClickListener(new SettingLoginClickListener(this));

        // The footer is added before buildItems calls setAdapter, which older Android versions
        // require for footers.
        listView.addFooterView(footerView);
    }

    private void buildItems() {
        // Ids run across groups, not per group: the three single-item groups get ids 0, 1 and 2.
        int id = 0;
        for(int i = 0 ; i < itemIcons.length; i++) {
            List<ClickLayout> children = new ArrayList<>();
            for (int j = 0; j < itemIcons[i].length; j++) {
                children.add(new ClickLayout(id++, itemIcons[i][j], itemTitles[i][j]));
            }
            groups.add(children);
        }
        adapter = new ClickLayoutAdapter(this, groups, adapterListener);
        listView.setAdapter(adapter);
    }

    final void checkUpdate() {
        // The listener is set before forceUpdate, so the check's result reaches
        // UpdateCheckListener.
        com.umeng.update.UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(this));
        com.umeng.update.UmengUpdateAgent.forceUpdate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
