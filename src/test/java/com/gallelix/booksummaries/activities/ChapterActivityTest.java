package com.gallelix.booksummaries.activities;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gallelix.booksummaries.R;
import com.gallelix.booksummaries.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.gallelix.booksummaries.TestSupport.WALDEN;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChapterActivityTest {

  @Before
  public void setUp() throws Exception {
    TestSupport.reset();
  }

  @Test
  public void opensBookAtFirstPage() {
    ChapterActivity activity = TestSupport.open(TestSupport.bookIntent(WALDEN, "Walden")).get();
    assertEquals("Walden", activity.getSupportActionBar().getTitle());
    ViewPager pager = activity.findViewById(R.id.container);
    assertEquals(0, pager.getCurrentItem());
    assertEquals(4, pager.getAdapter().getCount());
    TextView title = pager.findViewById(R.id.chapter_title);
    assertEquals("Economy", title.getText().toString());
  }
}
