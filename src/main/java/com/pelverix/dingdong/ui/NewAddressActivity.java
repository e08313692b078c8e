/*
 * Form for adding or editing a delivery address. Four labelled input rows are built from resource
 * arrays, then filled from an addr extra when editing, or from the stored current location
 * otherwise. regionId holds the region that will be saved; it is set from the edited address, the
 * current location or a location returned in onActivityResult. saveAddress checks the fields and
 * sends the address through ApiService.addAddress, and the AddrEvent reply closes the form once it
 * reports a save.
 */
package com.pelverix.dingdong.ui;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelverix.dd.DensityUtil;
import com.pelverix.dingdong.R;
import com.pelverix.dingdong.dao.DBHelper;
import com.pelverix.dingdong.event.AddrEvent;
import com.pelverix.dingdong.model.Address;
import com.pelverix.dingdong.model.CurrentLocation;
import com.pelverix.dingdong.request.ApiService;

import de.greenrobot.event.EventBus;

public class NewAddressActivity extends BaseActivity {
    private LinearLayout container;

    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText doorNumberEdit;
    private EditText communityEdit;

    /**
     * Non-null only when editing; its id is carried onto the saved address.
     */
    private Address address;
    private int regionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_address);
        EventBus.getDefault().register(this);
        initFields();

        fillFromIntent();
    }

    private void initFields() {
        setDoubleButtonTitle("新增地址", 0, "保存", new NewAddressHeaderListener(this));

        container = (LinearLayout)findViewById(R.id.container);

        TypedArray icons = getResources().obtainTypedArray(R.array.new_address_icon);
        String[] titles = getResources().getStringArray(R.array.new_address_title);
        String[] hints = getResources().getStringArray(R.array.new_address_hint);

        // The row count comes from the icon array, so titles and hints need at least as many
        // entries. Rows 0 to 3 become name, phone, community and door number.
        for (int i = 0; i < icons.length(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_base_editview, null);
            ((ImageView)view.findViewById(R.id.image)).setImageDrawable(icons.getDrawable(i));
            ((TextView)view.findViewById(R.id.title)).setText(titles[i]);

            switch (i) {
                case 0 :
                    nameEdit = (EditText)view.findViewById(R.id.edit);
                    nameEdit.setHint(hints[i]);
                    break;
                case 1 :
                    phoneEdit = (EditText)view.findViewById(R.id.edit);
                    phoneEdit.setHint(hints[i]);

                    // Prefills the phone with the logged-in user's mobile; fillFromIntent
                    // overwrites it when editing.
                    if (DBHelper.getCurrentUser() != null)
                        phoneEdit.setText("" + DBHelper.getCurrentUser().getMobile());
                    phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                    // Caps input at 11 characters; saveAddress runs no other phone check.
                    InputFilter[] filter = {new InputFilter.LengthFilter(11)};
                    phoneEdit.setFilters(filter);
                    break;
                case 2 :
                    communityEdit = (EditText)view.findViewById(R.id.edit);
                    communityEdit.setHint(hints[i]);
                    communityEdit.setOnTouchListener(new NewAddressTouchListener(this));
                    break;
                case 3 :
                    doorNumberEdit = (EditText)view.findViewById(R.id.edit);
                    doorNumberEdit.setHint(hints[i]);
                    break;
            }

            container.addView(view);

            // A 2 dp divider goes between rows but not after the last one.
            if (i < icons.length() - 1) {
                View viewLine = new View(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(2.0F));
                viewLine.setLayoutParams(lp);
                viewLine.setBackgroundColor(getResources().getColor(R.color.color_divider_line));
                container.addView(viewLine);
            }
        }
        // The TypedArray is recycled once its drawables are read, as Android requires.
        icons.recycle();
    }

    private void fillFromIntent() {
        if (getIntent().hasExtra("addr")) {
            address = (Address)getIntent().getSerializableExtra("addr");
        }

        if (address != null) {
            nameEdit.setText(address.getRusername());
            phoneEdit.setText(address.getMobile());
            communityEdit.setText(address.getSalegioname());
            doorNumberEdit.setText(address.getAddress());

            regionId = address.getSaleregionid();
        } else {
            // A new address starts from the stored current location's community.
            applyLocation(DBHelper.getCurrentLocation());
        }
    }

    /**
     * loc must be non-null; it sets both the saved regionId and the shown community name.
     */
    private void applyLocation(CurrentLocation loc) {
        regionId = loc.getXiaoquid();
        communityEdit.setText(loc.getXiaoquname());
    }

    /**
     * Checks fields in the order name, phone, community, door number and shows a toast only for
     * the first empty one; nothing is sent in that case. The community text is checked only for
     * presence, because the saved region is regionId.
     */
    final void saveAddress() {
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String community = communityEdit.getText().toString().trim();
        String doorNumber = doorNumberEdit.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            showToast("请输入收货人姓名！");
        } else if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码！");
        } else if (TextUtils.isEmpty(community)) {
            showToast("请选择所在小区！");
        } else if (TextUtils.isEmpty(doorNumber)) {
            showToast("请输入楼号门牌号！");
        } else {
            Address newAddress = new Address(phone, name, regionId, doorNumber);

            if (address != null) {
                // Carries the edited address's id onto the request; a new address leaves the id
                // unset.
                newAddress.setId(address.getId());
            }

            showProgressDialog();
            hideKeyboard();
            ApiService.addAddress(newAddress);
        }
    }

    public void onEventMainThread(AddrEvent event) {
        // The progress dialog closes on any AddrEvent; only a saved result posts a refresh
        // AddrEvent for other listeners and finishes.
        dismissProgressDialog();

        if (event.isSaved()) {
            EventBus.getDefault().post(new AddrEvent().setRefresh(true));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1 with a location extra is accepted, and data must be non-null in that
        // case.
        if (resultCode == 1 && data.hasExtra("location")) {
            CurrentLocation loc = (CurrentLocation)data.getSerializableExtra("location");

            if (loc != null) {
                applyLocation(loc);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
