/*
 * Shows AppInfoVo items by inflating the list item layout once per row and handing each row its
 * item.
 */
package com.garnorio.lionbarsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnorio.lionbarsdk.utils.Tools;
import com.garnorio.lionbarsdk.view.AppItemView;
import com.garnorio.lionbarsdk.vo.AppInfoVo;

public class RecommendListAdapter extends CommonAdapter<AppInfoVo> {
	private Context mContext;

	private LayoutInflater mLayoutInflater;

	public RecommendListAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The root of this layout must be an AppItemView, because getView casts it. A recycled
			// convertView is reused as is, and only its data is replaced.
			convertView = mLayoutInflater.inflate(Tools.getLayoutIdByName(mContext, "lion_app_list_item"), parent, false);
		}
		((AppItemView) convertView).setData(getItem(position));
		return convertView;
	}

}
