package com.syvimex.valrotra.lib.net.request;

import com.syvimex.valrotra.lib.net.HttpResult;
import com.syvimex.valrotra.lib.net.HttpRequest;

import java.util.Collections;

/**
 * Asks for the list of online videos; onSuccess(String) gets the list's JSON.
 */
public class OnlineVideoRequest extends HttpRequest {
	public OnlineVideoRequest() {
		super("/video/online", Collections.<String, String>emptyMap());
	}

	@Override
	public void onSuccess(HttpResult result) {
		onSuccess(String.valueOf(result.getData()));
	}

	public void onSuccess(String result) {
	}
}
