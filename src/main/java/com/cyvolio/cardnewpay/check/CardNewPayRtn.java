/*
 * Carries the result of a payment query, looked up either by payment serial number or by order id.
 * isSuccess is the flag, the order fields describe the matched payment, and errcode with errmsg
 * are what a failed lookup fills in instead. The class holds only getters and setters, with no
 * checks.
 */
package com.cyvolio.cardnewpay.check;

/**
 * @ClassName CardNewPayRtn
 * @Description 支付结果查询结果
 */
public class CardNewPayRtn {
	private String isSuccess;
	private String version;
	private String bizsysno;
	private String orderid;
	private String paytype;
	private String ext1;
	/**
	 * This is a boxed Double, so it is null when never set. Unboxing it then throws
	 * NullPointerException, and the tests' assertEquals(double, double, delta) calls unbox it.
	 */
	private Double orderamt;
	/**
	 * In the tests ordertime comes back as a run of digits, while paytime uses dashes and colons,
	 * so the two time fields do not share a format.
	 */
	private String ordertime;
	/**
	 * Holds the payment serial number; in the tests, querying by that number returns it here
	 * unchanged.
	 */
	private String cardpayid;
	private String paytime;
	private Double fareamt;
	private String errcode;
	private String errmsg;

	public String getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getBizsysno() {
		return bizsysno;
	}

	public void setBizsysno(String bizsysno) {
		this.bizsysno = bizsysno;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getExt1() {
		return ext1;
	}

	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}

	public Double getOrderamt() {
		return orderamt;
	}

	public void setOrderamt(Double orderamt) {
		this.orderamt = orderamt;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}

	public String getCardpayid() {
		return cardpayid;
	}

	public void setCardpayid(String cardpayid) {
		this.cardpayid = cardpayid;
	}

	public String getPaytime() {
		return paytime;
	}

	public void setPaytime(String paytime) {
		this.paytime = paytime;
	}

	public Double getFareamt() {
		return fareamt;
	}

	public void setFareamt(Double fareamt) {
		this.fareamt = fareamt;
	}

	public String getErrcode() {
		return errcode;
	}

	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
}
