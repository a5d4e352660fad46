/*
 * Entry points for the host app, built on the HTTP and image-loader helpers inherited from
 * BaseAction. init overlays the floating bar on an activity once its content exists. getConfig
 * reads the bundled JSON config and returns the Baidu API key and share texts it holds. share,
 * openBrowser and startDownload hand work to system activities or services. statistics posts an
 * event in the background. getRecommendList and getAppDetail block the calling thread while they
 * fetch data, then parse it with Gson. No state is kept between calls.
 */
package com.garnorio.lionbarsdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnorio.lionbarsdk.net.EasyRequestParameters;
import com.garnorio.lionbarsdk.utils.IoUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.garnorio.lionbarsdk.utils.Tools;
import com.garnorio.lionbarsdk.vo.AppInfoVo;
import com.garnorio.lionbarsdk.vo.ConfigVo;
import com.garnorio.lionbarsdk.vo.ListVo;
import com.garnorio.lionbarsdk.vo.ShareVo;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The annotation only silences lint about newer APIs such as DownloadManager. startDownload still
 * checks the running version itself.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class LionBarManage extends BaseAction {

    /**
     * 初始化导航条
     *
     * @param mActivity
     */
    public void init(Activity mActivity) {

        // The wait happens on a background thread so that the UI thread stays free to lay out the
        // activity. The bar is added only after the wait ends.
        new AsyncTask<Object, Object, Object>() {

            @Override
            protected Object doInBackground(Object... params) {
                // Polls once a second until the activity's content frame has at least one child.
                // The check comes after each sleep, so there is always at least a one-second
                // delay, and polling continues for as long as the frame stays empty.
                do {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildCount() <= 0);
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                // Runs on the UI thread. The layout is found by name through Tools, so it must
                // exist in the host app's resources. Because the layout is inflated with a null
                // parent, its root layout params are not applied; the params below are used
                // instead.
                View view = LayoutInflater
                        .from(mActivity)
                        .inflate(
                                Tools.getLayoutIdByName(mActivity,
                                        "lion_bar_sdk_bar_layout"), null);
                FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                mLayoutParams.gravity = Gravity.TOP;
                // addContentView puts the bar over the existing content, pinned to the top and
                // sized to wrap its contents.
                mActivity.getWindow().addContentView(view, mLayoutParams);
            }

        }.execute();

    }

    /**
     * 获取配置信息
     *
     * @param mContext
     * @return
     */
    public ConfigVo getConfig(Context mContext) {
        try {
            // The asset must hold a JSON object such as
            // {"share":{"title":"t","content":"c"},"baidu_push_api_key":"k"}. The share block is
            // optional.
            InputStream mInputStream = mContext.getAssets().open(
                    "lion_sdk_config");
            String configStr = IoUtils.streamToString(mInputStream);
            mInputStream.close();
            // An empty file returns null. A missing asset or invalid JSON also returns null,
            // because every exception is swallowed.
            if (configStr != null && !configStr.equals("")) {
                ConfigVo vo = new ConfigVo();
                JSONObject dataObj = new JSONObject(configStr);
                JSONObject shareObj = dataObj.optJSONObject("share");
                if (shareObj != null) {
                    ShareVo mShareVo = new ShareVo();
                    mShareVo.title = shareObj.optString("title");
                    mShareVo.content = shareObj.optString("content");
                    vo.shareVo = mShareVo;
                }
                // optString returns an empty string, not null, when the key is absent. A config
                // without a key therefore still yields a non-null ConfigVo.
                vo.baiduPushApiKey = dataObj.optString("baidu_push_api_key");
                return vo;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 分享
     *
     * @param mContext
     * @param title
     * @param content
     * @param type     类型
     */
    public void share(Context mContext, String title, String content,
                      String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // A null or empty MIME type falls back to text/plain. The chooser makes the user pick the
        // target app each time.
        intent.setType(type == null || type.equals("") ? "text/plain" : type);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        mContext.startActivity(Intent.createChooser(intent, "选择分享"));
    }

    /**
     * 打开浏览器
     *
     * @param httpUrl
     */
    public void openBrowser(Context mContext, String httpUrl) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The URL is only parsed, not checked. The screen that opens is whatever activity handles
        // ACTION_VIEW for that URI.
        intent.setData(Uri.parse(httpUrl));
        mContext.startActivity(intent);
    }

    /**
     * 下载
     *
     * @param mContext
     * @param title
     * @param mDescription
     * @param url
     * @param toastMsg     提示信息.为null或空时不弹出信息
     */
    public void startDownload(Context mContext, String title,
                              String mDescription, String url, String toastMsg) {
        // DownloadManager exists only from API 9. On API 8 and older the link opens in a browser
        // instead, and toastMsg is not shown.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            openBrowser(mContext, url);
        } else {
            DownloadManager downloadManager = (DownloadManager) mContext
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            File lionMarketFile = StorageUtils
                    .getOwnCacheDirectory(mContext, "lionMarket");
            File apkTemDir = new File(lionMarketFile.getPath() + "/lionSdk/apkTem");
            if (!apkTemDir.exists()) {
                apkTemDir.mkdirs();
            }
            // The file name is the MD5 of the URL plus .apk, so downloading the same URL again
            // targets the same file name under lionMarket/lionSdk/apkTem on public external
            // storage.
            request.setDestinationInExternalPublicDir(
                    "lionMarket/lionSdk/apkTem",
                    Tools.md5(url) + ".apk");
            request.setTitle(title);
            request.setDescription(mDescription);
            request.setShowRunningNotification(true);
            request.setVisibleInDownloadsUi(true);
            // enqueue returns the id of this download. The id and the manager are passed to a new
            // DownLoadReceiver, which is not kept here.
            long downloadId = downloadManager.enqueue(request);
            new DownLoadReceiver(mContext,
                    downloadManager, downloadId);
            // The toast only confirms that the download was queued. It is skipped for null or
            // empty text.
            if (toastMsg != null && !toastMsg.equals("")) {
                Toast.makeText(mContext, toastMsg,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 统计数据
     *
     * @param eventtype
     */
    public void statistics(final Context mContext, final String eventtype) {
        // Fire-and-forget: the event is built and posted on a background thread, the response is
        // ignored, and any failure is dropped silently.
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                try {
                    JSONObject mJSONObject = new JSONObject();

                    String imei = Tools.getDeviceId(mContext);
                    // A missing device id is sent as "0", so the imei field is always present.
                    if (imei == null || imei.equals("")) {
                        imei = "0";
                    }
                    mJSONObject.put("imei", imei);

                    mJSONObject.put("eventtype", eventtype);
                    mJSONObject.put("entrytype", "game");

                    mJSONObject.put("package_name", Tools.getPackageName(mContext));
                    // tags is a one-element JSON array that holds the app's name.
                    mJSONObject.put("tags", new JSONArray().put(Tools.getAppName(mContext)));
                    EasyRequestParameters mEasyRequestParameters = new EasyRequestParameters();
                    // The whole JSON object is sent as the text of a single parameter, posted with
                    // the application/json content type.
                    mEasyRequestParameters.put("", mJSONObject.toString());
                    httpPost("http://stats.example/api/events/", mEasyRequestParameters, null, "application/json");
                } catch (Exception e) {
                }
                return null;
            }
        }.execute();
    }

    /**
     * 初始化百度推送
     */
    public void initBaiduPush(Context mContext, String apiKey) {
        // Layout, drawable and view ids for the notification are looked up by name in the host
        // app's package at runtime. getIdentifier returns 0 for any name that does not exist
        // there.
        Resources mResources = mContext.getResources();
        String pkgName = mContext.getPackageName();
        // 以apiKey方式绑定
        PushManager.startWork(mContext.getApplicationContext(), 0, apiKey);
        //自定义Notification
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(mContext.getApplicationContext(),
                mResources.getIdentifier("notification_custom_builder", "layout", pkgName),
                mResources.getIdentifier("lion_bar_sdk_icon", "drawable", pkgName),
                mResources.getIdentifier("notification_title", "id", pkgName),
                mResources.getIdentifier("notification_text", "id", pkgName));
        //点击后自动清除
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        //默认声音和振动
        cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        //状态通知栏图标
        cBuilder.setStatusbarIcon(mResources.getIdentifier("lion_bar_sdk_icon", "drawable", pkgName));
        //本Notification布局里图标
        cBuilder.setLayoutDrawable(mResources.getIdentifier("lion_bar_sdk_icon", "drawable", pkgName));
        // 推送高级设置，通知栏样式设置为自定义的Notification
        PushManager.setNotificationBuilder(mContext, 1, cBuilder);
    }

    /**
     * Get推荐应用列表
     *
     * @param url
     * @return
     */
    public ListVo<AppInfoVo> getRecommendList(String url) {
        // httpGet returns null when the request fails, and that null is passed straight back to
        // the caller. The request also carries channel=sdk.
        String data = httpGet(url, null, null);
        ListVo<AppInfoVo> mBaseListVo = null;
        if (data != null) {
            // The anonymous TypeToken keeps the generic argument at runtime, so Gson knows the
            // elements are AppInfoVo. Malformed JSON makes Gson throw, and the exception reaches
            // the caller.
            Type type = new TypeToken<ListVo<AppInfoVo>>() {
            }.getType();
            mBaseListVo = new Gson().fromJson(data, type);
        }
        return mBaseListVo;
    }

    /**
     * Get应用详情
     *
     * @param url
     * @return
     */
    public AppInfoVo getAppDetail(String url) {
        // Same flow as getRecommendList, but for a single object: null when the request fails,
        // otherwise Gson maps the response onto AppInfoVo.
        String data = httpGet(url, null, null);
        AppInfoVo mAppInfoVo = null;
        if (data != null) {
            mAppInfoVo = new Gson().fromJson(data, AppInfoVo.class);
        }
        return mAppInfoVo;
    }
}
