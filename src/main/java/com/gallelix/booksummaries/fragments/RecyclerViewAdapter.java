/*
 * Shows a list of books as cards in a RecyclerView and opens the chapter screen for a chosen book.
 * onCreateViewHolder inflates a card and builds a holder that finds its subviews once and attaches
 * click handlers. onBindViewHolder fills those views from the book at a position and looks up the
 * cover drawable by name. A click on the read button or on the card starts ChapterActivity with
 * that book's ISBN and name.
 */
package com.gallelix.booksummaries.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelix.booksummaries.R;
import com.gallelix.booksummaries.activities.ChapterActivity;
import com.gallelix.booksummaries.database.BookModel;

import java.util.List;

class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String LOG_TAG = "RecyclerViewAdapter";
    /**
     * Books indexed by adapter position; its size is the item count.
     */
    private final List<BookModel> mRecyclerViewItems;
    /**
     * Supplies the resources and package name used to find cover drawables by name.
     */
    private final Context mContext;

    RecyclerViewAdapter(Context context, List<BookModel> recyclerViewItems) {
        this.mContext = context;
        this.mRecyclerViewItems = recyclerViewItems;
    }

    /**
     * View Holder for a book item.
     */
    private class BookItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageViewCover;
        private final TextView textViewName;
        private final TextView textViewAuthor;
        private final TextView textViewYear;

        private final Button readButton;

        /**
         * Subviews are looked up once here, so binding a recycled holder only sets values on them.
         */
        private BookItemViewHolder(View view) {
            super(view);
            imageViewCover = view.findViewById(R.id.card_image);
            textViewName = view.findViewById(R.id.card_title);
            textViewAuthor = view.findViewById(R.id.card_author);
            textViewYear = view.findViewById(R.id.card_year);
            readButton = view.findViewById(R.id.read_button);

            readButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, so a recycled holder opens the
                    // book it is showing now, not the one it was built for.
                    BookModel book = mRecyclerViewItems.get(getAdapterPosition());
                    // The view's context may be a wrapper around the activity, so it is unwrapped
                    // to find the activity.
                    Activity activity = getActivity(view);

                    Intent intent = new Intent(activity, ChapterActivity.class);

                    // ChapterActivity receives the book under these two extra keys.
                    intent.putExtra("EXTRA_ISBN", book.getIsbn());
                    intent.putExtra("EXTRA_NAME", book.getName());

                    activity.startActivity(intent);
                }
            });

            // Handles a click on the whole card.
            // Redirects to Chapter activity.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BookModel book = mRecyclerViewItems.get(getAdapterPosition());
                    // Unlike the read button, this handler casts the context directly without
                    // unwrapping.
                    Activity activity = (Activity) view.getContext();

                    Intent intent = new Intent(activity, ChapterActivity.class);

                    intent.putExtra("EXTRA_ISBN", book.getIsbn());
                    intent.putExtra("EXTRA_NAME", book.getName());

                    activity.startActivity(intent);
                }
            });
        }

        private TextView getTextViewName() {
            return textViewName;
        }

        private TextView getTextViewAuthor() {
            return textViewAuthor;
        }

        private ImageView getImageViewCover() {
            return imageViewCover;
        }

        private TextView getTextViewYear() {
            return textViewYear;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no cards.
        return mRecyclerViewItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int viewType) {
        // The parent is passed so the layout's params apply, and attachToRoot is false because
        // RecyclerView adds the view itself.
        View bookItemLayoutView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_card_book, viewGroup, false);
        return new BookItemViewHolder(bookItemLayoutView);
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder recyclerViewHolder, int i) {

        // The cast holds because onCreateViewHolder builds only this holder type and ignores
        // viewType.
        BookItemViewHolder bookItemHolder = (BookItemViewHolder) recyclerViewHolder;

        BookModel book = mRecyclerViewItems.get(i);
        bookItemHolder.getTextViewName().setText(book.getName());
        bookItemHolder.getTextViewAuthor().setText(book.getAuthor());
        // Concatenating with an empty string turns the year into text, so a year of 1949 is shown
        // as "1949".
        bookItemHolder.getTextViewYear().setText("" + book.getYear());

        // Set the book cover from the drawable resource named by the book.
        int imageResource = mContext.getResources().getIdentifier(book.getCover(), "drawable", mContext.getPackageName());
        Drawable resourceDrawable = mContext.getResources().getDrawable(imageResource);

        bookItemHolder.getImageViewCover().setImageDrawable(resourceDrawable);
    }

    /**
     * Get the activity of the current view.
     * @param view Current view
     * @return Current activity
     */
    private Activity getActivity(View view) {

        Context context = view.getContext();

        // Follows the base context of each wrapper until an Activity is found, returning null when
        // the chain ends without one.
        while (context instanceof ContextWrapper) {

            if (context instanceof Activity) {
                return (Activity)context;
            }
            // Steps one wrapper inward toward the underlying context.
            context = ((ContextWrapper)context).getBaseContext();
        }

        return null;
    }
}
