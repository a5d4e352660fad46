/*
 * Shows games recommended for the app id passed in the launching intent. onCreate wires the list,
 * loading view and download button, then starts one background fetch. The fetch URL is the base
 * URL with the id appended. A non-empty result is appended to the adapter and marks the loading
 * view succeeded. A null or empty result shows the failure state, whose reload callback repeats
 * the same fetch.
 */
package com.garnorio.lionbarsdk.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.garnorio.lionbarsdk.LionBarManage;
import com.garnorio.lionbarsdk.adapter.PushGameListAdapter;
import com.garnorio.lionbarsdk.utils.Tools;
import com.garnorio.lionbarsdk.view.MarketCarryLoadingView;
import com.garnorio.lionbarsdk.vo.AppInfoVo;
import com.garnorio.lionbarsdk.vo.ListVo;

public class PushGameListActivity extends BaseActivity {
	private ListView mListView;
	private MarketCarryLoadingView mMarketCarryLoadingView;
	private PushGameListAdapter mPushGameListAdapter;
	/**
	 * The query ends at "ids=", so loadData appends the raw appId; a missing extra makes the URL
	 * end in the text "null".
	 */
	private String recommend_url = "http://gamehub.example/api/push/packages/?ids=";
	private String appId;
	private ImageView downloadCCBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Tools.getLayoutIdByName(this,
				"lion_push_game_list"));
		appId = getIntent().getStringExtra("appId");
		mListView = (ListView) findViewById(Tools.getIdByName(this,
				"lion_sdk_list_view"));
		downloadCCBtn = (ImageView)findViewById(Tools.getIdByName(this,
				"lion_sdk_push_download_cc"));
		mMarketCarryLoadingView = (MarketCarryLoadingView) findViewById(Tools
				.getIdByName(this, "lion_sdk_MarketCarryLoadingView"));
		mPushGameListAdapter = new PushGameListAdapter(this);
		mListView.setAdapter(mPushGameListAdapter);
		// Listeners are attached before the first fetch, so a failure shown by the loading view
		// already has its reload callback.
		initAction();
		loadData(appId);
	}
	
	private void initAction() {
		mMarketCarryLoadingView.setReloadListener(new MarketCarryLoadingView.ReLoadListener() {
			
			@Override
			public void reLoad() {
				loadData(appId);
			}
		});
		
		downloadCCBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts a fixed download of the game-center platform, independent of the listed
				// games.
				new LionBarManage().startDownload(PushGameListActivity.this, "游戏中心", "游戏中心平台", "https://gamehub.example/mob/download", "游戏中心平台已开始下载");
			}
		});
	}
	
	/**
	 * Every call starts a new AsyncTask, and results are appended rather than replacing the list.
	 * Reload is reached only through the failure state, when nothing has been appended yet.
	 */
	private void loadData(final String appId) {
		new AsyncTask<Object, Object, ListVo<AppInfoVo>>() {
			@Override
			protected ListVo<AppInfoVo> doInBackground(Object... params) {
				return new LionBarManage().getRecommendList(recommend_url + appId);
			}

			@Override
			protected void onPostExecute(ListVo<AppInfoVo> result) {
				// A count of zero is treated the same as a failed request, so an empty
				// recommendation list shows the failure state.
				if (result != null && result.count > 0) {
					mPushGameListAdapter.appendData(result.results);
					mMarketCarryLoadingView.loadSucceed();
				} else {
					mMarketCarryLoadingView.loadFailure();
				}
			}
		}.execute();

	}
}
