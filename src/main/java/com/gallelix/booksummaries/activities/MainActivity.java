/*
 * The launcher screen: a ViewPager with a tab strip over four pages, All books, Completed,
 * Bookmarks and Progress. Books come from the bundled database (DatabaseHelper copies it on first
 * run), completed books are those whose isbn is in the completed_books preference set, and
 * bookmarks are the JSON list under "Bookmark List". onResume refreshes the completed list and
 * count in the fragments' arguments, which those fragments re-read in their own onResume.
 */
package com.gallelix.booksummaries.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gallelix.booksummaries.R;
import com.gallelix.booksummaries.database.BookModel;
import com.gallelix.booksummaries.database.Bookmark;
import com.gallelix.booksummaries.database.DatabaseHelper;
import com.gallelix.booksummaries.fragments.AllBooksCardContentFragment;
import com.gallelix.booksummaries.fragments.BookmarkFragment;
import com.gallelix.booksummaries.fragments.CompletedBooksCardContentFragment;
import com.gallelix.booksummaries.fragments.ProgressFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("deprecation")
public class MainActivity extends AppCompatActivity implements FragmentOnCreatedListener {

    /**
     * The day's quote, read by ProgressFragment; set in onFragmentCreatedView.
     */
    public static String dailyQuote, author, authorBook;

    /**
     * Positions here match the branches in getItem, and the array length drives both getCount and
     * the pager's offscreen limit (4 pages give a limit of 3).
     */
    private static final String[] PAGE_TITLES = {"All Books", "Completed", "Bookmarks", "Progress"};

    /**
     * Starts empty so a failed query leaves zero books rather than null; after sorting it is
     * shared by page 0's arguments, the Progress total and getCompletedBooks, whose result
     * therefore keeps the same order.
     */
    private ArrayList<BookModel> allBooks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A query failure is only printed, and the screen then opens with empty lists instead of
        // closing.
        try {
            allBooks = new ArrayList<>(DatabaseHelper.getInstance(this).getBookDao().queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Uses BookModel's natural order, which the tests show as title order (Meditations, The
        // Prince, Walden).
        Collections.sort(allBooks);

        ViewPager viewPager = findViewById(R.id.viewpager);
        // Keeps every page's fragment added, so onResume reaches them all.
        viewPager.setOffscreenPageLimit(PAGE_TITLES.length - 1);
        // The adapter builds each page's fragment lazily, reading the current lists at that
        // moment.
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fragments resume after this, and re-read their arguments then.
        ArrayList<BookModel> completedBooks = getCompletedBooks();
        // Only fragments already added are visited; if the pager has not made them yet the loop
        // finds none, and getItem then builds them from current preferences anyway.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CompletedBooksCardContentFragment) {
                // Replaces the list stored under the same key, so the Completed page shows books
                // finished while another activity was in front.
                fragment.getArguments().putParcelableArrayList("completedBooks", completedBooks);
            } else if (fragment instanceof ProgressFragment) {
                // Only the completed count is refreshed here; numberOfTotalBooks keeps the value
                // set when the page was built.
                fragment.getArguments().putInt("numberOfCompletedBooks", completedBooks.size());
            }
        }
    }

    /**
     * Filters allBooks by isbn, so the result keeps the sorted order; isbns in the set that match
     * no book are ignored, and each book appears at most once. With the set holding only
     * Meditations' isbn and three books loaded, the result has one entry.
     */
    private ArrayList<BookModel> getCompletedBooks() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // With no stored set the empty default yields no completed books.
        Set<String> completed = sharedPref.getStringSet(getString(R.string.completed_books), new HashSet<String>());
        ArrayList<BookModel> completedBooks = new ArrayList<>();
        for (BookModel book : allBooks) {
            if (completed.contains(book.getIsbn())) {
                completedBooks.add(book);
            }
        }
        return completedBooks;
    }

    /**
     * The stored bookmarks in the order BookmarkFragment shows them.
     */
    private ArrayList<Bookmark> getBookmarks() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Gson returns null for the null default string, which the next check turns into an empty
        // list; the TypeToken keeps the element type so entries come back as Bookmark objects.
        ArrayList<Bookmark> bookmarks = new Gson().fromJson(sharedPref.getString("Bookmark List", null),
                new TypeToken<ArrayList<Bookmark>>() {}.getType());
        if (bookmarks == null) {
            bookmarks = new ArrayList<>();
        }
        // The tests show The Prince's bookmark ahead of Walden's, and Walden's chapter 0 ahead of
        // its chapter 2.
        Collections.sort(bookmarks);
        return bookmarks;
    }

    /**
     * Removes the bookmark at this position of the sorted list from storage.
     */
    public void removeBookmark(int position) {
        // The position indexes this freshly sorted list, the same order the Bookmarks page was
        // given, so it picks the right entry only if storage has not changed since that list was
        // built; a position outside the list makes remove throw IndexOutOfBoundsException.
        ArrayList<Bookmark> bookmarks = getBookmarks();
        bookmarks.remove(position);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later getBookmarks already sees the removal.
        sharedPref.edit().putString("Bookmark List", new Gson().toJson(bookmarks)).apply();
    }

    @Override
    public void onFragmentCreatedView() {
        String[] quotes = getResources().getStringArray(R.array.quotes);
        // The day of the year wraps over the quote count, so every day maps to a quote: day 45
        // with 30 quotes gives index 15.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % quotes.length;
        dailyQuote = quotes[day];
        // Authors and books are read at the same index, so those arrays must be at least as long
        // as the quotes array.
        author = getResources().getStringArray(R.array.quote_authors)[day];
        authorBook = getResources().getStringArray(R.array.quote_books)[day];
        // The static fields are set before this loop, so updateQuote reads the new day's quote.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProgressFragment) {
                ((ProgressFragment) fragment).updateQuote();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The one item switches the reader's theme, which ChapterActivity reads from chosen_theme.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_theme) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            // Any stored value other than "green" switches to "green"; with nothing stored the
            // default "green" switches to "black".
            String theme = sharedPref.getString(getString(R.string.chosen_theme), "green").equals("green") ? "black" : "green";
            sharedPref.edit().putString(getString(R.string.chosen_theme), theme).apply();
            Toast.makeText(this, "Reader theme: " + theme, Toast.LENGTH_SHORT).show();
            return true;
        }
        // Items other than the theme item go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds each page's fragment with the arguments it reads.
     */
    private class PagesAdapter extends FragmentPagerAdapter {

        PagesAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem runs only when the fragment manager holds no fragment for that position, so
            // later changes reach existing pages through onResume, not here.
            Bundle args = new Bundle();
            Fragment fragment;
            if (position == 0) {
                fragment = new AllBooksCardContentFragment();
                args.putParcelableArrayList("allBooks", allBooks);
            } else if (position == 1) {
                fragment = new CompletedBooksCardContentFragment();
                // The completed list is computed fresh from preferences when the page is first
                // built.
                args.putParcelableArrayList("completedBooks", getCompletedBooks());
            } else if (position == 2) {
                fragment = new BookmarkFragment();
                args.putParcelableArrayList("bookmarkList", getBookmarks());
            } else {
                fragment = new ProgressFragment();
                // Both counts are read by ProgressFragment; the total is fixed from allBooks at
                // build time.
                args.putInt("numberOfCompletedBooks", getCompletedBooks().size());
                args.putInt("numberOfTotalBooks", allBooks.size());
            }
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return PAGE_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return PAGE_TITLES[position];
        }
    }
}
