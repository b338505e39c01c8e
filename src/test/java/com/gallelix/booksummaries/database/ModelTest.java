/*
 * Robolectric tests that pin the model classes' contracts: how Bookmark equality and ordering
 * work, and that ChapterModel (with its nested BookModel) and Bookmark come back from an Android
 * Parcel with every field intact. The roundTrip helper writes a model, rewinds the parcel and
 * rebuilds the model through the class's CREATOR, so each parcel check tests writeToParcel and
 * createFromParcel against each other.
 */
package com.gallelix.booksummaries.database;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

  private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
    Parcel parcel = Parcel.obtain();
    value.writeToParcel(parcel, 0);
    // After writing, the data position sits at the end, so without this rewind createFromParcel
    // would start reading past the written data.
    parcel.setDataPosition(0);
    T copy = creator.createFromParcel(parcel);
    // The copy is fully built by this point, so the parcel can go back to Android's pool.
    parcel.recycle();
    return copy;
  }

  @Test
  public void bookmarksMatchOnBookAndChapterTitleAndSortByBookThenChapter() {
    Bookmark solitude = new Bookmark("Walden", "Solitude", "1", 2);
    // Equality ignores the ISBN and the chapter number: these two differ in both yet must be
    // equal, while changing the book or chapter title breaks equality.
    assertEquals(solitude, new Bookmark("Walden", "Solitude", "2", 5));
    assertNotEquals(solitude, new Bookmark("Walden", "Economy", "1", 2));
    assertNotEquals(solitude, new Bookmark("Meditations", "Solitude", "1", 2));

    Bookmark economy = new Bookmark("Walden", "Economy", "1", 0);
    Bookmark prince = new Bookmark("The Prince", "Fear and Love", "3", 9);
    List<Bookmark> list = new ArrayList<>(Arrays.asList(solitude, economy, prince));
    // The expected order compares the book name first ("The Prince" before "Walden"), then the
    // chapter title within a book ("Economy" before "Solitude").
    Collections.sort(list);
    assertEquals(Arrays.asList(prince, economy, solitude), list);
  }

  @Test
  public void modelsSurviveParcelsWithChapterNestingItsBook() {
    Parcel parcel = Parcel.obtain();
    // These are raw writes in the order BookModel.CREATOR reads its fields: ISBN, name, author,
    // year, cover, store link; reordering those reads breaks this test.
    parcel.writeString("1");
    parcel.writeString("Walden");
    parcel.writeString("Henry David Thoreau");
    parcel.writeInt(1854);
    parcel.writeString("cover_walden");
    parcel.writeString("https://example.com/walden");
    parcel.setDataPosition(0);
    BookModel book = BookModel.CREATOR.createFromParcel(parcel);
    parcel.recycle();

    ChapterModel chapter = new ChapterModel();
    chapter.setChapter_number(3);
    chapter.setTitle("Solitude");
    chapter.setBody("<p>Alone</p>");
    // Setting the book makes the round trip cover the nested BookModel, which is checked field by
    // field below.
    chapter.setBook(book);
    ChapterModel copy = roundTrip(chapter, ChapterModel.CREATOR);
    assertEquals(3, copy.getChapter_number());
    assertEquals("Solitude", copy.getTitle());
    assertEquals("<p>Alone</p>", copy.getBody());
    BookModel copiedBook = copy.getBook();
    assertEquals("1", copiedBook.getIsbn());
    assertEquals("Walden", copiedBook.getName());
    assertEquals("Henry David Thoreau", copiedBook.getAuthor());
    assertEquals(1854, copiedBook.getYear());
    assertEquals("cover_walden", copiedBook.getCover());
    assertEquals("https://example.com/walden", copiedBook.getAmazon());

    Bookmark bookmark = roundTrip(new Bookmark("Walden", "Solitude", "1", 2), Bookmark.CREATOR);
    assertEquals("Walden", bookmark.getHeaderName());
    assertEquals("Solitude", bookmark.getSubName());
    assertEquals("1", bookmark.getBookIsbn());
    assertEquals(2, bookmark.getBookChapter());
  }
}
