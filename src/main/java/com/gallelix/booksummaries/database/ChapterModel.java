/*
 * Maps a row of the "chapters" table, holding a chapter's number, title and body plus a foreign
 * reference to its BookModel, stored in the column named isbn. It is Parcelable so a chapter can
 * be handed between screens, with the book's own Parcel nested inside.
 */
package com.gallelix.booksummaries.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "chapters")
public class ChapterModel implements Parcelable {

  public static final String COLUMN_CHAPTER_NUMBER = "chapter_number";
  public static final String COLUMN_BODY = "body";
  public static final String COLUMN_TITLE = "title";
  public static final String COLUMN_BOOK_ISBN = "isbn";

  /**
   * Marked as the table id and also part of a uniqueCombo with the book column, so each pair of
   * chapter number and book is declared unique.
   */
  @DatabaseField(columnName = COLUMN_CHAPTER_NUMBER, id = true, uniqueCombo = true)
  private int chapter_number;
  @DatabaseField(columnName = COLUMN_BODY)
  private String body;
  @DatabaseField(columnName = COLUMN_TITLE)
  private String title;
  /**
   * As a foreign field, ORMLite stores the referenced book's id (its isbn) in this column, and by
   * default a loaded chapter's book has only that id filled.
   */
  @DatabaseField(columnName = COLUMN_BOOK_ISBN, foreign = true, index = true, uniqueCombo = true)
  private BookModel book;

  public ChapterModel() {
  }

  /**
   * The order must mirror writeToParcel: number, book, title, body. The book is rebuilt with
   * BookModel's class loader.
   */
  protected ChapterModel(Parcel in) {
    chapter_number = in.readInt();
    book = in.readParcelable(BookModel.class.getClassLoader());
    title = in.readString();
    body = in.readString();
  }

  public BookModel getBook() {
    return book;
  }

  public void setBook(BookModel book) {
    this.book = book;
  }

  public int getChapter_number() {
    return chapter_number;
  }

  public void setChapter_number(int chapter_number) {
    this.chapter_number = chapter_number;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getBody() {
    return body;
  }

  public void setBody(String body) {
    this.body = body;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(chapter_number);
    // Nests the book's parcel, which carries the book's scalar fields but never its chapters, so
    // writing does not recurse back into chapters.
    dest.writeParcelable(book, flags);
    dest.writeString(title);
    dest.writeString(body);
  }

  @SuppressWarnings("unused")
  public static final Creator<ChapterModel> CREATOR = new Creator<ChapterModel>() {
    @Override
    public ChapterModel createFromParcel(Parcel in) {
      return new ChapterModel(in);
    }

    @Override
    public ChapterModel[] newArray(int size) {
      return new ChapterModel[size];
    }
  };
}
