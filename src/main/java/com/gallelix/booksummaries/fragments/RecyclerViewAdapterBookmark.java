/*
 * Lists saved Bookmark entries as cards that show a header and a subheader. Tapping a card opens
 * ChapterActivity at the bookmarked chapter of the book, and a long press asks for confirmation
 * before deleting. Deletion goes first through MainActivity, which mContext must be. The entry is
 * then removed from the shared list and the card is animated out.
 */
package com.gallelix.booksummaries.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.gallelix.booksummaries.R;
import com.gallelix.booksummaries.activities.ChapterActivity;
import com.gallelix.booksummaries.activities.MainActivity;
import com.gallelix.booksummaries.database.Bookmark;

import java.util.List;

public class RecyclerViewAdapterBookmark extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be a MainActivity for the long-press delete to work; it is also the context the
     * confirmation dialog is built on.
     */
    private final Context mContext;
    private final List<Bookmark> mRecyclerViewItems;

    RecyclerViewAdapterBookmark(Context context, List<Bookmark> recyclerViewItems) {
        mContext = context;
        mRecyclerViewItems = recyclerViewItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_card_bookmark, parent, false);
        return new BookmarkItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookmarkItemViewHolder itemHolder = (BookmarkItemViewHolder) holder;

        //Gather information
        final Bookmark currentItem = mRecyclerViewItems.get(position);

        //Update the TextView of the ViewHolder
        itemHolder.getTextHeaderName().setText(currentItem.getHeaderName());
        itemHolder.getTextSubName().setText(currentItem.getSubName());
    }

    /**
     * Listeners are set once in the constructor and read the holder's position when the event
     * happens, because a holder is rebound to different bookmarks as the list scrolls or shrinks.
     */
    private class BookmarkItemViewHolder extends RecyclerView.ViewHolder {
        //Instance variables
        private final TextView textViewHeaderName;
        private final TextView textViewSubheaderName;

        private BookmarkItemViewHolder(View view) {
            super(view);

            //Grab the TextViews from our view
            textViewHeaderName = itemView.findViewById(R.id.bookmark_title);
            textViewSubheaderName = itemView.findViewById(R.id.bookmark_subtitle);

            //Card view adds a click listener
            itemView.setOnClickListener(clickedView -> {
                //Gather information
                Bookmark currentBookmark = mRecyclerViewItems.get(getAdapterPosition());
                Activity activity = (Activity) clickedView.getContext();

                //Starting chapterActivity
                Intent intent = new Intent(activity, ChapterActivity.class);
                // A BOOKMARK launch carries the chapter number on top of the ISBN and name that
                // the book adapter sends, and uses the header name as the title.
                intent.putExtra("EXTRA_TYPE", "BOOKMARK");
                intent.putExtra("EXTRA_ISBN", currentBookmark.getBookIsbn());
                intent.putExtra("EXTRA_NAME", currentBookmark.getHeaderName());
                intent.putExtra("EXTRA_CHAPTER_NUMBER", currentBookmark.getBookChapter());
                activity.startActivity(intent);
            });

            //Card view adds a longclick listener
            itemView.setOnLongClickListener(clickedView -> {
                // One listener serves both dialog buttons, and only the positive button acts, so
                // No just closes the dialog.
                DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                    // MainActivity removes the stored bookmark first, and the local list is then
                    // trimmed so the cards match it.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        //Remove bookmark through MainActivity
                        ((MainActivity) mContext).removeBookmark(getAdapterPosition());

                        //Remove bookmark card from view
                        mRecyclerViewItems.remove(getLayoutPosition());
                        // notifyItemRemoved animates the card out, and the range change makes the
                        // cards after it rebind at their shifted positions.
                        notifyItemRemoved(getLayoutPosition());
                        notifyItemRangeChanged(getLayoutPosition(), mRecyclerViewItems.size());
                    }
                };

                //Build alert dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                // show only builds and displays the dialog; the deletion happens later, in
                // dialogClickListener, once the user answers.
                builder.setMessage("Delete Bookmark?")
                        .setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener)
                        .show();
                return true;
            });
        }

        //Getters
        private TextView getTextHeaderName() {return textViewHeaderName;}
        private TextView getTextSubName() {return textViewSubheaderName;}
    }
}
