/*
 * The application class: it holds the one Google Analytics tracker that the activities share.
 */
package com.gallelix.booksummaries.services;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {

    private static final String TRACKING_ID = "UA-000000-1";

    private Tracker mTracker;

    /**
     * Creates the tracker on the first call and returns the same one afterwards.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
        }
        return mTracker;
    }
}
