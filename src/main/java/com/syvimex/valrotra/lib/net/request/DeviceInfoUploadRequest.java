/*
 * Collects the device's details and posts them as a form to /device/info as soon as the request is
 * built. The details come from Kernel's current context, so that context must already be set.
 */
package com.syvimex.valrotra.lib.net.request;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.syvimex.valrotra.controller.MyController;
import com.syvimex.valrotra.lib.Kernel;
import com.syvimex.valrotra.lib.net.HttpRequest;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Tells the server this device's details.
 */
public class DeviceInfoUploadRequest extends HttpRequest {
	public DeviceInfoUploadRequest() {
		super("/device/info", deviceInfo(Kernel.getContext()));
	}

	private static Map<String, String> deviceInfo(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// A LinkedHashMap keeps insertion order, so the form's fields go out in the order they are
		// put here.
		Map<String, String> info = new LinkedHashMap<String, String>();
		// The same ANDROID_ID that GuestLoginRequest sends as deviceId.
		info.put("deviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		info.put("brand", Build.BRAND);
		info.put("model", Build.MODEL);
		info.put("release", Build.VERSION.RELEASE);
		info.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
		// Pixel size of the current display metrics, width first, for example "1080x1920".
		info.put("screen", metrics.widthPixels + "x" + metrics.heightPixels);
		info.put("language", Locale.getDefault().toString());
		// Null until the channel has been read; HttpRequest writes it with String.valueOf, so it
		// then goes out as "null".
		info.put("channel", MyController.channelId);
		return info;
	}
}
