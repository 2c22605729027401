/*
 * Shows the result of a finished test: a "preparing" panel appears first and, five seconds later,
 * is swapped for the score and rank passed in the launching intent. onCreate binds and styles the
 * views, fills in the result and schedules the swap, then wires the home, retake, more-apps and
 * share buttons. Back, the Up arrow and the home button all return to MainActivity through goHome.
 */
package com.seldezo.iqtest;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldezo.iqtest.utility.AppUtils;
import com.seldezo.iqtest.utility.CustomTypefaceSpan;
import com.iqtestsmartquiz.iqtestbraingame.R;

public class ResultsActivity extends AppCompatActivity {

    LinearLayout preparingLayout, resultsLayout;
    TextView scoreText, rankText;
    Button homeButton, retakeButton, moreButton, shareButton;

    /**
     * Besides looking up views, this sets the button fonts and the action bar, so it must run
     * after setContentView and before showResults and setupClickListeners use these fields.
     */
    public void bindViews() {
        preparingLayout = findViewById(R.id.llprepairing);
        resultsLayout = findViewById(R.id.llresulrts);
        scoreText = findViewById(R.id.tvScore);
        rankText = findViewById(R.id.tvRank);
        homeButton = findViewById(R.id.btnHome);
        retakeButton = findViewById(R.id.btnRetake);
        moreButton = findViewById(R.id.btnMore);
        shareButton = findViewById(R.id.btnShare);

        homeButton.setTypeface(AppUtils.getButtonTypeface(getApplicationContext()));
        retakeButton.setTypeface(AppUtils.getButtonTypeface(getApplicationContext()));
        shareButton.setTypeface(AppUtils.getButtonTypeface(getApplicationContext()));
        moreButton.setTypeface(AppUtils.getButtonTypeface(getApplicationContext()));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SpannableString s = new SpannableString("Iq Test");
        s.setSpan(new CustomTypefaceSpan(AppUtils.getTitleTypeface(this)), 0, s.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);

    }

    public void showResults() {
        // Reads the extras under the keys "rank" and "point". If no extras were passed, both text
        // views keep their layout text, and a missing key gives null, which a TextView shows as
        // empty.
        if (getIntent().getExtras() != null) {
            rankText.setText(getIntent().getStringExtra("rank"));
            scoreText.setText(getIntent().getStringExtra("point"));
        }

        // Keep the "preparing" screen up for five seconds before revealing the results
        Handler distractionHandler = new Handler();
        // The Handler is created on the main thread in onCreate, so the runnable runs on the UI
        // thread after 5000 ms and can change views directly.
        distractionHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                preparingLayout.setVisibility(View.GONE);
                resultsLayout.setVisibility(View.VISIBLE);

                SpannableString s = new SpannableString("Results");
                s.setSpan(new CustomTypefaceSpan(AppUtils.getTitleTypeface(ResultsActivity.this)), 0, s.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The title changes from "Iq Test" to "Results" at the same moment the results
                // appear.
                getSupportActionBar().setTitle(s);

            }
        }, 5000);
    }

    public void setupClickListeners() {
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goHome();
            }
        });

        retakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new test without finishing, so this results screen stays on the back
                // stack beneath it.
                Intent intent = new Intent(getApplicationContext(), TestActivity.class);
                startActivity(intent);
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Same store-app-then-web fallback as the home screen's more-apps action.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://search?q=pub:ExampleStudio")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/developer?id=ExampleStudio")));
                }

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The shared message holds whatever score text is on screen at the time of the
                    // tap; if no app can handle the share, the store page for this package opens
                    // instead.
                    AppUtils.shareText(ResultsActivity.this, "My Iq score is " + scoreText.getText().toString() + " .Check out this IQ Test on Google Play to calculate your intelligence");
                } catch (ActivityNotFoundException ex) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
            }
        });

    }

    public void goHome() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes the activities above an existing MainActivity in the task, and finish
        // closes this one too, so the home screen is what remains.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back never returns to the test or instruction screens; it always goes through goHome.
        goHome();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                goHome();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_results);
        bindViews();
        showResults();

        setupClickListeners();
    }
}
