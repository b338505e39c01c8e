/*
 * Starts the launcher activity from a freshly deleted database under Robolectric, runs the queued
 * main-thread work, then prints each pager tab title in brackets followed by the text of every
 * visible TextView, indented by its depth in the view tree.
 */
package com.gallelix.booksummaries;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gallelix.booksummaries.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The README's start command: Robolectric hosts the app, this starts MainActivity as the launcher
 * intent does and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

  @Test
  public void start() throws Exception {
    // Deleting the database copy and clearing the static helpers makes this start copy the bundled
    // database again instead of reusing state from an earlier run in the same process.
    TestSupport.reset();
    // The intent is resolved from the manifest's launcher entry, so the start goes through the
    // same activity the home screen would open.
    Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage("com.gallelix.booksummaries");
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    // Flushes posted main-looper work such as the pager creating its fragments, so their views
    // exist before the tree is printed.
    TestSupport.idle();
    ViewPager pager = activity.findViewById(R.id.viewpager);
    for (int i = 0; i < pager.getAdapter().getCount(); i++) {
      System.out.println("[" + pager.getAdapter().getPageTitle(i) + "]");
    }
    print(activity.getWindow().getDecorView(), "");
  }

  /**
   * Walks the tree depth first, adding two spaces per level; TextView subclasses such as buttons
   * print their label, hidden ones print nothing, and other leaf views are skipped.
   */
  private static void print(View view, String indent) {
    if (view instanceof TextView && view.isShown()) {
      System.out.println(indent + ((TextView) view).getText());
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i), indent + "  ");
      }
    }
  }
}
