/*
 * Checks which banner container tigasatu shows for each STATUS setting stored in the config
 * database. startWith writes the STATUS, BANNER and BANNERFB rows before launching the activity.
 * It then drains the main looper, where the banner load results are posted, before any visibility
 * is checked.
 */
package com.mivirex.watchmenow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.view.View;

import com.qualania.db.ConfigDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The STATUS setting picks the banner; a container shows only when its ad loads. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    /**
     * Nothing in this class calls runAll on the executor, so queued tasks stay unrun.
     */
    @Before
    public void setUp() {
        // The search itself is not run here.
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
    }

    private static tigasatu startWith(String status, String banner, String bannerFb) {
        ConfigDbHelper configDb = new ConfigDbHelper(RuntimeEnvironment.getApplication());
        String[][] settings = {{"STATUS", status}, {"BANNER", banner}, {"BANNERFB", bannerFb}};
        for (String[] setting : settings) {
            ContentValues row = new ContentValues();
            row.put("Tipe", setting[0]);
            row.put("IDIkeh", setting[1]);
            // Each setting is one row in movmovie, with the key in Tipe and the value in IDIkeh;
            // DbHelperTest shows that a later row for the same key wins.
            configDb.insertConfig("movmovie", row, null);
        }
        tigasatu activity = Robolectric.buildActivity(tigasatu.class, tigasatuTest.search("moon")).setup().get();
        // Idling delivers the posted ad-load results; without it, no banner would have reported
        // success or failure yet.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void assertShown(tigasatu activity, int facebook, int admob, int startApp) {
        assertEquals(facebook, activity.findViewById(R.id.bannerss).getVisibility());
        assertEquals(admob, activity.findViewById(R.id.bannerss2).getVisibility());
        assertEquals(startApp, activity.findViewById(R.id.startAppBanner1).getVisibility());
    }

    @Test
    public void statusOneShowsAdMob() {
        assertShown(startWith("1", "admob-unit", "fb-placement"), View.GONE, View.VISIBLE, View.GONE);
    }

    @Test
    public void statusZeroFallsBackToAdMobWhenFacebookFails() {
        // An empty BANNERFB id makes the first banner's load fail, and the test expects the
        // bannerss2 container to be shown in its place.
        assertShown(startWith("0", "admob-unit", ""), View.GONE, View.VISIBLE, View.GONE);
    }

    @Test
    public void statusTwoShowsStartApp() {
        assertShown(startWith("2", "admob-unit", "fb-placement"), View.GONE, View.GONE, View.VISIBLE);
    }

    @Test
    public void otherStatusLoadsNone() {
        // Status "3" is none of the handled values, so all three containers must stay GONE.
        assertShown(startWith("3", "admob-unit", "fb-placement"), View.GONE, View.GONE, View.GONE);
    }
}
