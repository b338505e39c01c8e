/*
 * Shows a progress screen: the daily quote, author and book read from static fields on
 * MainActivity, counts of completed and available books taken from the fragment arguments, and a
 * button that opens a Facebook page. The host Activity is cast to FragmentOnCreatedListener in
 * onAttach and notified at the end of onCreateView, after the quote views are bound, so it can
 * call updateQuote at that point. onResume redraws only the completed count.
 */
package com.gallelix.booksummaries.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.gallelix.booksummaries.R;
import com.gallelix.booksummaries.activities.FragmentOnCreatedListener;
import com.gallelix.booksummaries.activities.MainActivity;

public class ProgressFragment extends Fragment {

  private TextView quoteView;
  private TextView authorView;
  private TextView authorBookView;

  private FragmentOnCreatedListener listener;

  private NestedScrollView view;

  private static final String FACEBOOK_URL = "https://www.facebook.com/ExamplePage/";
  private static final String FACEBOOK_PAGE_ID = "FACEBOOK_PAGE_ID_PLACEHOLDER";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    view = (NestedScrollView) inflater.inflate(R.layout.fragment_progress, container, false);
    quoteView = view.findViewById(R.id.dailyQuote);
    authorView = view.findViewById(R.id.author);
    authorBookView = view.findViewById(R.id.authorBook);
    Button facebookButton = view.findViewById(R.id.facebook_button);
    // The lambda parameter shadows the view field and is not used.
    facebookButton.setOnClickListener(view -> openFacebook());

    quoteView.setText(MainActivity.dailyQuote);
    authorView.setText(MainActivity.author);
    authorBookView.setText(MainActivity.authorBook);

    // getInt returns 0 when a key is missing.
    int numberOfCompletedBooks = getArguments().getInt("numberOfCompletedBooks");
    int numberOfTotalBooks = getArguments().getInt("numberOfTotalBooks");

    TextView completedBooks = view.findViewById(R.id.completedBooks);
    completedBooks.setText("Completed Books: " + numberOfCompletedBooks);
    TextView totalBooks = view.findViewById(R.id.availableBooks);
    totalBooks.setText("Available Books: " + numberOfTotalBooks);

    // Called last so that the listener sees every view already bound and filled.
    listener.onFragmentCreatedView();
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-reads only the completed count; the available count and the quote keep their earlier
    // text.
    int numberOfCompletedBooks = getArguments().getInt("numberOfCompletedBooks");

    TextView completedBooks = view.findViewById(R.id.completedBooks);
    completedBooks.setText("Completed Books: " + numberOfCompletedBooks);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      listener = (FragmentOnCreatedListener) context;
    } catch (ClassCastException e) {
    }
  }

  /**
   * Reads the MainActivity statics again. It must only be called after onCreateView, because the
   * views are null before that.
   */
  public void updateQuote() {
    quoteView.setText(MainActivity.dailyQuote);
    authorView.setText(MainActivity.author);
    authorBookView.setText(MainActivity.authorBook);
  }

  public String getFacebookPageURL(Context context) {
    PackageManager packageManager = context.getPackageManager();
    try {
      int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
      String shouldUseNewSchemaUrl = "fb://facewebmodal/f?href=" + FACEBOOK_URL;
      String shouldUseOldSchemaUrl = "fb://page/" + FACEBOOK_PAGE_ID;
      return (versionCode >= 3002850 ? shouldUseNewSchemaUrl : shouldUseOldSchemaUrl);
    } catch (PackageManager.NameNotFoundException e) {
      return FACEBOOK_URL;
    }
  }

  /**
   * Starts an ACTION_VIEW intent for the chosen URL; startActivity throws
   * ActivityNotFoundException when nothing can handle it.
   */
  private void openFacebook() {
    Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
    String facebookUrl = getFacebookPageURL(getActivity());
    facebookIntent.setData(Uri.parse(facebookUrl));
    startActivity(facebookIntent);
  }
}
