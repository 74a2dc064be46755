/*
 * Turns a parameter map into request body text. The local form wraps the map as JSON under the key
 * sparam. The cloud form adds a token, serialises the map to JSON, AES-encrypts it with
 * Constant.KEY and URL-encodes the result.
 */
package com.velrifen.jiaweishi.http.query;

import com.velrifen.jiaweishi.constant.Constant;
import com.velrifen.jiaweishi.utils.sign.iHomeUtils;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public class CreateParams {
	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	public static final MediaType X_WWW = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
	/**
	 * 局域网不需要加密
	 */
	public static String locParams(Map paramsMap){
		// A null map becomes an empty one, so the body is {"sparam":{}}.
		if (paramsMap==null) {
			paramsMap = new HashMap();
		}
		Map map = new HashMap();
		map.put("sparam",paramsMap);
		return new Gson().toJson(map);
	}

	/**
	 * 公网的常规接口
	 */
	public static String cloudAesParams(Map paramsMap) {
		if (paramsMap==null) {
			paramsMap = new HashMap();
		}
		// The token is added to the caller's own map, and a token the caller already supplied is
		// kept.
		if (!paramsMap.containsKey("token")) {
			paramsMap.put("token", Constant.TOKEN);
		}
		String json = new Gson().toJson(paramsMap);
		String aesJson = null;
		// Any encryption or encoding failure prints the stack trace and leaves aesJson null, which
		// is then returned.
		try {
			aesJson = iHomeUtils.AESEncryData(json,Constant.KEY);
			aesJson = URLEncoder.encode(aesJson,"UTF-8")+"=";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aesJson;
	}

}
