/*
 * Holds a saved reading position made of header, sub name, book ISBN and chapter. Gson persists it
 * as JSON, and it is passed between screens as a Parcelable. Equality uses only the header and sub
 * name, while sorting groups by header and then by chapter number.
 */
package com.gallelix.booksummaries.database;

import android.os.Parcel;
import android.os.Parcelable;

public class Bookmark implements Parcelable, Comparable<Bookmark> {

  private String headerName;
  private String subName;
  private String bookIsbn;
  private int    bookChapter;

  /**
   * No-argument constructor that Gson can use when it rebuilds bookmarks from the stored JSON.
   */
  public Bookmark() {
  }

  public Bookmark(String headerName, String subName, String bookIsbn, int bookChapter) {
    this.headerName = headerName;
    this.subName = subName;
    this.bookIsbn = bookIsbn;
    this.bookChapter = bookChapter;
  }

  /**
   * Reads the fields in the same order that writeToParcel writes them.
   */
  protected Bookmark(Parcel in) {
    headerName = in.readString();
    subName = in.readString();
    bookIsbn = in.readString();
    bookChapter = in.readInt();
  }

  /**
   * Two bookmarks match when their header and sub name are equal; ISBN and chapter are ignored.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj instanceof Bookmark) {
      Bookmark bookmark = (Bookmark) obj;
      return bookmark.headerName.equals(headerName) && bookmark.subName.equals(subName);
    }
    return false;
  }

  /**
   * Hashes only headerName, which stays consistent with equals because equal bookmarks always
   * share a headerName; bookmarks that differ only in subName share a bucket. With a null header
   * the result is 17*7+0 = 119.
   */
  @Override
  public int hashCode() {
    int result = 7;
    result = 17 * result + (headerName != null ? headerName.hashCode() : 0);
    return result;
  }

  public String getHeaderName() {
    return headerName;
  }

  public void setHeaderName(String headerName) {
    this.headerName = headerName;
  }

  public String getSubName() {
    return subName;
  }

  public void setSubName(String subName) {
    this.subName = subName;
  }

  public String getBookIsbn() {
    return bookIsbn;
  }

  public void setBookIsbn(String bookIsbn) {
    this.bookIsbn = bookIsbn;
  }

  public int getBookChapter() {
    return bookChapter;
  }

  public void setBookChapter(int bookChapter) {
    this.bookChapter = bookChapter;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(headerName);
    dest.writeString(subName);
    dest.writeString(bookIsbn);
    dest.writeInt(bookChapter);
  }

  @SuppressWarnings("unused")
  public static final Creator<Bookmark> CREATOR = new Creator<Bookmark>() {
    @Override
    public Bookmark createFromParcel(Parcel in) {
      return new Bookmark(in);
    }

    @Override
    public Bookmark[] newArray(int size) {
      return new Bookmark[size];
    }
  };

  /**
   * Sorts by header name, then by ascending chapter: two bookmarks with header "A" and chapters 3
   * and 1 end up with chapter 1 first.
   */
  @Override
  public int compareTo(Bookmark o) {
    int headerCompare = headerName.compareTo(o.headerName);
    if (headerCompare != 0) {
      return headerCompare;
    }
    return Integer.compare(bookChapter, o.bookChapter);
  }
}
