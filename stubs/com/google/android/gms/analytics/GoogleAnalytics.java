/*
 * Stand-in for the Google Analytics service, whose implementation no registry here serves: it
 * hands out trackers that log their hits instead of sending them. Only what the app calls.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

  private static GoogleAnalytics instance;

  public static synchronized GoogleAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new GoogleAnalytics();
    }
    return instance;
  }

  public Tracker newTracker(String trackingId) {
    return new Tracker();
  }
}
