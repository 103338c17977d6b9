/*
 * Shows movie search results for a query as a grid, plus one banner ad. onCreate reads ad ids and
 * the ad mode through ConfigDbHelper and builds the ad views. If a network is available, it runs
 * FetchMoviesTask on a URL assembled from decoded pieces, the encoded query, values from
 * ServerConfig and ApiEndpoints, and the package name. The response is parsed into MovieItem
 * objects, which showMovies hands to a MovieAdapter. With no network, a non-cancelable dialog
 * offers a restart. Submitting a new search opens a fresh copy of this activity, and back always
 * leads to empatsatu.
 */
package com.mivirex.watchmenow;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.qualania.adapter.MovieAdapter;
import com.qualania.db.ConfigDbHelper;
import com.qualania.model.MovieItem;
import com.qualania.util.NetworkUtils;
import com.qualania.util.SpacingItemDecoration;
import com.qualania.util.StringCipher;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tigasatu extends AppCompatActivity {

    /**
     * The grid is hidden while loading and shown again once the request ends, even when the empty
     * view also appears.
     */
    public RecyclerView movieList;
    MovieAdapter adapter;
    /**
     * Only FetchMoviesTask.onPostExecute adds to this list, and showMovies passes it to a new
     * adapter.
     */
    ArrayList<MovieItem> movies;
    private ProgressBar progressBar;
    private LinearLayout emptyView;
    private LinearLayout fbBannerContainer;
    private LinearLayout admobBannerContainer;

    /**
     * Each of these is created in setupAds whatever the ad mode, because a failure listener for
     * one network loads the other network's view.
     */
    private Banner startAppBanner;
    private AdView admobView;
    private AdRequest adRequest;
    private com.facebook.ads.AdView fbAdView;
    String query;

    ConfigDbHelper configDb;
    /**
     * Set again on every onCreate and appended as the last part of the request URL.
     */
    public static String packageName;
    String admobBannerId;
    String fbBannerId;
    /**
     * Ad mode text read from config, compared in setupAds against "0", "1" and "2".
     */
    String adStatus;
    String appId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tujuhlapan);

        // Each config value must be read before setupAds runs, because setupAds builds the ad
        // views from these ids. getConfigValue returns an empty string for a key with no row.
        configDb = new ConfigDbHelper(this);
        admobBannerId = configDb.getConfigValue("BANNER");
        appId = configDb.getConfigValue("ID");
        fbBannerId = configDb.getConfigValue("BANNERFB");
        adStatus = configDb.getConfigValue("STATUS");

        // Read before the fetch below, which appends it to the URL.
        packageName = getApplicationContext().getPackageName();

        // Inisialisasi toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.pobuasodo));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The starting intent must carry the "ibalpunsamo" extra, or replace throws. Spaces become
        // '*' and the query is URL-encoded before it goes into the URL, so "star wars" is sent as
        // "star*wars" and "a & b" as "a*%26*b".
        query = Uri.encode(getIntent().getStringExtra("ibalpunsamo").replace(" ","*"));
        // Inisialisasi movie ArrayList
        movies = new ArrayList<>();

        // Setup ad
        setupAds();
        // Referensi ke empty view (muncul sebagai layar kosong ketika data RecyclerView tidak ditampilkan)
        emptyView = findViewById(R.id.lyt_not_found);
        // Referensi ke progress bar
        progressBar = findViewById(R.id.progressBar);
        // Referensi ke recycler view
        movieList = findViewById(R.id.vertical_courses_list);
        // Tentukan jumlah kolom tata letak
        int numberOfColumns = getResources().getInteger(R.integer.number_col);
        // Tentukan ukuran tata letak recycler view
        movieList.setHasFixedSize(true);
        // Tentukan tata letak lintas baris recycler view (grid)
        movieList.setLayoutManager(new GridLayoutManager(this, numberOfColumns));

        // Atur spasi di antara item pada list movie
        SpacingItemDecoration decoration = new SpacingItemDecoration(this, R.dimen.offsets);
        movieList.addItemDecoration(decoration);

        // Without a network no task is started, so the progress bar, grid and empty view keep
        // their layout defaults.
        if (NetworkUtils.isNetworkAvailable(tigasatu.this)) {
            // The decoded base and three decoded separators sit around the query, the two config
            // values and the package name. The whole string reaches doInBackground as params[0].
            new FetchMoviesTask().execute(StringCipher.decode("\u0192\u01cc\u01ae\u01be\u01cc\u0136\u0142\u0124\u01c4\u01b6\u0184\u01b2\u01a4\u01a2\u01d0\u019e\u01b2\u01ac\u01c8\u0142\u01b2\u01d6\u01ba\u013c\u01ca\u018c\u01be\u0188\u01ce\u0144\u019c\u01c2\u01b2\u01b8\u01c4\u01ae\u0140\u01a6\u01ae\u01c6\u0140\u01b0\u0198\u01ba\u01b0\u01a8\u015e", getString(R.string.meme)) + query + StringCipher.decode("\u0126\u0196\u0198\u01ae\u019e\u01ac\u014c", getString(R.string.manjah)) + ServerConfig.getValue() + StringCipher.decode("\u0126\u0196\u0198\u01ae\u01a6\u01c0\u01bc\u013c", getString(R.string.manjah)) + ApiEndpoints.getValue() + StringCipher.decode("\u0126\u0188\u01ca\u0122\u0140\u0160", getString(R.string.manjah)) + packageName);
        } else {
            AlertDialog.Builder networkError = new AlertDialog.Builder(this);
            networkError.setTitle(getString(R.string.prob));
            networkError.setMessage(getString(R.string.ngeleg));
            networkError.setCancelable(false);
            // OK starts this activity again with its own intent, so the same search extra is
            // reused. This instance is not finished here.
            networkError.setPositiveButton("OK", (dialog, id) -> {
                dialog.dismiss();
                startActivity(getIntent());
            });

            AlertDialog alertNetworkError = networkError.create();
            alertNetworkError.show();
        }

    }


    /**
     * Both banner views are attached to their containers before any load, so either one can be
     * used as a fallback. The StartApp banner starts hidden and only its listener shows it.
     */
    private void setupAds() {
        // Iklan Facebook
        fbBannerContainer = findViewById(R.id.bannerss);
        // StartApp Ad
        startAppBanner = findViewById(R.id.startAppBanner1);
        startAppBanner.hideBanner();

        // Facebook banner ad
        fbAdView = new com.facebook.ads.AdView(this, fbBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        fbBannerContainer.addView(fbAdView);

        // Admob Ads
        admobBannerContainer = findViewById(R.id.bannerss2);
        admobView = new AdView(this);
        admobView.setAdUnitId(admobBannerId);
        admobView.setAdSize(AdSize.SMART_BANNER);
        admobBannerContainer.addView(admobView);
        adRequest = new AdRequest.Builder().build();

        // "0" loads Facebook first with AdMob as a fallback, and "1" is the reverse. "2" only
        // installs the StartApp listener. Any other value, including the empty string from a
        // missing config row, loads no banner.
        if (Objects.equals(adStatus, "0")) {
            // Load Facebook Banner Ad
            fbAdView.loadAd();
            // Listener untuk iklan Facebook
            setupFacebookAdListener();
        } else if (Objects.equals(adStatus, "1")) {
            // Load AdMob Banner Ad
            admobView.loadAd(adRequest);
            // Listener untuk iklan AdMob
            setupAdMobListener();
        } else if (Objects.equals(adStatus, "2")) {
            // Listener untuk StartApp Banner Ad
            setupStartAppBanner();
        }
    }


    /**
     * A Facebook error hides its container and loads the AdMob view that setupAds already
     * attached. The AdMob listener only shows or hides its own container, so there is no further
     * fallback after it.
     */
    private void setupFacebookAdListener() {
        fbAdView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                // Sembunyikan Facebook Ad container, lalu load iklan AdMob
                fbBannerContainer.setVisibility(View.GONE);
                admobView.loadAd(adRequest);
                admobView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        admobBannerContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        admobBannerContainer.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                fbBannerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
    }


    /**
     * Mirrors the Facebook path. An AdMob failure hides its container and loads Facebook, whose
     * listener only toggles the Facebook container's visibility.
     */
    private void setupAdMobListener() {
        if (admobView != null) {
            admobView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    admobBannerContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    admobBannerContainer.setVisibility(View.GONE);
                    // Load Facebook Ad
                    fbAdView.loadAd();
                    // Listener untuk iklan Facebook
                    fbAdView.setAdListener(new com.facebook.ads.AdListener() {
                        @Override
                        public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                            fbBannerContainer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdLoaded(com.facebook.ads.Ad ad) {
                            fbBannerContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdClicked(com.facebook.ads.Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(com.facebook.ads.Ad ad) {

                        }
                    });
                }
            });
        }
    }


    /**
     * setupAds called hideBanner, so a received ad needs both showBanner and VISIBLE here. A
     * failed ad leaves the banner hidden.
     */
    private void setupStartAppBanner() {
        startAppBanner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                startAppBanner.showBanner();
                startAppBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailedToReceiveAd(View view) {

            }

            @Override
            public void onClick(View view) {

            }
        });
    }


    /**
     * Wires the toolbar SearchView so that each submitted query opens a new results screen.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu dari file XML (res/menu/manuutamo.xml).
        getMenuInflater().inflate(R.menu.manuutamo, menu);

        // Dapatkan menu item menggunakan ID item (ibalpunsamo).
        MenuItem searchItem = menu.findItem(R.id.ibalpunsamo);

        // Dapatkan SearchView menggunakan fungsi searchItem
        SearchView search = (SearchView) MenuItemCompat.getActionView(searchItem);

        // Clear query saat close
        search.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Losing focus collapses and empties the search field, so it reopens blank.
                // onQueryTextSubmit clears focus, so this also runs after every submit.
                if (!hasFocus) {
                    MenuItemCompat.collapseActionView(searchItem);
                    search.setQuery("", false);
                }
            }
        });

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Buat intent untuk meluncurkan {@link tigasatu}
                Intent openMediaItem= new Intent(tigasatu.this,tigasatu.class);
                // Kirim input query ke intent
                openMediaItem.putExtra("ibalpunsamo",s);
                startActivity(openMediaItem);
                search.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * true hides both the grid and the empty view. false shows only the grid and leaves the empty
     * view to onPostExecute or showMovies.
     */
    private void showLoading(boolean state) {

        if (state) { // Menampilkan progress bar selama data dimuat
            progressBar.setVisibility(View.VISIBLE);
            movieList.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else { // Menyembunyikan progress bar setelah data dimuat
            progressBar.setVisibility(View.GONE);
            movieList.setVisibility(View.VISIBLE);
        }

    }


    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Inner task that touches the activity's views in onPreExecute and onPostExecute, which run on
     * the main thread. Only doInBackground runs off it.
     */
    @SuppressLint("StaticFieldLeak")
    private class FetchMoviesTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading(true);
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the first argument is used, and the raw response text goes to onPostExecute
            // unchanged.
            return NetworkUtils.getResponse(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            showLoading(false);

            // A null or empty response skips parsing and shows the empty view, with no adapter
            // set.
            if (s != null && s.length() != 0) {
                try {
                    // Pisahkan hasil JSON ke JSONObject
                    JSONObject json = new JSONObject(s);
                    // Pisahkan array objek JSON dengan key kalbe
                    JSONArray itemsArray = json.getJSONArray("kalbe");
                    // Iterasi melalui objek JSON untuk mengumpulkan hasil di list
                    for (int i = 0; i < itemsArray.length(); i++) {
                        // Pisahkan objek JSON saat ini
                        JSONObject currentCourse = itemsArray.getJSONObject(i);

                        // Buat dan isi objek baru menggunakan data yang dikemas
                        MovieItem item = new MovieItem();
                        item.setId(currentCourse.getInt("unid"));
                        item.setTitle(currentCourse.getString("unmee"));
                        item.setRating(currentCourse.getString("ratun"));
                        item.setContent(currentCourse.getString("contun"));
                        item.setThumbnail(currentCourse.getString("unthum"));
                        item.setDescription(currentCourse.getString("descun"));
                        item.setDetail(currentCourse.getString("detum"));

                        movies.add(item);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showMovies();
            } else {
                // Tampilkan empty view
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Builds a new adapter over the shared list and shows the empty view when that list has no
     * items.
     */
    private void showMovies() {
        adapter = new MovieAdapter(this, movies);
        movieList.setAdapter(adapter);
        if (adapter.getItemCount()==0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

    }


    /**
     * super is not called. If an empatsatu is already in the task, CLEAR_TOP finishes everything
     * above it, this activity included. SINGLE_TOP then delivers the intent to that existing
     * instance instead of creating a new one.
     */
    @Override
    public void onBackPressed() {
        // Buat intent untuk meluncurkan {@link empatsatu}
        Intent openMainActivity = new Intent(tigasatu.this, empatsatu.class);
        openMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(openMainActivity);
    }


    // AdView Lifecycle Methods
    @Override
    public void onPause() {
        // The AdMob view is paused before the activity pauses and resumed only after
        // super.onResume.
        if (admobView != null) admobView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (admobView != null) admobView.resume();
    }

    @Override
    public void onDestroy() {
        // The Facebook view is destroyed and cleared. The AdMob view is destroyed but its field is
        // kept.
        if (fbAdView != null) {
            fbAdView.destroy();
            fbAdView = null;
        }
        if (admobView != null) admobView.destroy();
        super.onDestroy();
    }


}
