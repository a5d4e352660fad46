/*
 * Binds pushed-game entries to list rows: each row shows a cover image, a title and a
 * LionDetailAppInfo block drawn in push-game mode. getView inflates a row only when none is
 * recycled and stores a Holder in the view's tag, so later binds reuse the looked-up child views.
 * Holder.setData then fills those views from one AppInfoVo, using the adapter's loader, options
 * and context.
 */
package com.garnorio.lionbarsdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.lionbarsdk.utils.Tools;
import com.garnorio.lionbarsdk.view.LionDetailAppInfo;
import com.garnorio.lionbarsdk.vo.AppInfoVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PushGameListAdapter extends CommonAdapter<AppInfoVo> {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Context mContext;
	
	private LayoutInflater mLayoutInflater;
	
	/** 缓存 */
	private DisplayImageOptions options;
	
	public PushGameListAdapter(Context mContext) {
		super();
		mLayoutInflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
		// Unlike the screenshot adapter, covers are also cached in memory, since list rows scroll
		// back into view often. An empty URI that reaches the loader also gets the placeholder.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(Tools.getDrawableIdByName(mContext, "lion_sdk_splash_nopic"))
				.showImageForEmptyUri(Tools.getDrawableIdByName(mContext, "lion_sdk_splash_nopic"))
				.build();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder mHolder;
		// A recycled row already carries its Holder in the tag, so the findViewById lookups run
		// once per inflated row, not on every bind.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(Tools.getLayoutIdByName(mContext, "lion_push_game_list_item"), parent, false);
			mHolder = new Holder(convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder)convertView.getTag();
		}
		AppInfoVo mAppInfoVo = getItem(position);
		mHolder.setData(mAppInfoVo);
		return convertView;
	}
	
	/**
	 * Inner, not static, because it reads the adapter's mContext, imageLoader and options.
	 */
	class Holder {
		ImageView img_ad;
		TextView tv_ad;
		LionDetailAppInfo mLionDetailAppInfo;
		
		public Holder(View mView) {
			super();
			img_ad = (ImageView) mView
					.findViewById(Tools.getIdByName(mContext, "img_ad"));
			tv_ad = (TextView) mView
					.findViewById(Tools.getIdByName(mContext, "tv_ad"));
			mLionDetailAppInfo = (LionDetailAppInfo)mView.findViewById(
					Tools.getIdByName(mContext, "LionDetailAppInfo"));
		}
		
		/**
		 * Every field is set on every call, because a recycled row still shows the previous item's
		 * cover, title and info until they are overwritten.
		 */
		public void setData(AppInfoVo mAppInfoVo){
			String mPreviewUrl = mAppInfoVo.cover;
			if (mPreviewUrl != null && !mPreviewUrl.equals("")) {
				imageLoader.displayImage(mPreviewUrl, img_ad, options);
			} else {
				img_ad.setImageResource(Tools.getDrawableIdByName(mContext,
						"lion_sdk_splash_nopic"));
			}
			tv_ad.setText(mAppInfoVo.title);
			mLionDetailAppInfo.drawView(mAppInfoVo, LionDetailAppInfo.VIEW_TYPE_PUSH_GAME);
		}
	}

}
