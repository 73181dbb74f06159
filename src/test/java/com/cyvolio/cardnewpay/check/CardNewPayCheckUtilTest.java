/*
 * Checks the time converters between the compact digit form and the dashed form, including their
 * null result when given input in the other form. It also checks that concurrent round trips still
 * come back equal, and that whitespace-only strings count as empty.
 */
package com.cyvolio.cardnewpay.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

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
	public void concurrentRoundTripsComeBackEqual() throws InterruptedException {
		AtomicInteger wrong = new AtomicInteger();
		Thread[] threads = new Thread[4];
		for (int t = 0; t < threads.length; t++) {
			int year = 2000 + t;
			threads[t] = new Thread(() -> {
				for (int i = 0; i < 2000; i++) {
					// The fields stay valid for every i below 2000: the day is at most 28, which
					// fits any month, and the seconds value i / 60 reaches only 33. At i = 1999
					// the fields are month 8, day 12, hour 7, minute 19, second 33.
					String time = String.format("%d%02d%02d%02d%02d%02d", year, 1 + i % 12, 1 + i % 28, i % 24, i % 60, i / 60);
					try {
						if (!time.equals(CardNewPayCheckUtil.getFormatTimeNew(CardNewPayCheckUtil.getFormatTime(time)))) {
							wrong.incrementAndGet();
						}
					} catch (RuntimeException e) {
						// Exceptions count as failures too, because an exception thrown on another
						// thread would not fail the test by itself.
						wrong.incrementAndGet();
					}
				}
			});
			threads[t].start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		assertEquals(0, wrong.get());
	}

	@Test
	public void whitespaceOnlyIsEmpty() {
		assertTrue(CardNewPayCheckUtil.isEmpty(" \t"));
		assertFalse(CardNewPayCheckUtil.isNotEmpty(" \t"));
		assertTrue(CardNewPayCheckUtil.isNotEmpty(" a "));
	}
}
