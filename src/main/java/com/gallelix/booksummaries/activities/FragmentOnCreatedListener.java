/*
 * Implemented by the activity that hosts ProgressFragment, which calls it once its views are bound.
 */
package com.gallelix.booksummaries.activities;

public interface FragmentOnCreatedListener {

    void onFragmentCreatedView();
}
