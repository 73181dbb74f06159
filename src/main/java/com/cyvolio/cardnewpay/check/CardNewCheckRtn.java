/*
 * Carries the result of a balance check: isSuccess holds the flag ("Y" or "N" in the tests),
 * bizsysno is filled on success, and errcode with errmsg explain a failure; every value is kept as
 * a plain string.
 */
package com.cyvolio.cardnewpay.check;

/**
 * @ClassName CardNewCheckRtn
 * @Description 余额对账结果
 */
public class CardNewCheckRtn {
	private String isSuccess;
	private String bizsysno;
	private String errcode;
	private String errmsg;

	public String getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getBizsysno() {
		return bizsysno;
	}

	public void setBizsysno(String bizsysno) {
		this.bizsysno = bizsysno;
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
