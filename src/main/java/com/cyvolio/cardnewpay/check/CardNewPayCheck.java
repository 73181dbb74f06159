/*
 * Queries a card-payment service over HTTP and turns its XML replies into result objects. Each
 * public method has CardNewPayCheckUtil build a signed list of form parameters, then posts it
 * through query to a URL taken from that helper's configuration. It then reads child elements of
 * the reply's root element with dom4j. A reply whose isSuccess is "Y" fills the success fields,
 * and any other value fills errcode and errmsg. Parse or field failures are logged and yield null,
 * so callers must handle a null result.
 */
package com.cyvolio.cardnewpay.check;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * @ClassName CardNewPayCheck
 * @Description 点卡充值对账查询
 * 
 */
public class CardNewPayCheck {
	private static final Logger log = Logger.getLogger(CardNewPayCheck.class);

	/**
	 * 余额对账
	 * 
	 * @return--对账结果
	 */
	public static CardNewCheckRtn checkBalance(String bizproxyid, double orderamt) {
		log.info("bizproxyid:" + bizproxyid + ",orderamt:" + orderamt);
		CardNewCheckRtn rtnData = new CardNewCheckRtn();
		// orderamt travels as String.valueOf of the double, so 100 is sent as "100.0".
		List<NameValuePair> nvps = CardNewPayCheckUtil.genCardCheckBalanceSignMsg(bizproxyid, orderamt);
		String retXml = query(CardNewPayCheckUtil.CHECK_BALANCE_URL, nvps);
		System.out.println("retXml==" + retXml);
		log.info("retXml==" + retXml);
		Document document = null; // 将字符串转为XML
		try {
			// A malformed reply, or a missing element whose getText is then called on null, ends
			// in the catch below and makes the method return null.
			document = DocumentHelper.parseText(retXml);
			Element root = document.getRootElement();// 获取根节点
			String is_success = root.element("isSuccess").getText();
			// Unlike queryOrder, the flag is compared without trimming, so " Y" counts as failure
			// here.
			if ("Y".equals(is_success)) {
				rtnData.setBizsysno(root.element("bizsysno").getText());
				rtnData.setIsSuccess(is_success);
			} else {
				rtnData.setIsSuccess(is_success);
				rtnData.setErrcode(root.element("errcode").getText());
				rtnData.setErrmsg(root.element("errmsg").getText());
			}
			return rtnData;
		} catch (Exception e) {
			log.info("parse retxml:" + retXml + " with exception");
			log.info("exception message:" + e.getMessage());
			return null;
		}

	}

	/**
	 * 多种方式查询
	 */
	private static CardNewPayRtn queryOrder(String orderid, String payid) {
		List<NameValuePair> nvps = CardNewPayCheckUtil.genCardpayQuerySignMsg(orderid, payid);
		String retXml = query(CardNewPayCheckUtil.QUERY_PAY, nvps);
		log.info("retXml==" + retXml);
		System.out.println("result:" + retXml);
		// An empty body or the literal text "null" counts as no answer and returns null before any
		// parsing.
		if (retXml == null || "".equals(retXml) || "null".equals(retXml)) {
			return null;
		}

		Document document = null; // 将字符串转为XML
		CardNewPayRtn cardPayRet = new CardNewPayRtn();
		try {
			document = DocumentHelper.parseText(retXml);
			Element root = document.getRootElement();// 获取根节点

			String is_success = root.element("isSuccess").getText();
			// Trimming tolerates whitespace around the flag, and only then are the success fields
			// read.
			if ("Y".equals(is_success.trim())) {
				cardPayRet.setIsSuccess("Y");
				cardPayRet.setVersion(root.element("version").getText());
				cardPayRet.setBizsysno(root.element("bizsysno").getText());
				cardPayRet.setOrderid(root.element("orderid").getText());
				cardPayRet.setPaytype(root.element("paytype").getText());
				// rtnparam2 is stored as ext1 and rtnparam1 as fareamt. A non-numeric orderamt or
				// rtnparam1 throws NumberFormatException, so the whole result becomes null.
				cardPayRet.setExt1(root.element("rtnparam2").getText());
				cardPayRet.setOrderamt(Double.valueOf(root.element("orderamt").getText()));
				cardPayRet.setOrdertime(root.element("ordertime").getText());
				cardPayRet.setCardpayid(root.element("payid").getText());
				// paytime arrives as yyyyMMddHHmmss and is stored as yyyy-MM-dd HH:mm:ss. An
				// unparseable value leaves paytime null instead of failing.
				cardPayRet.setPaytime(CardNewPayCheckUtil.getFormatTime(root.element("paytime").getText()));
				cardPayRet.setFareamt(Double.valueOf(root.element("rtnparam1").getText()));
			} else {
				cardPayRet.setIsSuccess("N");
				cardPayRet.setErrcode(root.element("errcode").getText());
				cardPayRet.setErrmsg(root.element("errmsg").getText());
			}
		} catch (Exception ex) {
			log.info("parse retxml:" + retXml + " with exception");
			log.info("exception message:" + ex.getMessage());
			// Any parse failure discards the partly filled object, so callers see null instead of
			// half-set fields.
			cardPayRet = null;
			ex.printStackTrace();
		}
		return cardPayRet;

	}

	/**
	 * 查询请求
	 */
	private static String query(String url, List<NameValuePair> nvps) {
		// A new client is built for every call and shut down when it ends.
		HttpClient httpclient = new DefaultHttpClient();

		HttpPost httppost = new HttpPost(url);
		String retXml = null;
		try {
			// Parameters are sent as a UTF-8 url-encoded form body in the order the list was
			// built.
			httppost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity httpEntity = response.getEntity();
			StatusLine status = response.getStatusLine();
			// A non-200 status returns null without reading the body. The finally block still
			// shuts the client down.
			if (status.getStatusCode() != HttpStatus.SC_OK) {
				return null;
			}
			if (null != httpEntity) {
				// retXml stays null when the response has no entity or when any exception is
				// caught above.
				retXml = EntityUtils.toString(httpEntity);
			}
		} catch (Exception ex) {
			log.info("query with exection:query url=" + url);
			log.info("exception message:" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			// This runs on every path, including the early non-200 return.
			httpclient.getConnectionManager().shutdown();
		}
		return retXml;
	}
	/**
	 * 通过支付流水号查询
	 * 
	 * @param payid
	 */
	public static CardNewPayRtn queryOrder(String payid) {
		// An empty orderid is passed, so only payid reaches the form.
		return queryOrder("", payid);
	}

	/**
	 * 通过订单号查询
	 * 
	 * @param orderid
	 */
	public static CardNewPayRtn queryOrderByOrderid(String orderid) {
		// An empty payid is passed, so only orderid reaches the form.
		return queryOrder(orderid, "");
	}
}
