package com.cyvolio.payproxy.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @ClassName MiscUtility
 * @Description 杂项工具
 */
public class MiscUtility {
	/**
	 * 当前本地时间，格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String timeofnow() {
		// A new formatter on each call, because SimpleDateFormat is not thread-safe; the default
		// time zone applies.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
