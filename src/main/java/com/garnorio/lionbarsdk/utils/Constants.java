/*
 * Holds the SDK's shared storage paths and fixed web addresses. The three path fields stay null
 * until initConfig has run, so it must be called before any code reads them. initConfig asks
 * Universal Image Loader's StorageUtils for the app's own cache directory and its lionMarket
 * subdirectory, appends /pic to the latter, and creates the root and picture folders when they are
 * missing.
 */
package com.garnorio.lionbarsdk.utils;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * 一些公共配置
 */
public class Constants
{
    
    /**
     * 默认的内存卡存放路径
     */
    public static      String sdCardPath             = null;
    /**
     * 狮吧存放路径
     */
    public static      String lionMarket             = null;
    /**
     * 图片存放路径
     */
    public static      String picPath                = null;
    /**
     * BBS的url
     */
    public static final String BBS_URL                = "http://bbs.gamehub.example/";
    /**
     * 推荐的解锁游戏的url
     */
    public static final String RECOMMEND_UNFOLD_GAME = "http://gc.gamehub.example/mob/";
    /**
     * 游戏平台安装包的下载url
     */
    public static final String CCPLAY_APK_URL        = "https://gc.gamehub.example/mob/download";
    
    /**
     * 初始化参数配置
     */
    public static void initConfig(Context mContext)
    {
        /**
         * 默认路径：根目录下的Android/data/包名/cache/
         */
        sdCardPath = StorageUtils.getOwnCacheDirectory(mContext.getApplicationContext(), "").getPath();
        /**
         * 默认路径：根目录下的Android/data/包名/cache/lionMarket
         */
        lionMarket = StorageUtils.getOwnCacheDirectory(mContext.getApplicationContext(), "lionMarket").getPath();
        /**
         * 默认路径：根目录下的Android/data/包名/cache/lionMarket/pic
         */
        picPath = lionMarket + "/pic";
        // File objects only describe the paths; nothing is created on disk until mkdirs runs
        // below.
        File mFile = new File(sdCardPath);
        File picPathFile = new File(picPath);
        // mkdirs also creates any missing parent folders, so the existence checks keep repeat
        // calls from doing extra work.
        if (!mFile.exists())
        {
            mFile.mkdirs();
        }
        // Creating picPath also creates the lionMarket folder above it, which is why that folder
        // gets no check of its own.
        if (!picPathFile.exists())
        {
            picPathFile.mkdirs();
        }
    }
    
}
