/*
 * Checks the two database helpers against the Robolectric application context. ConfigDbHelper
 * stores key/value settings in movmovie, and ItemDbHelper stores saved films in leminlemin and
 * rebuilds them as MovieItem objects.
 */
package com.qualania.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.qualania.model.MovieItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    @Test
    public void configGivesLastValueOfKeyOrEmpty() {
        ConfigDbHelper configDb = new ConfigDbHelper(RuntimeEnvironment.getApplication());
        // Writing "0" and then "1" for STATUS shows that duplicate keys are accepted and that the
        // last row written wins.
        for (String value : new String[]{"0", "1"}) {
            ContentValues row = new ContentValues();
            row.put("Tipe", "STATUS");
            row.put("IDIkeh", value);
            configDb.insertConfig("movmovie", row, null);
        }
        assertEquals("1", configDb.getConfigValue("STATUS"));
        // A key with no row gives an empty string rather than null.
        assertEquals("", configDb.getConfigValue("BANNER"));
    }

    @Test
    public void savedMovieKeepsEveryColumnAndDeleteRemovesAllRows() {
        ItemDbHelper itemDb = new ItemDbHelper(RuntimeEnvironment.getApplication());
        ContentValues row = new ContentValues();
        row.put("unid", 7);
        row.put("unmee", "Iron Valley");
        row.put("ratun", "6.8");
        row.put("contun", "Action");
        row.put("unthum", "iron-valley.png");
        row.put("detum", "2020, 112 min");
        row.put("descun", "Miners defend their valley.");
        // The same row is inserted twice on purpose: both rows are kept, which is why getAllItems
        // returns 2.
        itemDb.insertItem("leminlemin", row, null);
        itemDb.insertItem("leminlemin", row, null);
        // isItemSaved takes the id as a String and matches it against the stored unid of 7.
        assertTrue(itemDb.isItemSaved("7"));

        List<MovieItem> saved = itemDb.getAllItems();
        assertEquals(2, saved.size());
        MovieItem movie = saved.get(0);
        assertEquals(7, movie.getId());
        assertEquals("Iron Valley", movie.getTitle());
        assertEquals("6.8", movie.getRating());
        assertEquals("Action", movie.getContent());
        assertEquals("iron-valley.png", movie.getThumbnail());
        assertEquals("2020, 112 min", movie.getDetail());
        assertEquals("Miners defend their valley.", movie.getDescription());

        // deleteItem removes every row with that id, so both duplicates go and the list comes back
        // empty.
        itemDb.deleteItem("7");
        assertFalse(itemDb.isItemSaved("7"));
        assertTrue(itemDb.getAllItems().isEmpty());
    }
}
