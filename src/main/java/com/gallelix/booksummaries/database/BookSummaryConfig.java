/*
 * Names the bundled database file and the version that triggers recopying it.
 */
package com.gallelix.booksummaries.database;

class BookSummaryConfig {

  static final String DATABASE_NAME = "BookDatabase.db";
  static final int DATABASE_VERSION = 109;
}
