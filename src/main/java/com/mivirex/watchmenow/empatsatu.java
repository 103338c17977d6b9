/*
 * Launcher screen that shows the limaenam layout with its toolbar as the action bar. The search
 * view in that toolbar's menu starts tigasatu with each submitted query under the extra key
 * "ibalpunsamo".
 */
package com.mivirex.watchmenow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

/**
 * Layar awal: toolbar (berjudul app_name dari label aplikasi) dengan kolom pencarian yang membuka
 * {@link tigasatu}.
 */
public class empatsatu extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.limaenam);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Setting the toolbar as the support action bar is what lets onCreateOptionsMenu place the
        // manuutamo menu, and with it the search field, in this toolbar.
        setSupportActionBar(toolbar);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.manuutamo, menu);
        // The ibalpunsamo menu item must carry a SearchView as its action view, or this cast
        // throws.
        SearchView search = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.ibalpunsamo));
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Kirim input query ke tigasatu
                Intent openMediaItem = new Intent(empatsatu.this, tigasatu.class);
                // This is the same key that tigasatuTest.search uses to start tigasatu directly,
                // so both ways of opening the results screen pass the query alike.
                openMediaItem.putExtra("ibalpunsamo", s);
                startActivity(openMediaItem);
                // Focus is dropped from the field only after the results screen has been started.
                search.clearFocus();
                // Returning false reports the submit as unhandled, so the SearchView may still
                // apply its own default action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing alone does nothing; only a submit starts a search.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
}
