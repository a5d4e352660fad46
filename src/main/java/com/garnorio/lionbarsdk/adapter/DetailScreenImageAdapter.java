/*
 * Feeds screenshot previews into the horizontal strip on the app detail screen. getView inflates a
 * row only when none is recycled, uses that inflated root directly as the ImageView, and passes a
 * non-empty preview URL to the shared image loader. A null or empty URL gets the bundled
 * placeholder drawable instead. All resource ids are looked up by name at runtime through Tools.
 */
package com.garnorio.lionbarsdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnorio.lionbarsdk.utils.Tools;
import com.garnorio.lionbarsdk.vo.ScreenshotVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DetailScreenImageAdapter extends CommonAdapter<ScreenshotVo> {
	private Context mContext;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/** 缓存 */
	private DisplayImageOptions options;
	
	private LayoutInflater mLayoutInflater;
	
	public DetailScreenImageAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		mLayoutInflater = LayoutInflater.from(mContext);
		// Screenshots are cached on disk only, not in memory, and decoded as RGB_565 to keep large
		// bitmaps small; the placeholder shows while a download runs.
		options = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(Tools.getDrawableIdByName(mContext, "lion_sdk_splash_nopic"))
				.build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(Tools.getLayoutIdByName(mContext, "item_detail_screen"), parent, false);
		}
		ScreenshotVo mScreenshotVo = getItem(position);
		String mPreviewUrl = mScreenshotVo.preview;
		// Null and empty URLs both skip the loader and show the placeholder directly.
		if (mPreviewUrl != null && !mPreviewUrl.equals("")) {
			// The cast only works while the item layout's root view is itself an ImageView.
			imageLoader.displayImage(mPreviewUrl, (ImageView)convertView, options);
		} else {
			((ImageView)convertView).setImageResource(Tools.getDrawableIdByName(mContext, "lion_sdk_splash_nopic"));
		}
		return convertView;
	}

}
