/*
 * Stand-in for Baidu's push SDK (com.baidu.android.pushservice.PushManager), which no package
 * registry serves. It starts no push service: it keeps what it is handed (the api key that work
 * was started with, each notification builder under its id) so that the push job can be read.
 */
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PushManager {
	/** The api key of the last startWork, null before it. */
	public static String startedApiKey;
	public static int startedLoginType;
	/** The notification builders set, by their id. */
	public static final Map<Integer, CustomPushNotificationBuilder> notificationBuilders = new HashMap<Integer, CustomPushNotificationBuilder>();

	public static void startWork(Context context, int loginType, String apiKey) {
		startedLoginType = loginType;
		startedApiKey = apiKey;
	}

	public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
		notificationBuilders.put(id, builder);
	}
}
