/*
 * Shows each saved search keyword as a single text row.
 */
package com.pelverix.dingdong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelverix.dingdong.R;
import com.pelverix.dingdong.dao.SearchHistory;

import java.util.List;

public class SearchHistoryAdapter extends BaseListAdapter<SearchHistory> {
    public SearchHistoryAdapter(final Context context, final List<SearchHistory> list) {
        super(context, list);
    }

    @Override
    public View getItemView(final int position, View convertView, final ViewGroup viewGroup) {
        final SearchHistory searchHistory = items.get(position);
        // Recycled rows keep their cached name view, so only the text changes on rebind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search, null);
        }
        ((TextView) ViewHolderUtil.findView(convertView, R.id.name)).setText(searchHistory.getKeyword());
        return convertView;
    }
}
