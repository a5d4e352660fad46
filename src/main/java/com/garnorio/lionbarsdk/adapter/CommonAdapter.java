/*
 * Base adapter that keeps an append-only list of items and answers count, item and id from it,
 * leaving getView to subclasses.
 */
package com.garnorio.lionbarsdk.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据的通用Adapter，子类只需实现getView
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	private List<T> mData = new ArrayList<T>();

	/**
	 * 追加数据并刷新
	 */
	public void appendData(List<T> data) {
		if (data != null) {
			mData.addAll(data);
		}
		// Notifies even when data is null.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
