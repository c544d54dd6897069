// Stand-in for Google's analytics service (play-services-analytics), which no registry here
// serves: it hands out trackers that send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

	private GoogleAnalytics() {
	}

	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics();
	}

	/** configResId names the tracker's settings (an xml resource). */
	public Tracker newTracker(int configResId) {
		return new Tracker();
	}
}
