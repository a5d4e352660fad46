/*
 * Base class that gives the SDK's actions HTTP helpers and one-time image-loader setup. The HTTP
 * helpers wrap the EasyHttpClient singleton and turn every exception into a null result, so a null
 * string always means the request failed. GET requests always carry channel=sdk. The image-loader
 * setup is called from the application's onCreate.
 */
package com.garnorio.lionbarsdk;

import android.app.ActivityManager;
import android.content.Context;

import com.garnorio.lionbarsdk.net.EasyHttpClient;
import com.garnorio.lionbarsdk.net.EasyRequestParameters;
import com.garnorio.lionbarsdk.utils.Constants;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.HashMap;

public class BaseAction {

    /**
     * HttpPost
     *
     * @return String 信息
     */
    public String httpPost(String httpUrl, EasyRequestParameters mRequestParameters, HashMap<String, String> header, String contentType) {
        // A failed request is printed and reported as null rather than thrown, so every caller
        // must check for null.
        try {
            return EasyHttpClient.getInstance().httpPost(httpUrl, mRequestParameters, header, contentType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * HttpGet
     *
     * @return String 信息
     */
    public String httpGet(String httpUrl, EasyRequestParameters mRequestParameters, HashMap<String, String> header) {
        try {
            // A null parameter set is replaced so that the channel tag can always be added. A set
            // passed in by the caller is changed in place.
            if (mRequestParameters == null) {
                mRequestParameters = new EasyRequestParameters();
            }
            mRequestParameters.put("channel", "sdk");
            return EasyHttpClient.getInstance().httpGet(httpUrl, mRequestParameters, header);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void initImageLoader(Context mContext) {
        // Runs before Constants.picPath is read, because that field gives the directory for the
        // disk cache below.
        Constants.initConfig(mContext);
        File cacheDir = new File(Constants.picPath);
        int mMemory = ((ActivityManager) mContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();// 获取应用可用内存大小(MB)
        // 取八分之一作为内存缓存，单位换算为字节
        mMemory = (mMemory / 8) * 1024 * 1024;
        // With a 64 MB memory class the cache is 64 / 8 = 8 MB, or 8,388,608 bytes. Integer
        // division drops the remainder, so a 60 MB class also gives 7 MB. The disk cache is capped
        // at 100 MB and uses MD5-hashed file names.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                mContext.getApplicationContext()).threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCacheSize(mMemory)// 缓存大小
                .discCacheSize(1024 * 1024 * 100) // 缓存大小
                .discCache(new TotalSizeLimitedDiscCache(cacheDir, new Md5FileNameGenerator(), 1024 * 1024 * 100)).denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .build();
        // ImageLoader is a process-wide singleton, so this configuration applies to every later
        // image load.
        ImageLoader.getInstance().init(config);
    }
}
