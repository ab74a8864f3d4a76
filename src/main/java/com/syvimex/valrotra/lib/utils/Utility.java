/*
 * Reports the connected network type from ConnectivityManager and exposes the platform's external
 * storage root.
 */
package com.syvimex.valrotra.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.syvimex.valrotra.lib.Kernel;

import java.io.File;

public class Utility {

	/**
	 * 得到当前的网络类型
	 * @return "wifi", "mobile", or "none" when no network is connected
	 */
	public static String getNetWork() {
		ConnectivityManager cm = (ConnectivityManager) Kernel.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// No active network, or one that is not connected, gives "none".
		if (ni == null || !ni.isConnected()) {
			return "none";
		}
		// Any connected network that is not Wi-Fi is reported as "mobile".
		return ni.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	public static File getExternalStorageDirectory() {
		return Environment.getExternalStorageDirectory();
	}
}
