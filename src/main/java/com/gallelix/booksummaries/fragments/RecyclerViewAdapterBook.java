/*
 * Shows a list of BookModel items as cards in a RecyclerView, one card per list entry.
 * onCreateViewHolder inflates a card, and BookItemViewHolder sets up its listeners once.
 * onBindViewHolder then fills in the title, author, year and cover for each position. The read
 * button and the card itself launch ChapterActivity with the book's ISBN and name, while the buy
 * button opens the book's link with ACTION_VIEW. The list is held by reference, so the adapter
 * reads whatever the caller's list contains at bind or click time.
 */
package com.gallelix.booksummaries.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallelix.booksummaries.R;
import com.gallelix.booksummaries.activities.ChapterActivity;
import com.gallelix.booksummaries.database.BookModel;

import java.util.List;

public class RecyclerViewAdapterBook extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static String LOG_TAG = "RecyclerViewAdapterBook";
    /**
     * Used only to look up cover drawables by name in onBindViewHolder.
     */
    private final Context mContext;
    private final List<BookModel> mRecyclerViewItems;

    RecyclerViewAdapterBook(Context context, List<BookModel> recyclerViewItems) {
        mContext = context;
        mRecyclerViewItems = recyclerViewItems;
    }

    /**
     * Walks the wrapper chain from the view's context through getBaseContext until it reaches an
     * Activity, because a view's context can be a wrapper around the Activity rather than the
     * Activity itself; returns null if the chain ends without one.
     */
    private Activity getActivity(View view) {
        //Gather information
        Context context = view.getContext();
        Activity activity = null;

        //Gather activity
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        //Return activity
        return activity;
    }


    @Override
    public int getItemCount() {
        // Reads the shared list's size each time, so the caller must notify the adapter after
        // changing that list.
        return mRecyclerViewItems.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_card_book, parent, false);
        return new BookItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookItemViewHolder itemHolder = (BookItemViewHolder) holder;
        final BookModel currentItem = mRecyclerViewItems.get(position);

        //Update the TextViews of the ViewHolder
        itemHolder.getTextViewName().setText(currentItem.getName());
        itemHolder.getTextViewAuthor().setText(currentItem.getAuthor());
        itemHolder.getTextViewYear().setText("" + currentItem.getYear());

        // Looks the cover up by name among the app's drawable resources; getIdentifier returns 0
        // when no drawable has that name.
        int resID = mContext.getResources().getIdentifier(currentItem.getCover(), "drawable", mContext.getPackageName());

        if (resID != 0) {
            Drawable drawable = mContext.getResources().getDrawable(resID);
            itemHolder.getImageViewCover().setImageDrawable(drawable);
        } else {
            // With no match the cover is cleared, so a recycled card shows no other book's cover.
            itemHolder.getImageViewCover().setImageDrawable(null);
            Log.d(LOG_TAG, "Resource ID not found");
        }
    }

    /**
     * Holds the card's views and sets its click listeners once per holder. Holders are reused
     * across positions, so each listener reads getAdapterPosition when clicked instead of
     * capturing a book at bind time.
     */
    private class BookItemViewHolder extends RecyclerView.ViewHolder {
        //Instance variables
        private final ImageView imageViewCover;
        private final TextView textViewName;
        private final TextView textViewAuthor;
        private final TextView textViewYear;
        private final Button readButton;
        private final Button buyButton;

        private BookItemViewHolder(View view) {
            super(view);
            //Grab the TextViews and ImageView from our view
            imageViewCover = itemView.findViewById(R.id.card_image);
            textViewName = itemView.findViewById(R.id.card_title);
            textViewAuthor = itemView.findViewById(R.id.card_author);
            textViewYear = itemView.findViewById(R.id.card_year);
            readButton = itemView.findViewById(R.id.read_button);
            buyButton = itemView.findViewById(R.id.buy_book_button);

            //Read button adds a click listener
            readButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Gather information
                    BookModel currentBook = mRecyclerViewItems.get(getAdapterPosition());
                    Activity activity = getActivity(view);

                    //Starting chapterActivity
                    Intent intent = new Intent(activity, ChapterActivity.class);
                    // Marks this launch as BOOK and sends only the ISBN and name, unlike the
                    // bookmark adapter, which sends BOOKMARK plus a chapter number.
                    intent.putExtra("EXTRA_TYPE", "BOOK");
                    intent.putExtra("EXTRA_ISBN", currentBook.getIsbn());
                    intent.putExtra("EXTRA_NAME", currentBook.getName());
                    activity.startActivity(intent);
                }
            });

            //Buy button adds a click listener
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Gather information
                    BookModel currentBook = mRecyclerViewItems.get(getAdapterPosition());
                    Activity activity = getActivity(view);

                    //Starting the activity
                    String url= currentBook.getAmazon();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The link from getAmazon is parsed as a URI, and the system picks whichever
                    // app handles it.
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                }
            });

            //Card view adds a click listener
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Gather information
                    BookModel currentBook = mRecyclerViewItems.get(getAdapterPosition());
                    // Here the view's context is cast straight to Activity instead of going
                    // through getActivity, so this path relies on the card having been inflated
                    // with the Activity as its context.
                    Activity activity = (Activity) view.getContext();

                    //Starting the activity
                    Intent intent = new Intent(activity, ChapterActivity.class);
                    intent.putExtra("EXTRA_TYPE", "BOOK");
                    intent.putExtra("EXTRA_ISBN", currentBook.getIsbn());
                    intent.putExtra("EXTRA_NAME", currentBook.getName());
                    activity.startActivity(intent);
                }
            });
        }

        //Getters
        private TextView getTextViewName() {return textViewName;}

        private TextView getTextViewAuthor()  {
            return textViewAuthor;
        }

        private ImageView getImageViewCover() {
            return imageViewCover;
        }

        private TextView getTextViewYear() {
            return textViewYear;
        }
    }
}
