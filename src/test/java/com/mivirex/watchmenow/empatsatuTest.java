/*
 * Drives the real toolbar menu: the search item is found, expanded and given a query with submit
 * set. The next activity recorded by Robolectric must then be tigasatu carrying that query.
 */
package com.mivirex.watchmenow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app at its launcher screen, as a person would, and searches from its toolbar. */
@RunWith(RobolectricTestRunner.class)
public class empatsatuTest {

    @Test
    public void searchSubmitOpensResultsWithQuery() {
        empatsatu activity = Robolectric.buildActivity(empatsatu.class).setup().get();
        // Runs any work posted to the main looper during setup before the toolbar and its menu are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle());

        MenuItem item = toolbar.getMenu().findItem(R.id.ibalpunsamo);
        // setQuery with submit true reaches onQueryTextSubmit the same way that pressing Enter in
        // the field would.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery("moon garden", true);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(tigasatu.class.getName(), next.getComponent().getClassName());
        assertEquals("moon garden", next.getStringExtra("ibalpunsamo"));
    }
}
