/*
 * Opens the app's SQLite database through ORMLite but never builds the schema itself. Instead, the
 * constructor copies a prebuilt database file from the app's assets into the databases folder. The
 * copy runs when the file is absent or when the version saved in default SharedPreferences is
 * below BookSummaryConfig.DATABASE_VERSION, and afterwards the saved version is raised so later
 * constructions skip the copy. onCreate and onUpgrade are empty because the copied file already
 * holds the tables. getInstance shares one helper, and each DAO getter caches one DAO per model.
 */
package com.gallelix.booksummaries.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

  private static final  String PREFS_KEY_DATABASE_VERSION = "database_version";
  private final         String mDatabasePath;
  private static DatabaseHelper sInstance;

  public DatabaseHelper(Context context) {
    super(context, BookSummaryConfig.DATABASE_NAME, null, BookSummaryConfig.DATABASE_VERSION);
    // The databases folder of this app, user and profile, where SQLiteOpenHelper opens the name.
    mDatabasePath = context.getDatabasePath(BookSummaryConfig.DATABASE_NAME).getParent() + "/";
    // Copy the bundled database from assets when missing or outdated
    if (!checkdatabase() || BookSummaryConfig.DATABASE_VERSION > getVersion(context)) {
      try {

        // Creates the databases folder first, because FileOutputStream fails when the parent
        // directory does not exist.
        new File(mDatabasePath).mkdirs();
        Log.i(DatabaseHelper.class.getName(), "DB Path : " + mDatabasePath
            + BookSummaryConfig.DATABASE_NAME);
        // Both streams are closed when the block ends, also when a read or write throws.
        try (InputStream myInput = context.getAssets().open(BookSummaryConfig.DATABASE_NAME);
            OutputStream myOutput = new FileOutputStream(mDatabasePath + BookSummaryConfig.DATABASE_NAME)) {
          // Copies 1024 bytes at a time; read returns -1 at end of stream, which ends the loop.
          byte[] buffer = new byte[1024];
          int length;
          while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
          }
          myOutput.flush();
        }
        // Records the version only after the whole copy succeeds, so a copy that fails part-way is
        // attempted again on the next construction.
        setVersion(BookSummaryConfig.DATABASE_VERSION, context);
        Log.d("Database Version", String.valueOf(BookSummaryConfig.DATABASE_VERSION));
      }
      catch (IOException e) {
        // An I/O failure is only printed; the helper is still constructed and the saved version
        // stays unchanged.
        e.printStackTrace();
      }
    }
  }

  private boolean checkdatabase() {
    boolean checkdb = false;
    String myPath = mDatabasePath + BookSummaryConfig.DATABASE_NAME;
    File dbfile = new File(myPath);
    checkdb = dbfile.exists();
    Log.i(DatabaseHelper.class.getName(), "DB Exist : " + checkdb);
    return checkdb;
  }

  @Override
  public void onCreate(SQLiteDatabase db, ConnectionSource conn) {
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, ConnectionSource conn, int currentVersion,
      int requiredVersion) {
  }

  /**
   * Created on the first call to the getter and reused afterwards.
   */
  private Dao<BookModel, Integer> bookDao = null;
  public Dao<BookModel, Integer> getBookDao() throws SQLException {
    if (bookDao == null) {
      bookDao = getDao(BookModel.class);
    }
    return bookDao;
  }

  private Dao<ChapterModel, Integer> chapterDao = null;

  public Dao<ChapterModel, Integer> getChapterDao() throws SQLException {
    if (chapterDao == null) {
      chapterDao = getDao(ChapterModel.class);
    }
    return chapterDao;
  }

  /**
   * Returns 0 when no version was saved, so on a first run the check always finds it below
   * DATABASE_VERSION and copies.
   */
  private int getVersion(Context context) {
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    return settings.getInt(PREFS_KEY_DATABASE_VERSION, 0);
  }

  private void setVersion(int version, Context context) {
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    SharedPreferences.Editor editor = settings.edit();
    editor.putInt(PREFS_KEY_DATABASE_VERSION, version);
    // commit writes synchronously, so the new version is stored before the constructor returns.
    editor.commit();
  }

  /**
   * Synchronized lazy singleton; passing the application context keeps the shared helper from
   * holding on to an Activity.
   */
  public static synchronized DatabaseHelper getInstance(Context context) {
    if (sInstance == null) {
      sInstance = new DatabaseHelper(context.getApplicationContext());
    }
    return sInstance;
  }
}
