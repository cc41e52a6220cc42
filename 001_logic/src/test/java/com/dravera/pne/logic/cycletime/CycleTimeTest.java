package com.dravera.pne.logic.cycletime;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The arithmetic the cycle times of a network rest on: the common cycle of interconnected devices
 * (GCD) and the cycle of a device outside the group (LCM of its own and the group's cycle).
 */
class CycleTimeTest {

	@Test
	void gcdSkipsUnsetCycleTimes() {
		// 0 means unset and is skipped: gcd(20, 30) = 10.
		assertEquals(10, new GCDCalculator().calculate(List.of(0L, 20L, 30L)));
		// With only unset values, the result is 0.
		assertEquals(0, new GCDCalculator().calculate(0L));
	}

	@Test
	void lcmIsTheSmallestCommonMultiple() {
		assertEquals(12, new LCMCalculator().calculate(4L, 6L));
		// 0 is skipped: lcm(6000, 2000) = 6000.
		assertEquals(6_000, new LCMCalculator().calculate(0L, 6_000L, 2_000L));
		// Only unset values give 0.
		assertEquals(0, new LCMCalculator().calculate(0L, 0L));
	}
}
