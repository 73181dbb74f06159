/*
 * Produces the sign value for a request's parameters. The gateway in the tests verifies requests
 * with this same method, so client and gateway must sign exactly the same set of names.
 */
package com.cyvolio.payproxy.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * @ClassName SignatureHelper
 * @Description 请求签名
 */
public class SignatureHelper {
	/**
	 * 参数按名排序，以 name=value 用 & 连接（空值记为空串），末尾接上密钥，取 UTF-8 字节的 MD5 小写十六进制
	 */
	public static String sign(Map<String, String> params, String key) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			// A null or whitespace-only value signs as empty, but any other value keeps its
			// surrounding spaces. A null key would make the TreeMap copy throw.
			String value = e.getValue() == null || e.getValue().trim().isEmpty() ? "" : e.getValue();
			text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(value);
		}
		text.append(key);
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
				// A negative byte is formatted as its unsigned value, so -1 gives "ff"; each byte
				// yields exactly two digits, 32 in all.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}
}
