/*
 * Runs the home screen: a navigation drawer, four tappable tiles, a banner ad and two interstitial
 * ads that stand in front of the instructions and score screens. onCreate sets up the toolbar and
 * drawer, creates and preloads both interstitials, then binds the tiles and wires their clicks.
 * When ads are enabled and the matching interstitial has loaded, tapping start or scores shows
 * that ad, and a PendingAdListener opens the requested screen once the ad closes. Otherwise the
 * screen opens at once and a new ad load starts for later. The drawer items and the tiles share
 * the more-apps and rate actions.
 */
package com.seldezo.iqtest;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.seldezo.iqtest.utility.AppUtils;
import com.seldezo.iqtest.utility.CustomTypefaceSpan;
import com.seldezo.iqtest.utility.VersionChecker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.iqtestsmartquiz.iqtestbraingame.R;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    LinearLayout startLayout, scoreLayout, moreAppLayout, rateLayout;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returns true for every item, so the drawer marks it as selected, and always closes the
        // drawer; the home item needs no action because this is already the home screen.
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            // Already on the home screen
        } else if (id == R.id.nav_moreapp) {
            openMoreApps();
        } else if (id == R.id.nav_reteus) {
            rateApp();
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Both are created and first loaded in onCreate before the click listeners exist; startAd
     * stands in front of the instructions, scoreAd in front of the scores.
     */
    InterstitialAd startAd, scoreAd;

    // Reloads the interstitial and opens the screen that was waiting on it ("1" = instructions, else scores)
    public class PendingAdListener extends AdListener {

        /**
         * Only "1" selects instructions, and any other value, such as the "2" the score tile
         * passes, selects scores.
         */
        String target;

        PendingAdListener(String target) {
            this.target = target;
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Opens the requested screen even though no ad was shown, and starts another load so a
            // later tap may get one.
            if (target.equalsIgnoreCase("1")) {

                startAd.loadAd(new AdRequest.Builder().build());
                openInstructions();
            } else {
                scoreAd.loadAd(new AdRequest.Builder().build());
                openScores();
            }
        }

        @Override
        public void onAdOpened() {
        }

        /**
         * Same as the failure path: reload, then open the screen the user asked for. The listener
         * is detached first, so a failed reload opens nothing.
         */
        @Override
        public void onAdClosed() {
            if (target.equalsIgnoreCase("1")) {

                startAd.setAdListener(null);
                startAd.loadAd(new AdRequest.Builder().build());
                openInstructions();
            } else {
                scoreAd.setAdListener(null);
                scoreAd.loadAd(new AdRequest.Builder().build());
                openScores();
            }
        }

    }

    public void setupAdView() {
        // Banner ad whose listener adds nothing beyond the base callbacks; one request is made
        // when the screen is created.
        AdView adView = findViewById(R.id.adView_ad2);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void bindViews() {
        startLayout = findViewById(R.id.llstart);
        scoreLayout = findViewById(R.id.llScore);
        moreAppLayout = findViewById(R.id.llmoreapp);
        rateLayout = findViewById(R.id.llRateus);
    }

    public void setupClickListeners() {
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The update check applies only to the start tile, and the score tile opens
                // whatever the version; an out-of-date install gets a toast and no test.
                if (VersionChecker.isAppUpToDate(MainActivity.this)) {
                    if (AppUtils.shouldShowAds(MainActivity.this)) {
                        if (startAd.isLoaded()) {
                            // The listener is attached after show, and the instructions open from
                            // its onAdClosed, so the user sees them only after dismissing the ad.
                            startAd.show();
                            startAd.setAdListener(new PendingAdListener("1"));
                        } else {
                            // With no ad ready, the screen opens right away instead of waiting,
                            // and a load starts so a later tap can show one.
                            openInstructions();
                            startAd.loadAd(new AdRequest.Builder().build());
                        }

                    } else {
                        openInstructions();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please update your app", Toast.LENGTH_SHORT).show();
                }

            }
        });

        scoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.shouldShowAds(MainActivity.this)) {
                    // Same flow as the start tile, using scoreAd and target "2", which
                    // PendingAdListener maps to the score screen.
                    if (scoreAd.isLoaded()) {
                        scoreAd.show();
                        scoreAd.setAdListener(new PendingAdListener("2"));
                    } else {
                        openScores();
                        scoreAd.loadAd(new AdRequest.Builder().build());
                    }
                } else {
                    openScores();
                }

            }
        });

        moreAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMoreApps();

            }
        });

        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateApp();

            }
        });
    }

    public void openInstructions() {
        Intent intent = new Intent(getApplicationContext(), InstructionActivity.class);
        startActivity(intent);
    }

    public void openScores() {
        Intent intent = new Intent(getApplicationContext(), ScoresActivity.class);
        startActivity(intent);
    }

    public void openMoreApps() {

        try {
            // The market scheme opens the store app; when no app handles it, startActivity throws
            // ActivityNotFoundException and the web address is opened instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://search?q=pub:ExampleStudio")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/developer?id=ExampleStudio")));
        }

    }

    public void rateApp() {
        try {
            // Builds the store link from this app's own package name, so the rating page matches
            // whichever package is installed.
            startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + getApplicationContext().getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + getApplicationContext()
                            .getPackageName())));
        }

    }

    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar must be installed as the action bar before getSupportActionBar is used for
        // the title below.
        setSupportActionBar(toolbar);

        SpannableString s = new SpannableString("Home");
        s.setSpan(new CustomTypefaceSpan(AppUtils.getTitleTypeface(this)), 0, s.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's menu button to the drawer, and syncState sets its icon to
        // match whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Both interstitials are created before setupClickListeners, so the tile listeners never
        // see a null ad, and each starts loading at once so it may be ready by the first tap.
        startAd = new InterstitialAd(MainActivity.this);
        startAd.setAdUnitId(getResources().getString(R.string.intr1));
        startAd.loadAd(new AdRequest.Builder().build());

        scoreAd = new InterstitialAd(MainActivity.this);
        scoreAd.setAdUnitId(getResources().getString(R.string.intr2));
        scoreAd.loadAd(new AdRequest.Builder().build());

        bindViews();
        setupClickListeners();

        // Clicks are only delivered after onCreate returns, so the shouldShowAds checks in the
        // listeners run after this init.
        AppUtils.init(MainActivity.this);

        setupAdView();

    }

}
