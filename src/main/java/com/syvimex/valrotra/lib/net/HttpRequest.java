package com.syvimex.valrotra.lib.net;

import android.util.Log;

import com.syvimex.valrotra.lib.Kernel;
import com.syvimex.valrotra.net.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A request to the app's server: it is sent when it is created, on a thread of its own, as a
 * form POST to the server that NetworkUtil names, and its answer comes back on the main thread
 * through onSuccess or onFailure.
 */
public class HttpRequest {
	private static final String TAG = HttpRequest.class.getSimpleName();
	private static final int TIMEOUT_MILLIS = 10000;

	protected HttpRequest(final String path, final Map<String, String> params) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String body = post(path, params);
				Kernel.post2Main(new Kernel.Post2MainThread() {
					@Override
					public void mainThread() {
						onAnswer(body);
					}
				});
			}
		}).start();
	}

	private static String post(String path, Map<String, String> params) {
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(NetworkUtil.getHostAddress(null) + path)
					.openConnection();
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					body.write(buffer, 0, n);
				}
				return body.toString("UTF-8");
			}
		} catch (IOException e) {
			Log.e(TAG, path + " failed: " + e);
			return null;
		}
	}

	/**
	 * @param body the server's answer, or null when there was none
	 */
	protected void onAnswer(String body) {
		HttpResult result = HttpResult.parse(body);
		if (result.isSuccess()) {
			onSuccess(result);
		} else {
			onFailure(result);
		}
	}

	public void onSuccess(HttpResult result) {
	}

	public void onFailure(HttpResult result) {
		Log.e(TAG, getClass().getSimpleName() + " failed: " + result);
	}
}
