/*
 * Stand-in for the Google Analytics tracker: it keeps the screen name and advertising setting and
 * writes each hit, with those parameters, to the log under the tag "Tracker" instead of sending it.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

  private final Map<String, String> params = new HashMap<>();

  Tracker(String trackingId) {
    params.put("&tid", trackingId);
  }

  public void enableAdvertisingIdCollection(boolean enabled) {
    params.put("&ate", enabled ? "1" : "0");
  }

  public void setScreenName(String screenName) {
    params.put("&cd", screenName);
  }

  public void send(Map<String, String> hit) {
    Map<String, String> all = new HashMap<>(params);
    all.putAll(hit);
    Log.i("Tracker", all.get("&t") + ": " + all.get("&cd"));
  }
}
