/*
 * Abstract ListView adapter that keeps a mutable List of items and calls notifyDataSetChanged
 * after every change made through it. getView lets the subclass build the row in getItemView and
 * then attaches the click callbacks registered per child view id. Callbacks take effect only for
 * rows drawn after setOnChildClickListener, since they are attached inside getView.
 */
package com.pelverix.dingdong.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ListViewAdapter基类
 * ArrayAdapter和BaseAdapter的混合型，原有数据增删改查操作
 */
@SuppressLint("UseSparseArrays")
public abstract class BaseListAdapter<E> extends BaseAdapter {

	public Context context;
	public LayoutInflater inflater;
	public List<E> items;
	/**
	 * Null until the first setOnChildClickListener call; maps a child view id to its callback.
	 */
	public Map<Integer, ChildClickCallback> childClickListeners;

	public interface ChildClickCallback {
		public void onChildClick(View parentView, View childView, Integer position, Object object);
	}

	public List<E> getItems() {
		return items;
	}

	/**
	 * Swaps the list reference itself, so later add, remove and clear calls change the list passed
	 * here.
	 */
	public void setItems(List<E> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void addItem(int location, E item) {
		items.add(location, item);
		notifyDataSetChanged();
	}

	public void addItem(E item) {
		items.add(item);
		notifyDataSetChanged();
	}

	public void insertItems(int location, List<E> items) {
		this.items.addAll(location, items);
		notifyDataSetChanged();
	}

	public void appendItems(List<E> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public void removeItem(int location) {
		items.remove(location);
		notifyDataSetChanged();
	}

	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}

	public BaseListAdapter(Context context, List<E> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The subclass fills the row first, so the child views searched for below exist.
		convertView = getItemView(position, convertView, parent);
		bindChildClicks(convertView, position, items.get(position));
		return convertView;
	}

	/**
	 * For each registered id, a child found in this row gets a new listener bound to this row's
	 * position and item. Ids with no matching child in the row are skipped.
	 */
	private void bindChildClicks(View parentView, Integer position, final Object object) {
		if (childClickListeners != null) {
			Set<Integer> childIds = childClickListeners.keySet();
			for (Integer id : childIds) {
				View childView = parentView.findViewById(id);
				final ChildClickCallback listener = childClickListeners.get(id);
				if (childView != null && listener != null) {
                    childView.setOnClickListener(new ChildClickListener(this, listener, parentView, position, object));
                }
			}
		}
	}

	/**
	 * Registering the same id again replaces the earlier callback.
	 */
	public void setOnChildClickListener(Integer childId, ChildClickCallback listener) {
		if (childClickListeners == null) {
			childClickListeners = new HashMap<>();
		}
		childClickListeners.put(childId, listener);
	}

	public abstract View getItemView(int position, View convertView, ViewGroup parent);

}
