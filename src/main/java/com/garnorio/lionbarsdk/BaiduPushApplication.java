/*
 * When the app process starts, runs the Baidu push application setup and then configures the
 * process-wide image loader.
 */
package com.garnorio.lionbarsdk;

import com.baidu.frontia.FrontiaApplication;

/**
 * 百度推送Application 重写 Application
 * 启动时初始化图片加载器
 */
public class BaiduPushApplication extends FrontiaApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        new BaseAction().initImageLoader(getApplicationContext());
    }
}
