/*
 * Stand-in for Baidu's push SDK (com.baidu.frontia.FrontiaApplication), which no package
 * registry serves: a plain Application, so that the SDK's BaiduPushApplication can start.
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
