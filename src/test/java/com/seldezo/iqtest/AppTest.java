/*
 * Base for the Robolectric tests. Before each test, newProcess clears the database singleton
 * through reflection. next() takes the next Intent the app started, or null when none is left, so
 * each call uses one up; nextScreen and nextPage read its class name or its data URI. Posted and
 * delayed work runs only when pass or idle drives the main looper.
 */
package com.seldezo.iqtest;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: each starts as a new process (no database open yet), and reads the
 * activities that the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    Application app;

    @Before
    public void newProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // instance is read as a private static field of IqTestDatabase; if it is renamed,
        // getDeclaredField throws and every test fails.
        Field instance = IqTestDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        IqTestDatabase open = (IqTestDatabase) instance.get(null);
        // The open database is closed before the field is cleared, so the next getInstance opens a
        // new connection over the same stored data, which ScoresTest uses as a restart.
        if (open != null) {
            open.close();
        }
        instance.set(null, null);
    }

    Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    String nextScreen() {
        // Throws NullPointerException when nothing was started, so call it only where a screen is
        // expected.
        return next().getComponent().getClassName();
    }

    String nextPage() {
        return next().getDataString();
    }

    void pass(int seconds) {
        // Runs every task posted with a delay up to the given number of seconds ahead on the main
        // looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    // The user closes the shown ad at once.
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void noNetwork() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    // No store app and no share target: only a browser takes web pages.
    void onlyBrowser() {
        // checkActivities(true) makes startActivity throw ActivityNotFoundException for an intent
        // no registered activity handles, so market: links fail and only the http filter below
        // matches.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
    }
}
