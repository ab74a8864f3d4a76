package com.syvimex.valrotra.lib.net.request;

import com.syvimex.valrotra.lib.net.HttpRequest;

import java.util.Collections;

/**
 * Sends the user's advice text to the server.
 */
public class GuestAdviceRequest extends HttpRequest {
	public GuestAdviceRequest(String content) {
		super("/guest/advice", Collections.singletonMap("content", content));
	}
}
