/*
 * Shows the books passed under "completedBooks" in a vertical RecyclerView through
 * RecyclerViewAdapterBook. The list is loaded in onCreateView and read again from the same
 * argument in onResume, with a new adapter each time. A resume therefore shows different data only
 * when the "completedBooks" entry in the arguments has changed.
 */
package com.gallelix.booksummaries.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallelix.booksummaries.R;
import com.gallelix.booksummaries.database.BookModel;

import java.util.ArrayList;
import java.util.List;

public class CompletedBooksCardContentFragment extends Fragment {

  private List<BookModel>  mRecyclerViewItems = new ArrayList<>();
  private RecyclerView     mRecyclerView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    mRecyclerView = (RecyclerView)
        inflater.inflate(R.layout.recycler_view, container, false);

    ArrayList<BookModel> list = getArguments().getParcelableArrayList("completedBooks");

    if (list != null) {
      mRecyclerViewItems.addAll(list);
    }

    RecyclerViewAdapterBook mRecyclerViewAdapter =
        new RecyclerViewAdapterBook(mRecyclerView.getContext(), mRecyclerViewItems);

    mRecyclerView.setAdapter(mRecyclerViewAdapter);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    return mRecyclerView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // If this is null, the current items stay as they are and the adapter is still replaced below.
    ArrayList<BookModel> list = getArguments().getParcelableArrayList("completedBooks");

    if (list != null) {
      // Clearing before re-adding stops the items from onCreateView from appearing twice.
      mRecyclerViewItems.clear();
      mRecyclerViewItems.addAll(list);
    }

    RecyclerViewAdapterBook mRecyclerViewAdapter =
        new RecyclerViewAdapterBook(mRecyclerView.getContext(), mRecyclerViewItems);

    mRecyclerView.setAdapter(mRecyclerViewAdapter);
  }
}
