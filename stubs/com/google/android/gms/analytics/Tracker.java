/*
 * Stand-in for the Google Analytics tracker: it keeps the screen name and writes each hit with it
 * to the log under the tag "Tracker" instead of sending it.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

  private String screenName;

  public void enableAdvertisingIdCollection(boolean enabled) {
  }

  public void setScreenName(String screenName) {
    this.screenName = screenName;
  }

  public void send(Map<String, String> hit) {
    Log.i("Tracker", hit.get("&t") + ": " + screenName);
  }
}
