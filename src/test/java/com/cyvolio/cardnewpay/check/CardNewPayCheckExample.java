/*
 * Runs the balance check and both payment queries once against the gateway, and prints each result
 * on a single line.
 */
package com.cyvolio.cardnewpay.check;

/**
 * 示例：余额对账，再按支付流水号、订单号查询，打印结果。参数：bizproxyid orderamt payid orderid
 */
public class CardNewPayCheckExample {
	public static void main(String[] args) {
		// Expects four arguments in the order above. Fewer arguments throw
		// ArrayIndexOutOfBoundsException, and a non-numeric amount throws NumberFormatException
		// before any call is made.
		CardNewCheckRtn balance = CardNewPayCheck.checkBalance(args[0], Double.parseDouble(args[1]));
		// The calls return null when the gateway cannot be reached or answers with a non-200
		// status, as the tests show, hence the null check.
		System.out.println("checkBalance: " + (balance == null ? "null" : "isSuccess=" + balance.getIsSuccess()
				+ " bizsysno=" + balance.getBizsysno() + " errcode=" + balance.getErrcode() + " errmsg=" + balance.getErrmsg()));
		print("queryOrder", CardNewPayCheck.queryOrder(args[2]));
		print("queryOrderByOrderid", CardNewPayCheck.queryOrderByOrderid(args[3]));
	}

	private static void print(String call, CardNewPayRtn rtn) {
		System.out.println(call + ": " + (rtn == null ? "null" : "isSuccess=" + rtn.getIsSuccess() + " version="
				+ rtn.getVersion() + " bizsysno=" + rtn.getBizsysno() + " orderid=" + rtn.getOrderid() + " paytype="
				+ rtn.getPaytype() + " ext1=" + rtn.getExt1() + " orderamt=" + rtn.getOrderamt() + " ordertime="
				+ rtn.getOrdertime() + " cardpayid=" + rtn.getCardpayid() + " paytime=" + rtn.getPaytime() + " fareamt="
				+ rtn.getFareamt() + " errcode=" + rtn.getErrcode() + " errmsg=" + rtn.getErrmsg()));
	}
}
