/*
 * Lists bookmarks in a RecyclerView, sorted by header and then chapter through Bookmark.compareTo.
 * The first build uses the "bookmarkList" argument. Every onResume reloads the list from the JSON
 * stored under "Bookmark List" in default SharedPreferences and installs a fresh adapter, so
 * bookmarks saved elsewhere appear when the screen comes back. onCreateView must run before
 * onResume, because onResume uses mRecyclerView.
 */
package com.gallelix.booksummaries.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallelix.booksummaries.R;
import com.gallelix.booksummaries.database.Bookmark;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookmarkFragment extends Fragment {

  private List<Bookmark>      mRecyclerViewItems = new ArrayList<>();
  private RecyclerView        mRecyclerView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    mRecyclerView = (RecyclerView)
        inflater.inflate(R.layout.recycler_view, container, false);

    ArrayList<Bookmark> bookmarkList = getArguments().getParcelableArrayList("bookmarkList");
    if (bookmarkList != null) {
      Collections.sort(bookmarkList);
      mRecyclerViewItems.addAll(bookmarkList);
    }

    RecyclerViewAdapterBookmark mRecyclerViewAdapter =
        new RecyclerViewAdapterBookmark(mRecyclerView.getContext(), mRecyclerViewItems);

    mRecyclerView.setAdapter(mRecyclerViewAdapter);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    return mRecyclerView;
  }

  @Override
  public void onResume() {
    super.onResume();
    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
    Gson gson = new Gson();
    // When the key is missing the JSON is null and Gson returns null, which the check below turns
    // into an empty list.
    String json = sharedPref.getString("Bookmark List", null);
    // The TypeToken keeps the generic ArrayList<Bookmark> type, which Gson needs to build Bookmark
    // objects rather than generic maps.
    Type type = new TypeToken<ArrayList<Bookmark>>() {
    }.getType();
    ArrayList<Bookmark> bookmarkList = gson.fromJson(json, type);
    if (bookmarkList == null) {
      bookmarkList = new ArrayList<>();
    }
    // Clearing first stops the items added in onCreateView from appearing twice.
    mRecyclerViewItems.clear();
    Collections.sort(bookmarkList);
    mRecyclerViewItems.addAll(bookmarkList);
    // A new adapter replaces the one from onCreateView so that the view shows the reloaded list.
    RecyclerViewAdapterBookmark mRecyclerViewAdapter =
        new RecyclerViewAdapterBookmark(mRecyclerView.getContext(), mRecyclerViewItems);

    mRecyclerView.setAdapter(mRecyclerViewAdapter);

    for (int i = 0; i < bookmarkList.size(); i++) {
      Log.d("onResumeFragment", bookmarkList.get(i).getSubName());
    }
  }
}
