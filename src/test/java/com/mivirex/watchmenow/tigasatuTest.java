/*
 * Tests the results screen, tigasatu, against local HTTP servers. searchOn points the movie.server
 * system property at a server so that the app's request goes there, then starts the activity with
 * a query. It runs the paused AsyncTask executor and then the main looper, so the search runs in
 * the background and its results are applied on the main thread before the grid is read. The other
 * tests cover the offline dialog, the toolbar search and up navigation without running a search.
 */
package com.mivirex.watchmenow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import movieserver.MovieServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class tigasatuTest {

    /**
     * AsyncTasks queue on this executor and run only when a test calls runAll, which lets a test
     * check the progress bar both before and after the search.
     */
    private final PausedExecutorService executor = new PausedExecutorService();
    private HttpServer server;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    @After
    public void tearDown() {
        // Stopping with a delay of 0 frees the port at once. Clearing the property keeps a later
        // test from sending its request to a server that is gone.
        if (server != null) server.stop(0);
        System.clearProperty("movie.server");
    }

    /**
     * Package-private so that BannerTest can start tigasatu with the same query extra.
     */
    static Intent search(String query) {
        return new Intent(RuntimeEnvironment.getApplication(), tigasatu.class).putExtra("ibalpunsamo", query);
    }

    private tigasatu searchOn(HttpServer movieServer, String query) {
        server = movieServer;
        // NetworkUtils.getResponse appends the whole request address, URL-encoded, after this
        // prefix, so the server receives it as the value of u. Because the server was started on
        // port 0, the real port has to be read back here.
        System.setProperty("movie.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/?u=");
        tigasatu activity = Robolectric.buildActivity(tigasatu.class, search(query)).setup().get();
        // The bar is visible right after setup because the search task is queued but has not run
        // yet.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        // runAll does the background work; idle then runs what that work posted back to the main
        // thread, such as hiding the bar and filling the grid.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        return activity;
    }

    private static List<String> titlesShown(tigasatu activity) {
        // movieList is read directly, so this field must stay visible to the package.
        RecyclerView grid = activity.movieList;
        List<String> titles = new ArrayList<>();
        // Only attached children are counted, so this sees the rows that are laid out, which
        // covers the few results these tests expect.
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.judul)).getText().toString());
        }
        return titles;
    }

    private static int emptyView(tigasatu activity) {
        return activity.findViewById(R.id.lyt_not_found).getVisibility();
    }

    @Test
    public void twoWordQueryShowsMatchingTitles() throws IOException {
        tigasatu activity = searchOn(MovieServer.start(0, "stubs/catalog.json"), "moon garden");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.pobuasodo), toolbar.getTitle());
        assertNotNull(toolbar.getNavigationIcon());

        // The catalog server keeps a movie only when its lower-cased title contains every query
        // word. Both "moon" and "garden" occur in each of these titles, whatever their order, and
        // the titles come back in catalog order.
        assertEquals(Arrays.asList("The Moon Garden", "Garden of the Red Moon"), titlesShown(activity));
        assertEquals(View.GONE, emptyView(activity));
    }

    @Test
    public void queryWithAmpersandIsSentWhole() throws IOException {
        // Exactly one title may match, so the & has to arrive as part of the query rather than
        // splitting the request's parameters.
        tigasatu activity = searchOn(MovieServer.start(0, "stubs/catalog.json"), "harbor & moon");
        assertEquals(Arrays.asList("Harbor & Moon"), titlesShown(activity));
    }

    @Test
    public void queryMatchingNothingShowsEmptyView() throws IOException {
        tigasatu activity = searchOn(MovieServer.start(0, "stubs/catalog.json"), "zebra");
        // No title contains "zebra", so the server answers with an empty kalbe array and
        // lyt_not_found becomes visible.
        assertEquals(View.VISIBLE, emptyView(activity));
    }

    @Test
    public void itemsBeforeMalformedOneStayShown() throws IOException {
        // Hand-made server whose second item has only unid and unmee. The test expects the
        // complete first item to stay in the grid and the empty view to stay hidden.
        HttpServer answer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer.createContext("/", exchange -> {
            byte[] body = ("{\"kalbe\":[{\"unid\":1,\"unmee\":\"Quiet Garden\",\"ratun\":\"8\",\"contun\":\"c\","
                    + "\"unthum\":\"t\",\"descun\":\"d\",\"detum\":\"x\"},{\"unid\":2,\"unmee\":\"Broken\"}]}")
                    .getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent, so the client reads the whole JSON and then reaches
            // the end of the stream.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        answer.start();
        tigasatu activity = searchOn(answer, "garden");
        assertEquals(Arrays.asList("Quiet Garden"), titlesShown(activity));
        assertEquals(View.GONE, emptyView(activity));
    }

    @Test
    public void noNetworkShowsDialogAndOkStartsSameSearch() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, NetworkUtils.isNetworkAvailable returns false, which sends
        // tigasatu down its offline path.
        shadowOf(manager).setActiveNetworkInfo(null);
        tigasatu activity = Robolectric.buildActivity(tigasatu.class, search("moon")).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.prob), title.getText().toString());
        assertEquals(activity.getString(R.string.ngeleg), message.getText().toString());
        // The dialog cannot be cancelled, so pressing OK is the only way past it.
        assertFalse(shadowOf(dialog).isCancelable());
        // A count of 0 proves that no search task was queued while offline.
        assertEquals(0, executor.runAll());

        // OK must start tigasatu again with the same query "moon", as a retry.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(tigasatu.class.getName(), again.getComponent().getClassName());
        assertEquals("moon", again.getStringExtra("ibalpunsamo"));
    }

    @Test
    public void toolbarSearchOpensNewResultsAndFocusLossClearsField() {
        tigasatu activity = Robolectric.buildActivity(tigasatu.class, search("moon")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.ibalpunsamo);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();

        search.setQuery("iron valley", true);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(tigasatu.class.getName(), next.getComponent().getClassName());
        assertEquals("iron valley", next.getStringExtra("ibalpunsamo"));

        item.expandActionView();
        // Submit false only fills the field; the focus listener is then called directly with
        // false, to act as if the user left the field.
        search.setQuery("iron", false);
        View field = search.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        field.getOnFocusChangeListener().onFocusChange(field, false);
        // Losing focus must both empty the field and collapse the search item.
        assertEquals("", search.getQuery().toString());
        assertFalse(item.isActionViewExpanded());
    }

    @Test
    public void upOpensStartScreenOnTopOfTask() {
        tigasatu activity = Robolectric.buildActivity(tigasatu.class, search("moon")).setup().get();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(empatsatu.class.getName(), next.getComponent().getClassName());
        // Together these flags return to an existing empatsatu lower in the task and reuse it,
        // instead of stacking a new copy on top.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, next.getFlags());
    }
}
