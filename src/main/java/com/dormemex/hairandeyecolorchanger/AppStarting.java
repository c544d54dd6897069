/*
 * Holds app-wide state that any code reaches through getInstance once onCreate has run. Trackers
 * are created lazily, one per TrackerName, and cached. The request queue is built on the first
 * addToRequestQueue call and reused after that.
 */
package com.dormemex.hairandeyecolorchanger;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application: one analytics tracker per kind, and the Volley queue that the screens post to.
 */
public class AppStarting extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	private static AppStarting instance;
	private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	private RequestQueue requestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until the framework has called onCreate.
		instance = this;
	}

	public static synchronized AppStarting getInstance() {
		return instance;
	}

	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			// Each id gets a tracker built from the same global_tracker resource. Because the
			// method is synchronized, two callers cannot both create a tracker for one id.
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker));
		}
		return mTrackers.get(trackerId);
	}

	public <T> void addToRequestQueue(Request<T> request, String tag) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		// The tag groups requests so they can later be cancelled together through the queue's
		// cancelAll(tag).
		request.setTag(tag);
		requestQueue.add(request);
	}
}
