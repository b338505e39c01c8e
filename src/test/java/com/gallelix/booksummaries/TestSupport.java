package com.gallelix.booksummaries;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;


import com.gallelix.booksummaries.activities.ChapterActivity;
import com.gallelix.booksummaries.database.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** Shared set-up: a fresh database file and helpers for each test, and the reader's launch. */
@SuppressWarnings("deprecation")
public final class TestSupport {

  public static final String WALDEN = "9780000000101";
  public static final String MEDITATIONS = "9780000000102";

  private TestSupport() {
  }

  /** The helpers are static and outlive a test's application: start each test without them. */
  public static void reset() throws Exception {
    database().delete();
    forgetHelpers();
  }

  public static void forgetHelpers() throws Exception {
    Field instance = DatabaseHelper.class.getDeclaredField("sInstance");
    instance.setAccessible(true);
    instance.set(null, null);
    OpenHelperManager.setHelper(null);
  }

  /** The copy of the bundled database in the app's own databases folder. */
  public static File database() {
    return RuntimeEnvironment.getApplication().getDatabasePath("BookDatabase.db");
  }

  public static SharedPreferences prefs() {
    Context context = RuntimeEnvironment.getApplication();
    return PreferenceManager.getDefaultSharedPreferences(context);
  }

  /** The intent that a book card's Read button sends. */
  public static Intent bookIntent(String isbn, String name) {
    return new Intent(RuntimeEnvironment.getApplication(), ChapterActivity.class)
        .putExtra("EXTRA_TYPE", "BOOK").putExtra("EXTRA_ISBN", isbn).putExtra("EXTRA_NAME", name);
  }

  public static ActivityController<ChapterActivity> open(Intent intent) {
    ActivityController<ChapterActivity> controller =
        Robolectric.buildActivity(ChapterActivity.class, intent).setup();
    idle();
    return controller;
  }

  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }
}
