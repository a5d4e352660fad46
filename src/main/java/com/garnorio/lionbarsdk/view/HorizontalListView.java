/*
 * A single horizontal LinearLayout inside the scroll view holds one child view per adapter item.
 * An observer on the adapter rebuilds that row on every change.
 */
package com.garnorio.lionbarsdk.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向滚动的列表：按adapter的数据排成一行，数据变化时重新排列
 */
public class HorizontalListView extends HorizontalScrollView {
	private LinearLayout mRow;
	private ListAdapter mAdapter;

	private DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillRow();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRow = new LinearLayout(context);
		mRow.setOrientation(LinearLayout.HORIZONTAL);
		addView(mRow);
	}

	public void setAdapter(ListAdapter adapter) {
		// Detaching the old adapter stops its changes from refilling this row.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = adapter;
		mAdapter.registerDataSetObserver(mDataSetObserver);
		fillRow();
	}

	private void fillRow() {
		mRow.removeAllViews();
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// Every view is created fresh with no convertView, so each change rebuilds all items.
			mRow.addView(mAdapter.getView(i, null, mRow));
		}
	}
}
