/*
 * Opens the results screen with the extras the test screen sends (times, point, iq, rank) and
 * checks its delay, its texts and its buttons. Home, Back and Up must each start MainActivity with
 * CLEAR_TOP and finish this screen, which assertWentHome checks on the next started intent.
 */
package com.seldezo.iqtest;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.iqtestsmartquiz.iqtestbraingame.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResultsTest extends AppTest {

    ResultsActivity results;

    void open() {
        Intent intent = new Intent(app, ResultsActivity.class)
                .putExtra("times", "3:10").putExtra("point", "120").putExtra("iq", "1").putExtra("rank", "(Smart)");
        // setup takes the activity through create, start and resume, so the screen is shown and
        // its delayed work is posted.
        results = Robolectric.buildActivity(ResultsActivity.class, intent).setup().get();
    }

    void tap(int id) {
        results.findViewById(id).performClick();
    }

    void assertWentHome() {
        Intent home = next();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Masking keeps only that bit, so the check holds whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(results.isFinishing());
    }

    @Test
    public void preparingForFiveSecondsThenScoreAndRank() {
        open();
        // After 4 seconds the preparing view still shows; 1 more second switches to the results,
        // so the switch falls after 4 and by 5 seconds.
        pass(4);
        assertEquals(View.VISIBLE, results.findViewById(R.id.llprepairing).getVisibility());
        assertEquals(View.GONE, results.findViewById(R.id.llresulrts).getVisibility());
        pass(1);
        assertEquals(View.GONE, results.findViewById(R.id.llprepairing).getVisibility());
        assertEquals(View.VISIBLE, results.findViewById(R.id.llresulrts).getVisibility());
        assertEquals("Results", results.getSupportActionBar().getTitle().toString());
        // The score shown is the point extra, not iq.
        assertEquals("120", ((TextView) results.findViewById(R.id.tvScore)).getText().toString());
        assertEquals("(Smart)", ((TextView) results.findViewById(R.id.tvRank)).getText().toString());
    }

    @Test
    public void homeBackAndUpGoHome() {
        open();
        tap(R.id.btnHome);
        assertWentHome();
        // Each path needs a fresh activity, since the previous one is finishing.
        open();
        results.onBackPressed();
        assertWentHome();
        open();
        shadowOf(results).clickMenuItem(android.R.id.home);
        assertWentHome();
    }

    @Test
    public void retakeMoreAndShare() {
        open();
        tap(R.id.btnRetake);
        // Retake starts a new test.
        assertEquals(TestActivity.class.getName(), nextScreen());
        tap(R.id.btnMore);
        assertEquals("market://search?q=pub:ExampleStudio", nextPage());
        tap(R.id.btnShare);
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text begins with the point extra, 120 here.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("My Iq score is 120 ."));
    }

    @Test
    public void withoutStoreOrShareAppsTheWebPagesOpen() {
        open();
        onlyBrowser();
        tap(R.id.btnMore);
        assertEquals("http://play.google.com/store/apps/developer?id=ExampleStudio", nextPage());
        // With no share target, Share opens the app's store web page instead.
        tap(R.id.btnShare);
        assertEquals("http://play.google.com/store/apps/details?id=com.iqtestsmartquiz.iqtestbraingame", nextPage());
    }
}
