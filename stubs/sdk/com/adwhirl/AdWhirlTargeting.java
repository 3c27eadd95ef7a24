/*
 * Stand-in for the AdWhirl ad SDK's targeting settings, which no registry serves. It only keeps
 * the test-mode flag.
 */
package com.adwhirl;

public class AdWhirlTargeting {

	private static boolean testMode;

	public static void setTestMode(boolean testMode) {
		AdWhirlTargeting.testMode = testMode;
	}

	public static boolean getTestMode() {
		return testMode;
	}
}
