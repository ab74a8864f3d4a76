/*
 * HttpRequest parses every answer through parse(), and isSuccess() decides whether onSuccess or
 * onFailure receives the result. A missing answer and an unreadable one both become
 * CODE_NO_ANSWER.
 */
package com.syvimex.valrotra.lib.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * What the server answered: {"code":0,"msg":"...","data":...}, where code 0 means success.
 */
public class HttpResult {
	public static final int CODE_OK = 0;
	/**
	 * The code used when no body came back, or when the body was not a JSON object.
	 */
	public static final int CODE_NO_ANSWER = -1;

	private final int code;
	private final String msg;
	private final Object data;

	public HttpResult(int code, String msg, Object data) {
		this.code = code;
		this.msg = msg;
		this.data = data;
	}

	/**
	 * @param body the server's answer, or null when it gave none
	 */
	public static HttpResult parse(String body) {
		if (body == null) {
			return new HttpResult(CODE_NO_ANSWER, "no answer", null);
		}
		try {
			JSONObject json = JSON.parseObject(body);
			// fastjson's getIntValue gives 0 when "code" is absent, so a JSON object without a
			// code counts as success.
			return new HttpResult(json.getIntValue("code"), json.getString("msg"), json.get("data"));
		} catch (RuntimeException e) {
			return new HttpResult(CODE_NO_ANSWER, "unreadable answer: " + body, null);
		}
	}

	public boolean isSuccess() {
		return code == CODE_OK;
	}

	public Object getData() {
		return data;
	}

	@Override
	public String toString() {
		return "HttpResult{code=" + code + ", msg=" + msg + ", data=" + data + "}";
	}
}
