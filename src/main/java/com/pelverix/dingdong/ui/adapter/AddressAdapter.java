/*
 * List adapter that shows each Address as a row holding only its salegioname text, inflating
 * item_default_community when no recycled view is given.
 */
package com.pelverix.dingdong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelverix.dingdong.R;
import com.pelverix.dingdong.model.Address;

import java.util.List;

/**
 * 默认订单配送地区
 */
public class AddressAdapter extends BaseListAdapter<Address> {

    public AddressAdapter(Context context, List<Address> addresses) {
        super(context, addresses);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        Address address = items.get(position);

        // A recycled row is reused as it is; the name is written on every call, so the row never
        // keeps the text of an earlier address.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_default_community, null);
        }

        TextView name = (TextView) ViewHolderUtil.findView(convertView,
                R.id.name);
        name.setText(address.getSalegioname());

        return convertView;
    }

}
