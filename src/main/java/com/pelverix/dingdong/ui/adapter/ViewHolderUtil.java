/*
 * Finds a child view by id once and caches it in a SparseArray stored as the row's tag, so later
 * lookups on a recycled row skip findViewById.
 */
package com.pelverix.dingdong.ui.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewHolderUtil {
    public static <T extends View> T findView(final View view, final int id) {
        // The tag must be null or a SparseArray; any other tag object makes this cast throw.
        SparseArray<View> tag = (SparseArray<View>) view.getTag();
        if (tag == null) {
            tag = new SparseArray<View>();
            view.setTag(tag);
        }
        View child = tag.get(id);
        // If findViewById returns null, the null is stored and the search runs again on the next
        // call.
        if (child == null) {
            child = view.findViewById(id);
            tag.put(id, child);
        }
        return (T) child;
    }
}
