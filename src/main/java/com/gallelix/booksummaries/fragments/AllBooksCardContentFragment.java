/*
 * Shows the book list passed in the "allBooks" argument in a vertical RecyclerView through
 * RecyclerViewAdapterBook. Items are copied from the Parcelable argument list each time the view
 * is created.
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

public class AllBooksCardContentFragment extends Fragment {

  private List<BookModel>  mRecyclerViewItems = new ArrayList<>();
  private RecyclerView     mRecyclerView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    mRecyclerView = (RecyclerView)
        inflater.inflate(R.layout.recycler_view, container, false);

    // getArguments must be non-null here. A missing key yields null, which leaves the list empty.
    ArrayList<BookModel> list = getArguments().getParcelableArrayList("allBooks");

    if (list != null) {
      // Cleared first: a view made again for the same fragment would otherwise list each book twice.
      mRecyclerViewItems.clear();
      mRecyclerViewItems.addAll(list);
    }

    RecyclerViewAdapterBook mRecyclerViewAdapter =
        new RecyclerViewAdapterBook(mRecyclerView.getContext(), mRecyclerViewItems);

    mRecyclerView.setAdapter(mRecyclerViewAdapter);
    // setHasFixedSize tells RecyclerView that changes to the items will not change the
    // RecyclerView's own size.
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    return mRecyclerView;
  }
}
