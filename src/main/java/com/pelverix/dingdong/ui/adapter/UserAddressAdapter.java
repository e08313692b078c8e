/*
 * Lists the user's addresses, with the default one on a highlighted background. The adapter
 * records the default's index in selectedPosition while binding rows, and setAddresses sets it
 * from the new list. setDefaultAddress uses it to clear the old default before marking a new one.
 * Each row's edit button opens NewAddressActivity for that address.
 */
package com.pelverix.dingdong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelverix.dingdong.R;
import com.pelverix.dingdong.model.Address;

import java.util.List;

public class UserAddressAdapter extends BaseAdapter {
    private List<Address> addresses;
    Context context;
    private LayoutInflater inflater;
    /**
     * It starts at 0 and is changed only by setAddresses and by getView binding a default row.
     */
    private int selectedPosition;

    public UserAddressAdapter(final Context context, final List<Address> addresses) {
        this.context = context;
        this.addresses = addresses;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * selectedPosition is the last row bound with isdefault > 0, or the default row of the list set
     * last, or 0. That row is cleared and the given one marked. selectedPosition itself moves only
     * when the new default is rebound.
     */
    public void setDefaultAddress(final int selectedPosition) {
        // Both indexes must be within the list's range, so an empty list throws here.
        this.addresses.get(this.selectedPosition).setIsdefault(0);
        this.addresses.get(selectedPosition).setIsdefault(1);
        this.notifyDataSetChanged();
    }

    public void setAddresses(final List<Address> addresses) {
        this.addresses = addresses;
        // The new list's default row, or 0, so setDefaultAddress clears a row of this list.
        this.selectedPosition = 0;
        for (int i = 0; i < addresses.size(); i++) {
            if (addresses.get(i).getIsdefault() > 0) this.selectedPosition = i;
        }
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return this.addresses.size();
    }

    public Object getItem(final int position) {
        return this.addresses.get(position);
    }

    /**
     * Every row reports the same id, 0.
     */
    public long getItemId(final int position) {
        return 0L;
    }

    /**
     * Two view types stop ListView recycling a default row's view for a normal row or the other
     * way round.
     */
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Rows with isdefault above 0 are type 1, and all others are type 0; this must agree with
     * getViewTypeCount.
     */
    public int getItemViewType(final int position) {
        return (this.addresses.get(position).getIsdefault() > 0) ? 1 : 0;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        final Address address = this.addresses.get(position);
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_user_address, null);
        }
        // Both background colours are set in each branch, so a recycled row of the same type still
        // ends up correct.
        if (address.getIsdefault() > 0) {
            // Binding is what moves selectedPosition, so its value depends on which rows ListView
            // has drawn.
            this.selectedPosition = position;
            convertView.setBackgroundColor(this.context.getResources().getColor(R.color.color_divider_line));
            convertView.findViewById(R.id.divider).setBackgroundColor(this.context.getResources().getColor(android.R.color.white));
        } else {
            convertView.setBackgroundColor(this.context.getResources().getColor(android.R.color.white));
            convertView.findViewById(R.id.divider).setBackgroundColor(this.context.getResources().getColor(R.color.color_divider_line));
        }
        final View editButton = ViewHolderUtil.findView(convertView, R.id.btn_edit);
        final TextView nameText = ViewHolderUtil.findView(convertView, R.id.name);
        final TextView phoneText = ViewHolderUtil.findView(convertView, R.id.phone);
        final TextView addressText = ViewHolderUtil.findView(convertView, R.id.addr);
        nameText.setText(address.getRusername());
        phoneText.setText(address.getMobile());
        addressText.setText(address.getSalegioname() + " " + address.getAddress());
        // A new listener is attached on every bind, replacing the one from the row's previous
        // address.
        editButton.setOnClickListener(new EditAddressClickListener(this, address));
        return convertView;
    }
}
