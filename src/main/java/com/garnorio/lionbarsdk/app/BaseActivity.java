package com.garnorio.lionbarsdk.app;

import android.app.Activity;

/**
 * SDK各页面的基类
 */
public class BaseActivity extends Activity {
}
