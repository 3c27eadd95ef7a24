/*
 * Stand-in for the Google Analytics for Android SDK's tracker, which no registry serves. It logs
 * what it is given and sends nothing.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {

	private static final String TAG = "GoogleAnalyticsTracker";

	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	/**
	 * Logs only, unlike the real tracker, which stores hits and sends them every dispatchPeriod
	 * seconds.
	 */
	public void start(String accountId, int dispatchPeriod, Context context) {
		Log.i(TAG, "start " + accountId + ", dispatch every " + dispatchPeriod + " s");
	}

	public void trackPageView(String page) {
		Log.i(TAG, "page view " + page);
	}

	public void trackEvent(String category, String action, String label, int value) {
		Log.i(TAG, "event " + category + " / " + action + " / " + label + " / " + value);
	}

	public void stop() {
		Log.i(TAG, "stop");
	}
}
