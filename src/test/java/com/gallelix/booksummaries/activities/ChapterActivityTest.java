/*
 * Checks the reader screen under Robolectric: each test starts from a fresh database, opens Walden
 * through TestSupport.open, moves through chapters with setCurrentItem plus a main-looper idle,
 * and reads results from default preferences, toasts, dialogs, started intents and Tracker log
 * lines. Preferences persist across several opens within one test, so a second open sees what the
 * first saved. Page lookups go through the adapter, and analytics checks count matching log
 * messages.
 */
package com.gallelix.booksummaries.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.gallelix.booksummaries.R;
import com.gallelix.booksummaries.TestSupport;
import com.gallelix.booksummaries.database.Bookmark;
import com.gallelix.booksummaries.services.AnalyticsApplication;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static com.gallelix.booksummaries.TestSupport.WALDEN;
import static com.gallelix.booksummaries.TestSupport.open;
import static com.gallelix.booksummaries.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChapterActivityTest {

  /**
   * One intent serves every open in a test, matching what a book card's Read button sends.
   */
  private final Intent walden = TestSupport.bookIntent(WALDEN, "Walden");

  @Before
  public void setUp() throws Exception {
    // Resetting before each test makes the database copy start over and drops the static helpers
    // from the previous test's application.
    TestSupport.reset();
  }

  private static ViewPager pager(ChapterActivity activity) {
    return activity.findViewById(R.id.container);
  }

  private static void swipe(ChapterActivity activity, int page) {
    pager(activity).setCurrentItem(page);
    // Idling lets the page change listeners and fragment creation run before anything is asserted.
    TestSupport.idle();
  }

  /** The TextView of that id on the page the pager shows. */
  private static TextView onPage(ChapterActivity activity, int id) {
    ViewPager pager = pager(activity);
    // instantiateItem returns the fragment already added for that position rather than a new one,
    // so its view is the one on screen.
    ChapterActivity.SectionsPagerAdapter adapter = (ChapterActivity.SectionsPagerAdapter) pager.getAdapter();
    return ((androidx.fragment.app.Fragment) adapter.instantiateItem(pager, pager.getCurrentItem()))
        .getView().findViewById(id);
  }

  private static MenuItem menuItem(ChapterActivity activity, int id) {
    // The icon is read from the toolbar's menu, where the bookmark state is shown.
    return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
  }

  private static int screenViews(String name) {
    int count = 0;
    // Counts are cumulative over the whole test, so a second opening adds to the first.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
      if (item.msg.equals("screenview: " + name)) {
        count++;
      }
    }
    return count;
  }

  @Test
  public void opensAtLastPageReadTitledWithBookAndHintsSwipeOnce() {
    // Nothing is saved for this isbn yet, so the reader starts at page 0 and shows the swipe hint.
    ChapterActivity first = open(walden).get();
    assertEquals("Walden", first.getSupportActionBar().getTitle());
    assertEquals(0, pager(first).getCurrentItem());
    Dialog hint = ShadowDialog.getLatestDialog();
    assertTrue(hint.isShowing());
    // Moving to page 2 saves that page under the isbn, which the next open restores.
    swipe(first, 2);

    ChapterActivity again = open(walden).get();
    assertEquals(2, pager(again).getCurrentItem());
    assertEquals("Solitude", onPage(again, R.id.chapter_title).getText().toString());
    // The latest dialog is still the first hint, showing the second open did not show it again.
    assertSame(hint, ShadowDialog.getLatestDialog());
  }

  @Test
  public void swipeShowsChapterHtmlAndProgressAndSavesPage() {
    ChapterActivity activity = open(walden).get();
    swipe(activity, 1);
    assertEquals("Where I Lived, and What I Lived For", onPage(activity, R.id.chapter_title).getText().toString());
    String body = onPage(activity, R.id.chapter_body).getText().toString();
    // The body starts with plain text and holds no '<', so the chapter HTML was rendered rather
    // than shown raw.
    assertTrue(body, body.startsWith("He went to the woods to live deliberately"));
    assertFalse(body.contains("<"));
    ProgressBar bar = activity.findViewById(R.id.progressBar);
    // Walden has four chapters at pages 0 to 3, so the bar runs to 3 and its progress equals the
    // page index.
    assertEquals(3, bar.getMax());
    assertEquals(1, bar.getProgress());
    assertEquals(1, prefs().getInt(WALDEN, -1));
  }

  @Test
  public void lastChapterCompletesBookOnceAndSendsEventsOncePerOpening() {
    ChapterActivity activity = open(walden).get();
    // Reaching the last page twice in one opening adds the isbn to the completed set once and logs
    // one completion event.
    swipe(activity, 3);
    swipe(activity, 2);
    swipe(activity, 3);
    assertEquals(Collections.singleton(WALDEN), prefs().getStringSet("completed_books", null));
    assertEquals(1, screenViews("Book Completed"));

    ChapterActivity reopened = open(walden).get();
    swipe(reopened, 2);
    swipe(reopened, 3);
    assertEquals(Collections.singleton(WALDEN), prefs().getStringSet("completed_books", null));
    // The reopened reader logs a second event while the set still holds one isbn.
    assertEquals(2, screenViews("Book Completed"));
  }

  @Test
  public void bookmarkItemTogglesBookmarkOfPageShown() {
    ChapterActivity activity = open(walden).get();
    swipe(activity, 2);
    // Equality with the stored entry goes through Bookmark.equals, while the chapter and isbn
    // getters are checked separately.
    Bookmark solitude = new Bookmark("Walden", "Solitude", WALDEN, 2);

    shadowOf(activity).clickMenuItem(R.id.action_bookmark);
    assertEquals("Bookmarked", ShadowToast.getTextOfLatestToast());
    Bookmark[] saved = new Gson().fromJson(prefs().getString("Bookmark List", null), Bookmark[].class);
    assertEquals(1, saved.length);
    assertEquals(solitude, saved[0]);
    assertEquals(2, saved[0].getBookChapter());
    assertEquals(WALDEN, saved[0].getBookIsbn());
    assertEquals(R.drawable.ic_bookmark_filled,
        shadowOf(menuItem(activity, R.id.action_bookmark).getIcon()).getCreatedFromResId());

    shadowOf(activity).clickMenuItem(R.id.action_bookmark);
    assertEquals("Removed Bookmark", ShadowToast.getTextOfLatestToast());
    // Removing the last bookmark stores an empty JSON array rather than deleting the key.
    assertEquals("[]", prefs().getString("Bookmark List", null));
    assertEquals(R.drawable.ic_bookmark_outline,
        shadowOf(menuItem(activity, R.id.action_bookmark).getIcon()).getCreatedFromResId());
  }

  @Test
  public void fontSizeIsSavedAndReaderReopensWithItAtSavedPage() {
    ChapterActivity activity = open(walden).get();
    swipe(activity, 1);
    shadowOf(activity).clickMenuItem(R.id.action_change_font_size);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // The third entry of the size list is stored as 20, and the reader finishes and starts itself
    // again to apply it.
    dialog.getListView().performItemClick(null, 2, 2);
    assertEquals(20, prefs().getInt("font_size", 0));
    assertTrue(activity.isFinishing());

    Intent restart = shadowOf(activity).getNextStartedActivity();
    ChapterActivity reopened = open(restart).get();
    // The restarted reader returns to page 1 because the page was saved before the restart.
    assertEquals(1, pager(reopened).getCurrentItem());
    TextView body = onPage(reopened, R.id.chapter_body);
    // The body text size in pixels must equal 20 sp converted with the display metrics, within
    // 0.01.
    assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
        reopened.getResources().getDisplayMetrics()), body.getTextSize(), 0.01f);
  }

  @Test
  public void menuShowsAboutSendsMailAndOpensRating() {
    ChapterActivity activity = open(walden).get();
    shadowOf(activity).clickMenuItem(R.id.action_about);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());

    shadowOf(activity).clickMenuItem(R.id.action_contact);
    // With no app resolving a message/rfc822 send, the contact item starts nothing.
    assertNull(shadowOf(activity).getNextStartedActivity());
    Intent send = new Intent(Intent.ACTION_SEND).setType("message/rfc822");
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, resolveInfo("com.example.mail"));
    shadowOf(activity).clickMenuItem(R.id.action_contact);
    assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());

    // With no store app resolving the market intent, rating falls back to the web page, started
    // from the application context, so it is read from the application's shadow.
    shadowOf(activity).clickMenuItem(R.id.action_rate);
    Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("https://play.google.com/store/apps/details?id=com.gallelix.booksummaries", web.getDataString());

    Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.gallelix.booksummaries"));
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, resolveInfo("com.android.vending"));
    // Once the store package resolves the market intent, the started intent targets that package
    // with the market data.
    shadowOf(activity).clickMenuItem(R.id.action_rate);
    Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("com.android.vending", store.getComponent().getPackageName());
    assertEquals(market.getData(), store.getData());
  }

  /**
   * Fills only the fields the package manager shadow needs to report a match for the intent.
   */
  private static ResolveInfo resolveInfo(String packageName) {
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new ActivityInfo();
    info.activityInfo.name = packageName + ".Main";
    info.activityInfo.packageName = packageName;
    info.activityInfo.applicationInfo = new ApplicationInfo();
    info.activityInfo.applicationInfo.packageName = packageName;
    return info;
  }

  @Test
  public void readerThemeFollowsChosenTheme() {
    TypedValue color = new TypedValue();
    // With no chosen_theme stored, the reader uses the green theme.
    open(walden).get().getTheme().resolveAttribute(R.attr.colorPrimary, color, true);
    assertEquals(0xFF2E7D32, color.data);

    prefs().edit().putString("chosen_theme", "black").commit();
    ChapterActivity black = open(walden).get();
    black.getTheme().resolveAttribute(R.attr.colorPrimary, color, true);
    assertEquals(0xFF000000, color.data);
    Toolbar toolbar = black.findViewById(R.id.toolbar);
    assertEquals(0xFF000000, ((ColorDrawable) toolbar.getBackground()).getColor());
    TextView title = null;
    // The toolbar's title is its last TextView child.
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      if (toolbar.getChildAt(i) instanceof TextView) {
        title = (TextView) toolbar.getChildAt(i);
      }
    }
    assertEquals("Walden", title.getText().toString());
    // A luminance above 0.5 means the title is drawn in a light color over the black toolbar.
    assertTrue(Color.luminance(title.getCurrentTextColor()) > 0.5f);
  }

  @Test
  public void sharedTrackerSendsScreenViewOfBookOpened() {
    AnalyticsApplication application = (AnalyticsApplication) RuntimeEnvironment.getApplication();
    // The application returns the same tracker each time, and opening a book logs exactly one
    // screen view named after the book.
    assertSame(application.getDefaultTracker(), application.getDefaultTracker());
    open(walden);
    assertEquals(1, screenViews("Walden"));
  }
}
