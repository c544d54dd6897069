// Stand-in for Google's analytics service (play-services-analytics): a tracker that keeps the
// screen name it is given and sends no hit anywhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
	private String screenName;

	Tracker() {
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
	}
}
