/*
 * Shows one book's chapters as swipeable pages and keeps the reader's place, bookmarks and
 * completed books in the default SharedPreferences. onCreate reads the book's isbn and name from
 * the launching intent, loads that book's chapters with ORMLite into the static chapterList, and
 * hands them to a ViewPager whose adapter builds one fragment per chapter. The fragment reads
 * chapterList and font_size directly, so both must be set before the pager gets its adapter. Each
 * page change saves the position under the isbn key, refreshes the bookmark icon and, on the last
 * page, marks the book completed and logs analytics events. The options menu toggles bookmarks
 * kept as a JSON list, changes the font size by restarting the activity, and opens the about,
 * email and rating screens.
 */
package com.gallelix.booksummaries.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gallelix.booksummaries.R;
import com.gallelix.booksummaries.database.Bookmark;
import com.gallelix.booksummaries.database.ChapterModel;
import com.gallelix.booksummaries.database.DatabaseHelper;
import com.gallelix.booksummaries.services.AnalyticsApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings("deprecation")
public class ChapterActivity extends AppCompatActivity {

    /**
     * Static so that the static nested PlaceholderFragment can index into it; it holds the
     * chapters of the book currently open, in the order the query returned them.
     */
    private static List<ChapterModel> chapterList;

    /**
     * Both come from the EXTRA_ISBN and EXTRA_NAME intent extras; isbn also serves as the
     * SharedPreferences key for the last page read and as the entry added to the completed-books
     * set.
     */
    private String isbn,name;


    @SuppressWarnings("FieldCanBeLocal")
    private Tracker mTrackerActivity;

    private Menu menu;

    /**
     * Zero-based index of the chapter on screen; bookmarkPage and onCreateOptionsMenu use it to
     * build the Bookmark for the current page.
     */
    private int lastTimePage;
    //ORMLite database
    private DatabaseHelper databaseHelper = null;
    /**
     * Static and read in getTheme, so it has to be set before the framework asks for the theme.
     */
    private static String chosen_theme;

    /**
     * Body text size in sp, one of 12, 16 or 20 as written by openChangeFont; static so the
     * fragment can read it.
     */
    private static int font_size;

