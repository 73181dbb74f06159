/*
 * Builds the signed request parameters for the card-payment query and balance-check calls, and
 * converts between the service's compact time text and a dashed one. A static initializer loads
 * the endpoint URLs, business system number, signing key, version, charset and return format from
 * the "cardpay2" resource bundle on first use of the class. A missing bundle or key therefore
 * fails class initialisation. Each builder puts the fields into a map, signs that map with BIZ_KEY
 * through SignatureHelper, then lists the request fields plus the sign as form pairs.
 */
package com.cyvolio.cardnewpay.check;

import com.cyvolio.payproxy.util.MiscUtility;
import com.cyvolio.payproxy.util.SignatureHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.log4j.Logger;

/**
 * @ClassName CardNewPayCheckUtil
 * @Description 1.组装查询对账签名信息。 2.对日期进行转换
 */
public class CardNewPayCheckUtil {
	private static final Logger log = Logger.getLogger(CardNewPayCheckUtil.class);
	/**
	 * These start empty and are overwritten by init. QUERY_PAY and CHECK_BALANCE_URL are read
	 * directly by CardNewPayCheck.
	 */
	private static String VERSION = "";

	private static String CHARSET = "";
	public static String QUERY_CARD = "";
	public static String QUERY_PAY = "";
	public static String CHECK_BALANCE_URL = "";
	private static String BIZ_SYS_NO = "";
	private static String BIZ_KEY = "";
	private static String RTN_FMT = "";
	/**
	 * Both formatters are shared static instances, and SimpleDateFormat keeps mutable state, which
	 * is why the two conversion methods are synchronized on the class.
	 */
	private static SimpleDateFormat compactFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	private static SimpleDateFormat standardFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static ResourceBundle resource = ResourceBundle.getBundle("cardpay2");

	static {
		init();
	}

	/**
	 * 资源初始化
	 */
	private static void init() {
		QUERY_CARD = resource.getString("query_card");
		QUERY_PAY = resource.getString("query_pay");
		CHECK_BALANCE_URL = resource.getString("check_balance");
		BIZ_SYS_NO = resource.getString("biz_sys_no");
		BIZ_KEY = resource.getString("biz_key");
		VERSION = resource.getString("version");
		CHARSET = resource.getString("input_charset");
		RTN_FMT = resource.getString("rtn_fmt");
	}

	/**
	 * 支付结果查询，组装签名信息
	 * 
	 * @param orderid
	 *            订单号
	 * @param payid
	 *            支付流水号
	 */
	public static List<NameValuePair> genCardpayQuerySignMsg(String orderid, String payid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("version", VERSION);
		params.put("charset", CHARSET);
		params.put("bizsysno", BIZ_SYS_NO);
		// reqtime depends on timeofnow returning yyyy-MM-dd HH:mm:ss text. Otherwise
		// getFormatTimeNew yields null and reqtime is null.
		String timenow = getFormatTimeNew(MiscUtility.timeofnow());
		params.put("reqtime", timenow);
		params.put("payid", payid);
		params.put("orderid", orderid);
		params.put("rtnfmt", RTN_FMT);
		// The signature covers every map entry, including an orderid or payid passed as an empty
		// string. The form below carries those two only when they are not blank.
		String signMsg = SignatureHelper.sign(params, BIZ_KEY);
		log.info("signMsg==" + signMsg);
		log.info("querypay url=" + QUERY_PAY);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("version", VERSION));
		nvps.add(new BasicNameValuePair("charset", CHARSET));
		nvps.add(new BasicNameValuePair("bizsysno", BIZ_SYS_NO));
		nvps.add(new BasicNameValuePair("reqtime", timenow));

		// Callers in CardNewPayCheck pass "" for whichever identifier they do not use, so normally
		// only one of the two is added.
		if (isNotEmpty(orderid)) {
			nvps.add(new BasicNameValuePair("orderid", orderid));
		}
		if (isNotEmpty(payid)) {
			nvps.add(new BasicNameValuePair("payid", payid));
		}
		nvps.add(new BasicNameValuePair("rtnfmt", RTN_FMT));
		nvps.add(new BasicNameValuePair("sign", signMsg));
		return nvps;

	}

	/**
	 * 组装对账签名信息
	 * 
	 * @param bizproxyid
	 *            代理商用户标识
	 * @param orderamt
	 *            代理商余额
	 */
	public static List<NameValuePair> genCardCheckBalanceSignMsg(String bizproxyid, double orderamt) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("bizsysno", BIZ_SYS_NO);
		String timenow = getFormatTimeNew(MiscUtility.timeofnow());
		params.put("reqtime", timenow);
		params.put("bizproxyid", bizproxyid);
		// The same String.valueOf text goes into both the signed map and the form, so the signed
		// and sent amounts match character for character.
		params.put("orderamt", String.valueOf(orderamt));
		params.put("rtnfmt", RTN_FMT);
		String signMsg = SignatureHelper.sign(params, BIZ_KEY);
		log.info("signMsg==" + signMsg);
		log.info("querypay url=" + CHECK_BALANCE_URL);
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("bizsysno", BIZ_SYS_NO));
		nvps.add(new BasicNameValuePair("reqtime", timenow));

		// A blank bizproxyid is left out of the form but stays in the signed map.
		if (isNotEmpty(bizproxyid)) {
			nvps.add(new BasicNameValuePair("bizproxyid", bizproxyid));
		}
		nvps.add(new BasicNameValuePair("orderamt", String.valueOf(orderamt)));
		nvps.add(new BasicNameValuePair("rtnfmt", RTN_FMT));
		nvps.add(new BasicNameValuePair("sign", signMsg));
		return nvps;

	}

	/**
	 * 时间格式转化，转为yyyy-MM-dd HH:mm:ss
	 * 
	 * @param oldTime
	 */
	public static synchronized String getFormatTime(String oldTime) {
		try {

			// Parsing is compact to dashed. On ParseException the error is logged and null is
			// returned.
			Date date = compactFormat.parse(oldTime);
			return standardFormat.format(date);
		} catch (ParseException e) {
			log.info("parse with exception,message:" + e.getMessage());
			e.printStackTrace();
		}

		return null;

	}

	public static synchronized String getFormatTimeNew(String oldTime) {
		try {

			// This converts the other way, dashed text to compact, for reqtime. It likewise
			// returns null when the input does not match.
			Date date = standardFormat.parse(oldTime);
			return compactFormat.format(date);
		} catch (ParseException e) {
			log.info("parse with exception,message:" + e.getMessage());
			e.printStackTrace();
		}

		return null;

	}

	public static boolean isNotEmpty(String str) {
		// Trimming means whitespace-only text counts as empty. isEmpty below is the exact
		// negation.
		if ((str == null) || "".equals(str.trim())) {
			return false;
		}
		return true;
	}

	public static boolean isEmpty(String str) {
		if ((str == null) || "".equals(str.trim())) {
			return true;
		}
		return false;
	}

}
