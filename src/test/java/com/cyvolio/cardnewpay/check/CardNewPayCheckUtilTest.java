package com.cyvolio.cardnewpay.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CardNewPayCheckUtilTest {

	@Test
	public void formatTimeBothWays() {
		assertEquals("2024-01-05 09:30:00", CardNewPayCheckUtil.getFormatTime("20240105093000"));
		assertEquals("20240105093000", CardNewPayCheckUtil.getFormatTimeNew("2024-01-05 09:30:00"));
		assertNull(CardNewPayCheckUtil.getFormatTime("2024-01-05"));
		assertNull(CardNewPayCheckUtil.getFormatTimeNew("20240105093000"));
	}

	@Test
	public void whitespaceOnlyIsEmpty() {
		assertTrue(CardNewPayCheckUtil.isEmpty(" \t"));
		assertFalse(CardNewPayCheckUtil.isNotEmpty(" \t"));
		assertTrue(CardNewPayCheckUtil.isNotEmpty(" a "));
	}
}
