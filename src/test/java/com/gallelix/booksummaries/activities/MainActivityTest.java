/*
 * Drives the launcher screen under Robolectric at a fixed screen size: each test starts from a
 * deleted database, builds MainActivity through its full lifecycle and reads pages by asking the
 * pager adapter for the fragment at each position. Lists are measured and laid out by hand so
 * RecyclerView binds its cards before assertions. The tests cover the bundled database copy, book
 * cards and their buttons, the return from the reader, bookmarks, the Progress page and the theme
 * menu item.
 */
package com.gallelix.booksummaries.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gallelix.booksummaries.R;
import com.gallelix.booksummaries.TestSupport;
import com.gallelix.booksummaries.database.Bookmark;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import static com.gallelix.booksummaries.TestSupport.MEDITATIONS;
import static com.gallelix.booksummaries.TestSupport.WALDEN;
import static com.gallelix.booksummaries.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers fix the screen size so layouts come out the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MainActivityTest {

  @Before
  public void setUp() throws Exception {
    TestSupport.reset();
  }

  private static ActivityController<MainActivity> start() {
    // setup runs create, start, resume and the first layout; idling then flushes work posted
    // during them.
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    TestSupport.idle();
    return controller;
  }

  private static View page(MainActivity activity, int position) {
    ViewPager pager = activity.findViewById(R.id.viewpager);
    // instantiateItem returns the fragment already held for the position, whose view is the page
    // shown.
    return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
  }

  private static RecyclerView list(MainActivity activity, int position) {
    RecyclerView list = (RecyclerView) page(activity, position);
    // Without an exact measure and layout RecyclerView creates no child cards; 4000 px leaves room
    // for every card in these small lists.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 4000);
    return list;
  }

  private static String text(View card, int id) {
    return ((TextView) card.findViewById(id)).getText().toString();
  }

  private static String text(MainActivity activity, int id) {
    // Always reads from page 3, the Progress page.
    return ((TextView) page(activity, 3).findViewById(id)).getText().toString();
  }

  @Test
  public void startCopiesBundledDatabaseOnceUnlessVersionIsOlder() throws Exception {
    start();
    assertTrue(TestSupport.database().exists());
    // The first start copies the database file and records the bundled version, here 109.
    assertEquals(109, prefs().getInt("database_version", 0));
    SQLiteDatabase db = SQLiteDatabase.openDatabase(TestSupport.database().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    db.execSQL("DELETE FROM books WHERE isbn = ?", new Object[] {WALDEN});
    db.close();

    // Forgetting the helpers makes the next start open the file again rather than reuse the static
    // helper.
    TestSupport.forgetHelpers();
    // The deleted row stays gone, so with the version unchanged the copy is not made again.
    assertEquals(2, list(start().get(), 0).getAdapter().getItemCount());

    TestSupport.forgetHelpers();
    prefs().edit().putInt("database_version", 108).commit();
    // A stored version older than the bundled one makes the next start copy the file again,
    // restoring all three books.
    assertEquals(3, list(start().get(), 0).getAdapter().getItemCount());
  }

  @Test
  public void allBooksShowsCardPerBookSortedByNameOnceAfterViewIsMadeAgain() {
    MainActivity activity = start().get();
    Fragment all = activity.getSupportFragmentManager().getFragments().get(0);
    // Detaching and attaching rebuilds the page's view; three cards afterwards shows the list was
    // not filled twice.
    activity.getSupportFragmentManager().beginTransaction().detach(all).commitNow();
    activity.getSupportFragmentManager().beginTransaction().attach(all).commitNow();
    RecyclerView books = list(activity, 0);
    assertEquals(3, books.getChildCount());
    String[] names = {"Meditations", "The Prince", "Walden"};
    for (int i = 0; i < 3; i++) {
      assertEquals(names[i], text(books.getChildAt(i), R.id.card_title));
    }
    View walden = books.getChildAt(2);
    assertEquals("Henry David Thoreau", text(walden, R.id.card_author));
    assertEquals("1854", text(walden, R.id.card_year));
    ImageView cover = walden.findViewById(R.id.card_image);
    assertEquals(R.drawable.cover_walden, shadowOf(cover.getDrawable()).getCreatedFromResId());
  }

  @Test
  public void readButtonAndCardOpenReaderAndBuyOpensLink() {
    MainActivity activity = start().get();
    View meditations = list(activity, 0).getChildAt(0);
    // Both the Read button and the card itself start the reader with the same extras, compared as
    // their string forms.
    meditations.findViewById(R.id.read_button).performClick();
    Intent read = shadowOf(activity).getNextStartedActivity();
    assertEquals(ChapterActivity.class.getName(), read.getComponent().getClassName());
    assertEquals("BOOK", read.getStringExtra("EXTRA_TYPE"));
    assertEquals(MEDITATIONS, read.getStringExtra("EXTRA_ISBN"));
    assertEquals("Meditations", read.getStringExtra("EXTRA_NAME"));
    meditations.performClick();
    assertEquals(read.getExtras().toString(), shadowOf(activity).getNextStartedActivity().getExtras().toString());

    meditations.findViewById(R.id.buy_book_button).performClick();
    Intent buy = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, buy.getAction());
    // The buy link is a web search built from the title and author.
    assertEquals("https://www.amazon.com/s?k=Meditations+Marcus+Aurelius", buy.getDataString());
  }

  @Test
  public void bookFinishedInReaderShowsOnCompletedAndProgressOnReturn() {
    ActivityController<MainActivity> main = start();
    // Child 2 is Walden in title order; pausing and stopping the launcher mirrors leaving it for
    // the reader.
    list(main.get(), 0).getChildAt(2).findViewById(R.id.read_button).performClick();
    main.pause().stop();
    ChapterActivity reader = TestSupport.open(shadowOf(main.get()).getNextStartedActivity()).get();
    ((ViewPager) reader.findViewById(R.id.container)).setCurrentItem(3);
    // Resuming runs onResume, which stores the new completed list and count in the fragments'
    // arguments.
    main.restart().resume();
    TestSupport.idle();

    RecyclerView completed = list(main.get(), 1);
    assertEquals(1, completed.getChildCount());
    assertEquals("Walden", text(completed.getChildAt(0), R.id.card_title));
    assertEquals("Completed Books: 1", text(main.get(), R.id.completedBooks));
  }

  @Test
  public void bookmarksSortedOpenReaderAtChapterAndDeleteAfterAsking() {
    Bookmark solitude = new Bookmark("Walden", "Solitude", WALDEN, 2);
    Bookmark economy = new Bookmark("Walden", "Economy", WALDEN, 0);
    Bookmark fear = new Bookmark("The Prince", "Fear and Love", "9780000000103", 2);
    // Bookmarks are stored out of order so the page's sorted order can be checked.
    prefs().edit().putString("Bookmark List", new Gson().toJson(Arrays.asList(economy, solitude, fear))).commit();
    MainActivity activity = start().get();
    RecyclerView bookmarks = list(activity, 2);
    assertEquals("Fear and Love", text(bookmarks.getChildAt(0), R.id.bookmark_subtitle));
    assertEquals("Economy", text(bookmarks.getChildAt(1), R.id.bookmark_subtitle));
    assertEquals("Solitude", text(bookmarks.getChildAt(2), R.id.bookmark_subtitle));

    // Clicking Walden's Solitude bookmark opens the reader at chapter 2.
    bookmarks.getChildAt(2).performClick();
    ChapterActivity reader = TestSupport.open(shadowOf(activity).getNextStartedActivity()).get();
    assertEquals("Walden", reader.getSupportActionBar().getTitle());
    assertEquals(2, ((ViewPager) reader.findViewById(R.id.container)).getCurrentItem());

    bookmarks.getChildAt(1).performLongClick();
    AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
    // Confirming deletes the bookmark at position 1, Economy, leaving the other two in storage and
    // in the adapter.
    ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    TestSupport.idle();
    Bookmark[] saved = new Gson().fromJson(prefs().getString("Bookmark List", null), Bookmark[].class);
    assertEquals(Arrays.asList(fear, solitude), Arrays.asList(saved));
    assertEquals(2, bookmarks.getAdapter().getItemCount());
  }

  @Test
  public void progressShowsDailyQuoteCountsAndOpensFacebook() {
    // One isbn in the completed set gives a completed count of 1 against three available books.
    prefs().edit().putStringSet("completed_books", Collections.singleton(MEDITATIONS)).commit();
    MainActivity activity = start().get();
    String[] quotes = activity.getResources().getStringArray(R.array.quotes);
    // Computes the day index the same way the activity does, so the expected quote, author and
    // book match it.
    int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % quotes.length;
    assertEquals(quotes[day], text(activity, R.id.dailyQuote));
    assertEquals(activity.getResources().getStringArray(R.array.quote_authors)[day], text(activity, R.id.author));
    assertEquals(activity.getResources().getStringArray(R.array.quote_books)[day], text(activity, R.id.authorBook));
    assertEquals("Completed Books: 1", text(activity, R.id.completedBooks));
    assertEquals("Available Books: 3", text(activity, R.id.availableBooks));

    // Without the package installed the button opens the web page; after installing it with this
    // versionCode the button opens an app link instead.
    page(activity, 3).findViewById(R.id.facebook_button).performClick();
    assertEquals("https://www.facebook.com/ExamplePage/", shadowOf(activity).getNextStartedActivity().getDataString());
    PackageInfo facebook = new PackageInfo();
    facebook.packageName = "com.facebook.katana";
    facebook.versionCode = 3002850;
    shadowOf(activity.getPackageManager()).installPackage(facebook);
    page(activity, 3).findViewById(R.id.facebook_button).performClick();
    assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/ExamplePage/",
        shadowOf(activity).getNextStartedActivity().getDataString());
  }

  @Test
  public void themeItemSwitchesReaderTheme() {
    MainActivity activity = start().get();
    // Each click toggles the stored theme, first to black from the unset default, then back to
    // green.
    shadowOf(activity).clickMenuItem(R.id.action_theme);
    assertEquals("black", prefs().getString("chosen_theme", null));
    shadowOf(activity).clickMenuItem(R.id.action_theme);
    assertEquals("green", prefs().getString("chosen_theme", null));
  }
}
