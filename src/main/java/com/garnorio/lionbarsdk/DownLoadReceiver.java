/*
 * Waits for one DownloadManager download to finish, then opens the package installer on the
 * downloaded file. The constructor registers the receiver at once. Each completion broadcast is
 * checked against the stored id, and the first matching one unregisters the receiver, so it acts
 * at most once.
 */
package com.garnorio.lionbarsdk;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

/**
 * 监听一个下载任务，下载完成后打开安装界面
 */
public class DownLoadReceiver extends BroadcastReceiver {
	private Context mContext;
	private DownloadManager mDownloadManager;
	private long mDownloadId;

	/**
	 * 创建即注册，监听下载完成的广播
	 */
	public DownLoadReceiver(Context mContext, DownloadManager mDownloadManager, long mDownloadId) {
		// The application context keeps the registration independent of any Activity, and the same
		// context must be used to unregister.
		this.mContext = mContext.getApplicationContext();
		this.mDownloadManager = mDownloadManager;
		this.mDownloadId = mDownloadId;
		this.mContext.registerReceiver(this, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != mDownloadId) {
			return;
		}
		mContext.unregisterReceiver(this);
		Cursor mCursor = mDownloadManager.query(new DownloadManager.Query().setFilterById(mDownloadId));
		try {
			if (mCursor.moveToFirst() && mCursor.getInt(mCursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
				Intent mIntent = new Intent(Intent.ACTION_VIEW);
				mIntent.setDataAndType(Uri.parse(mCursor.getString(mCursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))),
						"application/vnd.android.package-archive");
				// This flag is needed because the installer is started from the application
				// context, not from an Activity.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(mIntent);
			}
		} finally {
			mCursor.close();
		}
	}
}
