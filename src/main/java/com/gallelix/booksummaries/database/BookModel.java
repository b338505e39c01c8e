/*
 * Maps a row of the "books" table through ORMLite annotations and carries the same scalar fields
 * across Android Parcels, so book lists can travel in fragment arguments. The isbn column is the
 * primary key, and ChapterModel's foreign book field links chapters back to it. Parcelling writes
 * and reads six fields in one fixed order and leaves the chapter collection out, so a book rebuilt
 * from a Parcel has null chapters. Books sort by name.
 */
package com.gallelix.booksummaries.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "books")
public class BookModel implements Parcelable, Comparable<BookModel> {

  private static final String COLUMN_ISBN = "isbn";
  private static final String COLUMN_NAME = "name";
  private static final String COLUMN_AUTHOR = "author";
  private static final String COLUMN_YEAR = "year";
  private static final String COLUMN_COVER = "image";
  private static final String COLUMN_AMAZON = "amazon";

  @DatabaseField(columnName = COLUMN_ISBN, id = true)
  private String isbn;

  @DatabaseField(columnName = COLUMN_NAME)
  private String name;

  @DatabaseField(columnName = COLUMN_AUTHOR)
  private String author;

  @DatabaseField(columnName = COLUMN_YEAR)
  private int    year;

  @DatabaseField(columnName = COLUMN_COVER)
  private String cover;

  @DatabaseField(columnName = COLUMN_AMAZON)
  private String amazon;

  /**
   * ORMLite fills this from chapter rows whose foreign book column holds this book's isbn; it is
   * never written to a Parcel.
   */
  @ForeignCollectionField
  private ForeignCollection<ChapterModel> chapters;

  /**
   * No-argument constructor that ORMLite uses to instantiate rows.
   */
  public BookModel() {
  }

  /**
   * The read order must match writeToParcel exactly, or values land in the wrong fields.
   */
  protected BookModel(Parcel in) {
    isbn = in.readString();
    name = in.readString();
    author = in.readString();
    year = in.readInt();
    cover = in.readString();
    amazon = in.readString();
  }

  public String getIsbn() {
    return isbn;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getAuthor() {
    return author;
  }

  public int getYear() {
    return year;
  }

  public String getCover() {
    return cover;
  }

  public String getAmazon() {
    return amazon;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(isbn);
    dest.writeString(name);
    dest.writeString(author);
    dest.writeInt(year);
    dest.writeString(cover);
    dest.writeString(amazon);
  }

  @SuppressWarnings("unused")
  public static final Creator<BookModel> CREATOR = new Creator<BookModel>() {
    @Override
    public BookModel createFromParcel(Parcel in) {
      return new BookModel(in);
    }

    @Override
    public BookModel[] newArray(int size) {
      return new BookModel[size];
    }
  };

  /**
   * Orders by name with String.compareTo, which is case-sensitive: for example "Zen" sorts before
   * "art" because uppercase letters have lower char values.
   */
  @Override
  public int compareTo(BookModel o) {
    return this.name.compareTo(o.name);
  }
}
