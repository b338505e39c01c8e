/*
 * Stand-in for the Google Analytics hit builders: a screen view is the hit type alone, to which
 * the tracker adds its screen name. Only what the app calls.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

  public static class ScreenViewBuilder {

    public Map<String, String> build() {
      Map<String, String> hit = new HashMap<>();
      hit.put("&t", "screenview");
      return hit;
    }
  }
}
