/*
 * Exercises CardNewPayCheck end to end over HTTP against the local CardPayGateway, which is
 * started once for the class and stopped after all tests. The expected values mirror that
 * gateway's data rows, so changing the data means changing these assertions.
 */
package com.cyvolio.cardnewpay.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import gateway.CardPayGateway;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 对账与查询，经本机的替身网关（stubs/）
 */
public class CardNewPayCheckTest {
	private static HttpServer gateway;

	@BeforeClass
	public static void startGateway() throws Exception {
		// The server binds to the host and port of the configured query URL. If that port is busy,
		// start throws and every test in the class fails.
		gateway = CardPayGateway.start();
	}

	@AfterClass
	public static void stopGateway() {
		gateway.stop(0);
	}

	@Test
	public void checkBalanceMatchesAgentBalance() {
		CardNewCheckRtn ok = CardNewPayCheck.checkBalance("A001", 1200.5);
		assertEquals("Y", ok.getIsSuccess());
		assertEquals("1001", ok.getBizsysno());
		// An amount of 1200 differs from the stored 1200.50, so the reply is E04, with the stored
		// balance echoed back as text.
		CardNewCheckRtn off = CardNewPayCheck.checkBalance("A001", 1200);
		assertEquals("N", off.getIsSuccess());
		assertEquals("E04", off.getErrcode());
		assertEquals("balance is 1200.50", off.getErrmsg());
	}

	@Test
	public void queryOrderByPayid() {
		CardNewPayRtn rtn = CardNewPayCheck.queryOrder("P90001");
		assertEquals("Y", rtn.getIsSuccess());
		assertEquals("1.0", rtn.getVersion());
		assertEquals("1001", rtn.getBizsysno());
		assertEquals("O20261201001", rtn.getOrderid());
		assertEquals("01", rtn.getPaytype());
		assertEquals("mobile", rtn.getExt1());
		assertEquals(50.0, rtn.getOrderamt(), 0);
		assertEquals("20261201093000", rtn.getOrdertime());
		assertEquals("P90001", rtn.getCardpayid());
		assertEquals("2026-12-01 09:30:15", rtn.getPaytime());
		assertEquals(49.5, rtn.getFareamt(), 0);
	}

	@Test
	public void queryOrderByOrderid() {
		CardNewPayRtn rtn = CardNewPayCheck.queryOrderByOrderid("O20261202002");
		assertEquals("Y", rtn.getIsSuccess());
		assertEquals("P90002", rtn.getCardpayid());
		assertEquals(98.0, rtn.getFareamt(), 0);
	}

	@Test
	public void unknownOrBlankIdIsNotFound() {
		CardNewPayRtn unknown = CardNewPayCheck.queryOrder("P00000");
		assertEquals("N", unknown.getIsSuccess());
		assertEquals("E02", unknown.getErrcode());
		// a blank id is signed as empty but not posted: the sign still holds
		assertEquals("E02", CardNewPayCheck.queryOrderByOrderid("  ").getErrcode());
	}

	@Test
	public void unreachableOrNon200GatewayGivesNull() {
		String pay = CardNewPayCheckUtil.QUERY_PAY;
		String balance = CardNewPayCheckUtil.CHECK_BALANCE_URL;
		try {
			// The server has no handler for the changed path and answers 404, so the query must
			// give null. These URL fields are static and shared, hence the restore in finally, and
			// tests run in parallel would see the swapped values.
			CardNewPayCheckUtil.QUERY_PAY = pay.replace("querypay", "nosuchpath");
			assertNull(CardNewPayCheck.queryOrder("P90001"));
			// The connection to port 1 is expected to be refused, so the balance check must also
			// give null.
			CardNewPayCheckUtil.CHECK_BALANCE_URL = "http://localhost:1/";
			assertNull(CardNewPayCheck.checkBalance("A001", 1200.5));
		} finally {
			CardNewPayCheckUtil.QUERY_PAY = pay;
			CardNewPayCheckUtil.CHECK_BALANCE_URL = balance;
		}
	}
}
