/*
 * Drives the home screen that the manifest launches. start builds it through StartApp.launch, tap
 * clicks a view by id, and pick fires a drawer menu item. The ad stubs fill at once, so Start and
 * Scores open nothing until idle runs the main looper; a second tap before that, or no network,
 * opens the next screen at once.
 */
package com.seldezo.iqtest;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;

import com.flurry.android.FlurryAgent;
import com.iqtestsmartquiz.iqtestbraingame.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    MainActivity home;

    void start() throws Exception {
        home = (MainActivity) StartApp.launch();
    }

    void tap(int id) {
        home.findViewById(id).performClick();
    }

    void pick(int item) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        // performIdentifierAction runs the menu's handling for the item as if its drawer entry
        // were tapped.
        nav.getMenu().performIdentifierAction(item, 0);
    }

    // An animated drawer settles only as it scrolls.
    DrawerLayout settled() {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Twenty one-second steps, each followed by computeScroll to apply the scroller's
        // progress, give any drawer animation time to finish.
        for (int i = 0; i < 20; i++) {
            pass(1);
            drawer.computeScroll();
        }
        return drawer;
    }

    @Test
    public void startShowsHome() throws Exception {
        start();
        // The manifest's application class is in use, so its start-up, including the analytics
        // session checked next, has run.
        assertTrue(app instanceof MyApplication);
        assertTrue(FlurryAgent.isSessionActive());
        assertEquals("Home", home.getSupportActionBar().getTitle().toString());
        assertNotNull(((Toolbar) home.findViewById(R.id.toolbar)).getNavigationIcon());
        // The drawer starts closed, even after any animation has settled.
        assertFalse(settled().isDrawerOpen(Gravity.START));
        // isShown also requires every ancestor to be visible, so each tile and the banner must
        // really appear on screen.
        for (int tile : new int[]{R.id.llstart, R.id.llScore, R.id.llmoreapp, R.id.llRateus, R.id.adView_ad2}) {
            assertTrue(home.findViewById(tile).isShown());
        }
    }

    @Test
    public void startTileShowsTheAdThenOpensInstructions() throws Exception {
        start();
        tap(R.id.llstart);
        // Nothing opens on the tap itself; the ad holds the next screen back.
        assertNull(next());
        // The network is gone by the time the ad closes, and still exactly one Instructions screen
        // opens.
        noNetwork();
        idle();
        assertEquals(InstructionActivity.class.getName(), nextScreen());
        assertNull(next());
    }

    @Test
    public void startTileOpensInstructionsAtOnceWhenNoAdIsLoadedOrAdsAreOff() throws Exception {
        start();
        tap(R.id.llstart);
        // The second tap comes before the looper idles, so it opens Instructions at once; idle
        // then lets the first tap's ad close and open a second one.
        tap(R.id.llstart);
        assertEquals(InstructionActivity.class.getName(), nextScreen());
        idle();
        assertEquals(InstructionActivity.class.getName(), nextScreen());
        assertNull(next());

        noNetwork();
        // With no network ads are off, so one tap opens the screen immediately.
        tap(R.id.llstart);
        assertEquals(InstructionActivity.class.getName(), nextScreen());
    }

    @Test
    public void outdatedAppOpensNoTestButStillTheScores() throws Exception {
        // versionCode 0 makes VersionChecker return false as long as min_version_code is above 0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        start();
        tap(R.id.llstart);
        idle();
        // The refusal appears only after idle, so the ad comes first here too.
        assertEquals("Please update your app", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        // Scores has no version gate, but it also waits for idle before it opens.
        tap(R.id.llScore);
        assertNull(next());
        idle();
        assertEquals(ScoresActivity.class.getName(), nextScreen());
    }

    @Test
    public void moreAppsAndRateUsFromTilesAndDrawer() throws Exception {
        start();
        tap(R.id.llmoreapp);
        // Store links use the market: scheme while some app handles it; the tiles and the drawer
        // entries lead to the same pages.
        assertEquals("market://search?q=pub:ExampleStudio", nextPage());
        pick(R.id.nav_reteus);
        assertEquals("market://details?id=com.iqtestsmartquiz.iqtestbraingame", nextPage());

        // From here on market: has no handler, so both tiles and drawer entries fall back to the
        // http store pages.
        onlyBrowser();
        tap(R.id.llRateus);
        assertEquals("http://play.google.com/store/apps/details?id=com.iqtestsmartquiz.iqtestbraingame", nextPage());
        pick(R.id.nav_moreapp);
        assertEquals("http://play.google.com/store/apps/developer?id=ExampleStudio", nextPage());
    }

    @Test
    public void drawerHomeOnlyClosesItAndBackClosesItBeforeLeaving() throws Exception {
        start();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(Gravity.START, false);
        // Home in the drawer closes it and starts no screen.
        pick(R.id.nav_home);
        assertFalse(settled().isDrawerOpen(Gravity.START));
        assertNull(next());

        drawer.openDrawer(Gravity.START, false);
        // The first Back only closes the open drawer; the second, with the drawer closed, finishes
        // the activity.
        home.onBackPressed();
        assertFalse(settled().isDrawerOpen(Gravity.START));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
