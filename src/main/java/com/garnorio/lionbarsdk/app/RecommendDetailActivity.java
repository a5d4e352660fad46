/*
 * Shows one recommended app's detail page. The title and icon URL from the intent are drawn at
 * once, while the detail_url extra drives a background fetch. When the fetch returns an AppInfoVo,
 * it is stored for the download button, the screenshot strip is given a fresh adapter, and the
 * info block is drawn in unlock mode. A null result shows the loading view's failure state, and
 * its reload callback repeats the fetch with the same URL.
 */
package com.garnorio.lionbarsdk.app;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.lionbarsdk.LionBarManage;
import com.garnorio.lionbarsdk.adapter.DetailScreenImageAdapter;
import com.garnorio.lionbarsdk.utils.Tools;
import com.garnorio.lionbarsdk.view.HorizontalListView;
import com.garnorio.lionbarsdk.view.LionDetailAppInfo;
import com.garnorio.lionbarsdk.view.MarketCarryLoadingView;
import com.garnorio.lionbarsdk.vo.AppInfoVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class RecommendDetailActivity extends BaseActivity {
	private HorizontalListView mHorizontalListView;
	private DetailScreenImageAdapter mDetailScreenImageAdapter;
	private String detail_url;
	private MarketCarryLoadingView mMarketCarryLoadingView;
	private AppInfoVo mAppInfoVo;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Tools.getLayoutIdByName(this, "lion_recommend_detail"));
		// These three extras are put by RecommendListActivity from the clicked list item.
		detail_url = getIntent().getStringExtra("detail_url");
		String title = getIntent().getStringExtra("detail_title");
		String detail_icon_url = getIntent().getStringExtra("detail_icon_url");
		// Same disk-only, RGB_565 options as the screenshot adapter, used here only for the header
		// icon.
		options = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(Tools.getDrawableIdByName(this, "lion_sdk_splash_nopic"))
				.build();
		mMarketCarryLoadingView = (MarketCarryLoadingView)findViewById(Tools.getIdByName(this, "lion_sdk_MarketCarryLoadingView"));
		((TextView)findViewById(Tools.getIdByName(this, "app_name"))).setText(title);
		ImageView mImageView = (ImageView)findViewById(Tools.getIdByName(this, "icon"));
		// The icon is requested from the intent's URL right away, so the header is filled before
		// the detail request finishes.
		ImageLoader.getInstance().displayImage(detail_icon_url, mImageView, options);
		initAction();
		loadData(detail_url);
	}

	private void initAction() {
		findViewById(Tools.getIdByName(this, "lion_detail_download_btn")).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// mAppInfoVo stays null until a detail load succeeds, so clicks before then do
				// nothing.
				if (mAppInfoVo != null) {
					new LionBarManage().startDownload(RecommendDetailActivity.this, 
							mAppInfoVo.title, mAppInfoVo.summary, mAppInfoVo.download, mAppInfoVo.title + "已开始下载");
				}
			}
		});
		
		mMarketCarryLoadingView.setReloadListener(new MarketCarryLoadingView.ReLoadListener() {
			
			@Override
			public void reLoad() {
				loadData(detail_url);
			}
		});
	}

	/**
	 * Each call builds a new adapter and sets it on the strip, so a second successful load
	 * replaces the screenshots instead of appending to the old list.
	 */
	private void initScreen() {
		mDetailScreenImageAdapter = new DetailScreenImageAdapter(this);
		mHorizontalListView = (HorizontalListView) findViewById(Tools
				.getIdByName(this, "screen"));
		mHorizontalListView.setAdapter(mDetailScreenImageAdapter);
	}

	private void loadData(final String httpUrl) {
		System.out.println("httpUrl" + httpUrl);
		new AsyncTask<Object, Object, AppInfoVo>() {

			@Override
			protected AppInfoVo doInBackground(Object... params) {
				return new LionBarManage().getAppDetail(httpUrl);
			}

			@Override
			protected void onPostExecute(AppInfoVo result) {
				if (result != null) {
					// The loading view is marked succeeded before drawing, so the detail views are
					// in place when drawDetail fills them.
					mMarketCarryLoadingView.loadSucceed();
					drawDetail(result);
				} else {
					mMarketCarryLoadingView.loadFailure();
				}
			}
		}.execute();

	}

	private void drawDetail(AppInfoVo result) {
		// Stored first so the download button can use the loaded title, summary and download URL.
		mAppInfoVo = result;
		initScreen();
		mDetailScreenImageAdapter.appendData(result.screenshots);
		LionDetailAppInfo mLionDetailAppInfo = (LionDetailAppInfo)findViewById(
				Tools.getIdByName(this, "LionDetailAppInfo"));
		mLionDetailAppInfo.drawView(result, LionDetailAppInfo.VIEW_TYPE_UNLOCK);
	}
}
