/*
 * Posts the installed versionCode to /version/check. When the answer's data is a JSON object with
 * a higher versionCode, it starts DownloadAppService with that object's download_url and apkName.
 * Both the request and onSuccess read the version through Kernel's current context.
 */
package com.syvimex.valrotra.lib.net.request;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONObject;
import com.syvimex.valrotra.lib.Kernel;
import com.syvimex.valrotra.lib.net.HttpResult;
import com.syvimex.valrotra.lib.net.HttpRequest;
import com.syvimex.valrotra.update.DownloadAppService;

import java.util.Collections;

/**
 * Asks the server for the newest version; a newer one is downloaded by DownloadAppService.
 */
public class VersionCheckRequest extends HttpRequest {
	public VersionCheckRequest() {
		super("/version/check", Collections.singletonMap("versionCode", String.valueOf(installedVersion())));
	}

	/**
	 * Reads the installed versionCode; 0 when the package is not found, so any version above 0
	 * from the server counts as newer.
	 */
	private static int installedVersion() {
		Context context = Kernel.getContext();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	@Override
	public void onSuccess(HttpResult result) {
		// The answer's data is read as a JSON object carrying versionCode, download_url and
		// apkName.
		JSONObject newest = (JSONObject) result.getData();
		// With version 3 installed, a server versionCode of 4 starts the download; a versionCode
		// of 3 or lower does nothing.
		if (newest.getIntValue("versionCode") > installedVersion()) {
			Context context = Kernel.getContext();
			Intent intent = new Intent(context, DownloadAppService.class);
			intent.putExtra("download_url", newest.getString("download_url"));
			intent.putExtra("apkName", newest.getString("apkName"));
			context.startService(intent);
		}
	}
}
