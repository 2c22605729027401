/*
 * Shows the instructions screen with a styled "Iq Test" action-bar title and hands off to the
 * test. onCreate inflates the layout, binds the start button, styles the title and then wires the
 * button. The button opens TestActivity and finishes this screen, and the Up arrow just finishes
 * it.
 */
package com.seldezo.iqtest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.seldezo.iqtest.utility.AppUtils;
import com.seldezo.iqtest.utility.CustomTypefaceSpan;
import com.iqtestsmartquiz.iqtestbraingame.R;

public class InstructionActivity extends AppCompatActivity {

    Button startButton;

    public void bindViews() {
        // Must run after setContentView, because before that the lookup finds no view and
        // setupStartButton would fail on a null button.
        startButton = findViewById(R.id.btnStart);
    }

    public void setupStartButton() {
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), TestActivity.class);
                startActivity(intent);
                // Finishing here drops the instructions from the back stack, so Back from the test
                // skips past them.
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_instruction);
        bindViews();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SpannableString s = new SpannableString("Iq Test");
        // The span runs from index 0 to the full length, so every character of the title uses the
        // title typeface.
        s.setSpan(new CustomTypefaceSpan(AppUtils.getTitleTypeface(this)), 0, s.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);

        setupStartButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // This is the Up arrow enabled in onCreate, and it closes this screen instead of
            // launching a new parent.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
