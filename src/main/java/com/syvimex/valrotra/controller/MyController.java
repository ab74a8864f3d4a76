package com.syvimex.valrotra.controller;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MyController {
	/**
	 * 渠道标识ID: the distribution channel that the manifest names (meta-data TD_CHANNEL_ID).
	 */
	public static String channelId;

	/**
	 * @return the manifest's channel, or null when it names none
	 */
	public static String readChannelId(Context context) {
		try {
			Bundle metaData = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return metaData == null ? null : metaData.getString("TD_CHANNEL_ID");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
