/*
 * Checks the saved-scores screen. With an empty table the no-data view replaces the list and Up
 * finishes the screen. Rows written through the DAO before a simulated restart are read back and
 * bound into the list.
 */
package com.seldezo.iqtest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.iqtestsmartquiz.iqtestbraingame.R;
import com.seldezo.iqtest.model.ScoreRecord;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScoresTest extends AppTest {

    ScoresActivity open() {
        return Robolectric.buildActivity(ScoresActivity.class).setup().get();
    }

    String row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // works only for rows on screen.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void noScoresShowsTheNoDataView() {
        ScoresActivity scores = open();
        assertEquals(View.VISIBLE, scores.findViewById(R.id.tvnodata).getVisibility());
        assertEquals(View.GONE, scores.findViewById(R.id.rvscore).getVisibility());
        shadowOf(scores).clickMenuItem(android.R.id.home);
        assertTrue(scores.isFinishing());
    }

    @Test
    public void savedScoresAreListedAfterARestart() throws Exception {
        // Both records keep id 0, so SQLite assigns their keys.
        IqTestDatabase.getInstance(app).iqTestDao().insertScore(new ScoreRecord("(Low)", "70", "0:41"));
        IqTestDatabase.getInstance(app).iqTestDao().insertScore(new ScoreRecord("(Genius)", "160", "1:02:05"));
        // Closing and clearing the singleton shows that the rows come from storage, not from the
        // earlier connection.
        newProcess();

        RecyclerView list = open().findViewById(R.id.rvscore);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 holds the second record inserted.
        assertEquals("(Genius)", row(list, 1, R.id.tvRank));
        assertEquals("160", row(list, 1, R.id.tvScore));
        assertEquals("1:02:05", row(list, 1, R.id.tvTime));
    }
}
