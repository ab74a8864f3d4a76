/*
 * Converts objects to and from JSON text with fastjson.
 */
package com.syvimex.valrotra.lib.utils;

import com.alibaba.fastjson.JSON;

public class JsonUtil {

	public static String classToJson(Object object) {
		return JSON.toJSONString(object);
	}

	public static <T> T jsonToClazz(String json, Class<T> clazz) {
		return JSON.parseObject(json, clazz);
	}
}