    @SuppressWarnings({"FieldCanBeLocal","unused"})
    private static String LOG_TAG="ChapterActivity";


    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Per-instance flag, so the achievement events fire at most once for each time this activity
     * is created, even if the user swipes back and forth over the last page.
     */
    private boolean read_once=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Read before super.onCreate and setContentView so that getTheme already sees the chosen
        // value when the layout is inflated at the next steps.
        chosen_theme=sharedPref.getString(getString(R.string.chosen_theme),"green"); //retrieve theme applied in getTheme()

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);



        /*The following line prevents screen from sleeping while reading*/
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = getIntent();
        String activity_type = intent.getStringExtra("EXTRA_TYPE");
        isbn = intent.getStringExtra("EXTRA_ISBN");
        name = intent.getStringExtra("EXTRA_NAME");

        // Falls back to 0, the first chapter, when this book has never been opened.
        lastTimePage=sharedPref.getInt(isbn,0);

        font_size=sharedPref.getInt(getString(R.string.font_size),16);
        //Setting name as title
        Toolbar toolbar =findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(name);
        //Show back button as title bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Has to run before the progress bar and the pager are set up, since both size themselves
        // from chapterList.
        initiateDatabase();

        // Get the shared instance of the Tracker
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTrackerActivity = application.getDefaultTracker();
        // Enable Advertising Features.
        mTrackerActivity.enableAdvertisingIdCollection(true);


        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //Analytics Google Firebase - User selects Book and is redirected to ChapterActivity
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, isbn);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "book");
        // Logs a select_content event with content type "book" each time a book or chapter is
        // opened.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        showScreen(name);



        // fade out the Progress bar after it is shown
        final AlphaAnimation flicker = new AlphaAnimation(1.0f, 0.0f);
        flicker.setDuration(2000);
        // Keeps the bar at zero alpha once the two-second fade ends; restarting the animation
        // makes it show fully again and fade out again.
        flicker.setFillAfter(true);
        //Showing Progress bar
        final ProgressBar myProgressBar = findViewById(R.id.progressBar);
        // Positions run from 0 to size-1, so with 10 chapters the max is 9 and the bar is full on
        // the last chapter.
        myProgressBar.setMax(chapterList.size()-1);
        // A BOOK launch resumes at the saved page; any other type uses EXTRA_CHAPTER_NUMBER,
        // defaulting to 0.
        if(activity_type.equals("BOOK")){myProgressBar.setProgress(lastTimePage);}
        else{myProgressBar.setProgress(getIntent().getIntExtra("EXTRA_CHAPTER_NUMBER", 0));}

        myProgressBar.startAnimation(flicker);

        //Create an adapter that returns one page per chapter
        final SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());

        //The ViewPager that will host the chapter.
        ViewPager viewPager = findViewById(R.id.container);
        viewPager.setAdapter(adapter);

        if(activity_type.equals("BOOK")){viewPager.setCurrentItem(lastTimePage);}//Every time the user returns to a book it will open the latest you read
        else{//Open activity as a chapter
            // setCurrentItem runs before the page-change listener is added, so this first
            // selection does not reach onPageSelected and is not saved or checked against
            // bookmarks there.
            viewPager.setCurrentItem(getIntent().getIntExtra("EXTRA_CHAPTER_NUMBER", 0));//If activity is CHAPTER it will open exactly at the chapter the user chose
            // Set by hand because the listener will not do it for the first page; without it
            // bookmarking would target the saved page instead of the chapter that was opened.
            lastTimePage=getIntent().getIntExtra("EXTRA_CHAPTER_NUMBER", 0);}


        //SetOnPageChangeListener sees which chapter combined with EXTRA_NAME and EXTRA_ISBN equals each bookmark
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {}
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}
            @Override
            public void onPageSelected(int position) {
                myProgressBar.setProgress(position);
                myProgressBar.startAnimation(flicker);//if you change chapter via swipe
                //save last page
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = sharedPref.edit();
                // Overwrites the saved page for this isbn on every page change, so the next BOOK
                // launch reopens here.
                editor.putInt(isbn,position);
                editor.apply();

                //Save bookmarked chapters in a list
                Gson gson = new Gson();
                String json = sharedPref.getString("Bookmark List", null);
                Type type = new TypeToken<List<Bookmark>>() {}.getType();
                // A missing key gives a null json string, and Gson then returns null, which the
                // next check turns into an empty list.
                List<Bookmark> myBookmarkedPages = gson.fromJson(json, type);

                if (myBookmarkedPages == null) {
                    myBookmarkedPages = new ArrayList<>();
                }
                // List.contains relies on Bookmark's equality, so the icon is filled only when a
                // stored bookmark matches this book name, chapter title, isbn and position; index
                // 4 is treated as the bookmark item of the inflated menu.
                if(myBookmarkedPages.contains(new Bookmark(name, chapterList.get(position).getTitle(), isbn, position))) {
                    menu.getItem(4).setIcon(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.ic_bookmark_filled));
                }
                else
                {
                    menu.getItem(4).setIcon(AppCompatResources.getDrawable(getApplicationContext(),R.drawable.ic_bookmark_outline));
                }

                lastTimePage=position;//retrieve last page that user has read via swipe, in chapters list

                // Runs on every arrival at the last index, including when the user swipes back to
                // it.
                if(position==chapterList.size()-1){//if the user reaches the final chapter of the book

                    // Copies the stored set into a new HashSet so the set handed back by
                    // SharedPreferences is not changed in place; adding an isbn that is already
                    // present leaves the set as it was.
                    Set<String> completedBooks = new HashSet<>(sharedPref.getStringSet(getString(R.string.completed_books), new HashSet<String>()));
                    Log.d("Book Completed",isbn);
                    completedBooks.add(isbn);
                    editor.putStringSet(getString(R.string.completed_books),completedBooks );
                    editor.apply();

                    //fire events
                    if(!read_once){
                        //Achievement Events
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ACHIEVEMENT_ID, "Book Completed");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, isbn);
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.UNLOCK_ACHIEVEMENT, bundle);

                        //Analytics Google Firebase - User completes the book
                        Bundle bundle2 = new Bundle();
                        bundle2.putString(FirebaseAnalytics.Param.ITEM_ID, isbn);
                        bundle2.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
                        bundle2.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "book_completed");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle2);

                        // Sends a separate analytics screen view named "Book Completed" alongside
                        // the Firebase events above.
                        showScreen("Book Completed");
                        read_once=true;
                    }

                }
            }
        });

    }

    /**
     * Shows the swipe hint once: the flag defaults to true, and it is written as false right after
     * the dialog is shown, so later resumes skip it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //Show a message when you first install this app to swipe for chapters
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = sharedPref.edit();
        boolean justInstalledApp=sharedPref.getBoolean("justInstalledTheApp", true);
        if(justInstalledApp){
            new AlertDialog.Builder(this)
                    .setIcon(R.drawable.ic_finger_swipe)
                    .setTitle("Swipe Left-Right to change page")
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {}
                    }).show();
            editor.putBoolean("justInstalledTheApp", false).apply();
        }

    }

    /**
     * Sends one screen-view hit to the Google Analytics tracker under the given name; it is used
     * for the book name at start and for book completion.
     */
    private void showScreen(String screenName) {
        Log.i(LOG_TAG, "Setting screen name: " + screenName);
        mTrackerActivity.setScreenName(screenName);
        mTrackerActivity.send(new HitBuilders.ScreenViewBuilder().build());
    }

    //Starting point for OrmLite database usage
    private void initiateDatabase(){
        // Queries every ChapterModel whose isbn column equals this book's isbn; on SQLException
        // only the stack trace is printed.
        try {
            Dao<ChapterModel,Integer> chapterDao=getHelper().getChapterDao();
            /* The following lines create a query to retrieve all chapters with ISBN matching the book selected from previous activity */
            QueryBuilder<ChapterModel,Integer> chapterQuery=chapterDao.queryBuilder();
            chapterQuery.where().eq("isbn",isbn);

            PreparedQuery<ChapterModel> chapterPreparedQuery=chapterQuery.prepare();

            chapterList=chapterDao.query(chapterPreparedQuery);
            // Copies the query result into a new ArrayList.
            chapterList=new ArrayList<>(chapterList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates the ORMLite helper on first use and reuses the same instance for the rest of this
     * activity's life; onDestroy releases it.
     */
    private DatabaseHelper getHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(ChapterActivity.this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /** Releases the helper that getHelper took, so OpenHelperManager can close it. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    /*This section Asks the parent activity to be initialized so that "Back Button" on Toolbar works*/
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the system back button and returns to whatever
        // screen launched this one.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chapter, menu);
        //Change image of bookmark icon
        this.menu=menu;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Gson gson = new Gson();
        String json = sharedPref.getString("Bookmark List", null);
        Type type = new TypeToken<List<Bookmark>>() {}.getType();
        List<Bookmark> myBookmarkedPages = gson.fromJson(json, type);

        if (myBookmarkedPages == null) {
            myBookmarkedPages = new ArrayList<>();
        }
        // Sets the starting icon from lastTimePage, which covers the first page that
        // onPageSelected never saw.
        if(myBookmarkedPages.contains(new Bookmark(name, chapterList.get(lastTimePage).getTitle(), isbn, lastTimePage))) {
            menu.getItem(4).setIcon(AppCompatResources.getDrawable(this,R.drawable.ic_bookmark_filled));
        }
        else
        {
            menu.getItem(4).setIcon(AppCompatResources.getDrawable(this,R.drawable.ic_bookmark_outline));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.action_about) {
            openAboutUs();
        }
        else if (id == R.id.action_rate) {
            openAppRating(ChapterActivity.this.getApplicationContext());
        }
        else if (id == R.id.action_contact) {
            openEmail();
        }
        else if (id == R.id.action_change_font_size) {
            openChangeFont();
        }
        else if (id == R.id.action_bookmark) {
            bookmarkPage();
        }

        // Every branch falls through to the superclass, so the result returned to the framework
        // comes from its default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the bookmark for the current chapter: it reads the JSON list, adds the Bookmark if
     * no equal one exists or removes it if one does, flips the icon to match, then writes the
     * whole list back under the same key.
     */
    private void bookmarkPage() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Gson gson = new Gson();
        String json = sharedPref.getString("Bookmark List", null);
        Type type = new TypeToken<List<Bookmark>>() {}.getType();
        List<Bookmark> myBookmarkedPages = gson.fromJson(json, type);

        if (myBookmarkedPages == null) {
            myBookmarkedPages = new ArrayList<>();
        }
        Bookmark b=new Bookmark(name, chapterList.get(lastTimePage).getTitle(), isbn, lastTimePage);
        if(!myBookmarkedPages.contains(b)) {
            myBookmarkedPages.add(b);
            Toast.makeText(getApplicationContext(),"Bookmarked", Toast.LENGTH_SHORT).show();
            menu.getItem(4).setIcon(AppCompatResources.getDrawable(this,R.drawable.ic_bookmark_filled));
        }
        else
        {
            myBookmarkedPages.remove(b);
            Toast.makeText(this, "Removed Bookmark", Toast.LENGTH_SHORT).show();
            menu.getItem(4).setIcon(AppCompatResources.getDrawable(this,R.drawable.ic_bookmark_outline));
        }

        //Save the bookmarked chapters
        json = gson.toJson(myBookmarkedPages);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Bookmark List", json);
        editor.apply();
        for(int i=0;i<myBookmarkedPages.size();i++)
            Log.d("bookmarkPageMethod",myBookmarkedPages.get(i).getSubName());

    }

    /**
     * A null chosen_theme leaves the base theme untouched; "green" applies the green style, and
     * any other value applies the black style.
     */
    @Override
    public Resources.Theme getTheme() {
        Resources.Theme theme = super.getTheme();
        if (chosen_theme != null) {
            if (chosen_theme.equals("green")) {
                theme.applyStyle(R.style.Theme_BookSummaries_Green, true);
            } else {
                theme.applyStyle(R.style.Theme_BookSummaries_Black, true);
            }
        }

        return theme;
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Builds one PlaceholderFragment per position, with the page count equal to the number of
         * loaded chapters.
         */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return PlaceholderFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // Show a total number of chapters given.
            return chapterList.size();
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    @SuppressWarnings("FieldCanBeLocal")
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        @SuppressWarnings("FieldCanBeLocal")
        private static final String LOG_TAG = "ChapterFragment";


        /**
         * Each fragment looks up its chapter by the section number in its arguments, so it shows
         * the right page when the pager recreates it.
         */
        private View rootView;
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            // Storing the index in the arguments Bundle instead of a field lets the framework
            // restore it when it recreates the fragment.
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            rootView = inflater.inflate(R.layout.fragment_chapter, container, false);
            //Getting References to be modified
            TextView titleView = rootView.findViewById(R.id.chapter_title);
            // The title is drawn 10sp larger than the body, for example 26sp when font_size is 16.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,font_size+10);
            titleView.setText(chapterList.get(getArguments().getInt(ARG_SECTION_NUMBER)).getTitle());
            TextView bodyView = rootView.findViewById(R.id.chapter_body);
            bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP,font_size);
            // The chapter body is treated as HTML, so its tags become formatting rather than
            // visible text.
            bodyView.setText(Html.fromHtml((chapterList.get(getArguments().getInt(ARG_SECTION_NUMBER)).getBody())));
            return rootView;
        }
    }
    private void openChangeFont() {
        CharSequence[] options=new CharSequence[]{"Small (12sp)","Medium (16sp)","Huge (20sp)"};
        new AlertDialog.Builder(ChapterActivity.this)
                .setIcon(R.drawable.ic_font)
                .setTitle("Choose Font Size")
                .setSingleChoiceItems(options, (font_size-12)/4, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor editor = sharedPref.edit();
                        switch(which){
                            case 0:
                                Log.d("Font Chosen","12");
                                editor.putInt(getString(R.string.font_size),12);
                                break;
                            case 1:
                                Log.d("Font Chosen","16");
                                editor.putInt(getString(R.string.font_size),16);
                                break;
                            case 2:
                                Log.d("Font Chosen","20");
                                editor.putInt(getString(R.string.font_size),20);
                                break;
                        }
                        editor.apply();
                        dialog.dismiss();

                        //refresh activity
                        final Intent intent = getIntent();
                        finish();
                        intent.putExtra("EXTRA_TYPE", "BOOK");
                        // The activity restarts so that onCreate reads the new font size;
                        // EXTRA_TYPE is forced to BOOK so the new instance reopens at the page
                        // saved in preferences instead of the chapter it was first launched with.
                        startActivity(intent);
                    }
                })
                .show();
    }

    private void openAboutUs() {
        new AlertDialog.Builder(ChapterActivity.this)
                .setIcon(R.drawable.ic_text)
                .setTitle("About us")
                .setMessage(Html.fromHtml("<p><strong>Book Summaries</strong> is being developed by <strong>Example Studio</strong> located in Greece.<br />Stay tuned for the <strong>upcoming updates containing new book summaries every 1-2 weeks.&nbsp;</strong></p>\n" +
                        "<p>Special thanks to:<br />My friend <strong>Sam Example</strong> for designing the <strong>App-Google Play Icon</strong>.<br /><strong>Navigation bar icons</strong> were designed by <strong>Freepik&nbsp;</strong>and distributed by <strong>Flaticon</strong>.</p>\n" +
                        "<p>Thanks for your support and feedback.<br />For any questions or suggestions about the app you can contact us via email: <strong>contact@studio.example</strong></p>"))
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    private void openEmail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@studio.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Book Summaries");

        // Starts the mail intent only if some app can handle it; otherwise the menu choice does
        // nothing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    private void openAppRating(Context context) {
        String appId = context.getPackageName();
        // Looks among the activities that can handle the market URI for the one from the Google
        // Play Store package, and falls back to the store's web page when none is found.
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
        boolean marketFound = false;

        // find all applications able to handle our rateIntent
        final List<ResolveInfo> otherApps = context.getPackageManager()
                .queryIntentActivities(rateIntent, 0);
        for (ResolveInfo otherApp : otherApps) {
            // look for Google Play application
            if (otherApp.activityInfo.applicationInfo.packageName
                    .equals("com.android.vending")) {

                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );
                // open in a new task, resetting it if the Google Play was already open
                rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // this make sure only the Google Play app is allowed to
                // intercept the intent
                rateIntent.setComponent(componentName);
                context.startActivity(rateIntent);
                marketFound = true;
                break;

            }
        }

        // if GP not present on device, open web browser
        if (!marketFound) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+ context.getPackageName()));
            // context is the application context here, which starts activities only in a new task
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(webIntent);
        }
    }

}
