package com.syvimex.valrotra.lib.net.request;

import android.provider.Settings;

import com.syvimex.valrotra.lib.Kernel;
import com.syvimex.valrotra.lib.net.HttpRequest;

import java.util.Collections;

/**
 * Signs this device in as a guest; the answer's data is the guest user.
 */
public class GuestLoginRequest extends HttpRequest {
	public GuestLoginRequest() {
		super("/guest/login", Collections.singletonMap("deviceId",
				Settings.Secure.getString(Kernel.getContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
	}
}
