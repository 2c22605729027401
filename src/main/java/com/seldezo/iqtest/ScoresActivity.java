/*
 * Shows the saved score records in a vertical list, read once from IqTestDatabase when the screen
 * is created. When the query returns no rows, a placeholder text is shown and the list is hidden.
 * The toolbar's up arrow closes the screen.
 */
package com.seldezo.iqtest;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;

import com.seldezo.iqtest.adapter.ScoresAdapter;
import com.seldezo.iqtest.model.ScoreRecord;
import com.seldezo.iqtest.utility.AppUtils;
import com.seldezo.iqtest.utility.CustomTypefaceSpan;
import com.seldezo.iqtest.utility.RobotoMediumTextView;
import com.iqtestsmartquiz.iqtestbraingame.R;

import java.util.List;

public class ScoresActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private IqTestDatabase database;

    List<ScoreRecord> scores;
    RobotoMediumTextView noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scores);
        recyclerView = findViewById(R.id.rvscore);
        noDataView = findViewById(R.id.tvnodata);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SpannableString title = new SpannableString("Scores");
        // The span runs from 0 to the title's length, so every character of the title uses the
        // typeface from AppUtils.
        title.setSpan(new CustomTypefaceSpan(AppUtils.getTypeface(this)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(title);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        database = IqTestDatabase.getInstance(this);
        scores = database.iqTestDao().getAllScores();
        // Only the empty case changes visibility; when there are records, both views keep whatever
        // visibility the layout gives them. The adapter is still attached below, even to an empty
        // list.
        if (scores.size() <= 0) {
            noDataView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        ScoresAdapter adapter = new ScoresAdapter(scores);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Handles the up arrow enabled in onCreate by finishing, which returns to the activity
            // beneath this one on the back stack.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
