/*
 * Drives the 30-question test screen. open builds a fresh TestActivity, answer checks a radio
 * button and taps Next, and finishWith answers all 30 and returns the intent started at the end.
 * The right answers are read from test.questions directly. The checkpoints after questions 8, 18
 * and 25 hold the move on until the looper idles, so long runs call idle after each answer or cut
 * the network.
 */
package com.seldezo.iqtest;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.iqtestsmartquiz.iqtestbraingame.R;
import com.seldezo.iqtest.model.ScoreRecord;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TestScreenTest extends AppTest {

    TestActivity test;

    void open() {
        test = Robolectric.buildActivity(TestActivity.class).setup().get();
    }

    String text(int id) {
        return ((TextView) test.findViewById(id)).getText().toString();
    }

    RadioButton radio(int option) {
        // option 1 to 4 maps to index 0 to 3; 0 or 5 throws ArrayIndexOutOfBoundsException.
        return test.findViewById(new int[]{R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4}[option - 1]);
    }

    int shown(int id) {
        // getCreatedFromResId gives the drawable's resource id, so a shown image can be compared
        // with R.drawable values.
        return shadowOf(((ImageView) test.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    void answer(int option) {
        radio(option).setChecked(true);
        test.findViewById(R.id.tvnext).performClick();
    }

    // Answers every question, the first `correct` of them right, and returns what opens next.
    Intent finishWith(int correct) {
        open();
        for (int i = 0; i < 30; i++) {
            int right = test.questions.get(i).getCorrectAnswer();
            // right % 4 + 1 is always another option: 1 gives 2, 2 gives 3, 3 gives 4 and 4 gives
            // 1.
            answer(i < correct ? right : right % 4 + 1);
            // Idling after each answer lets a checkpoint ad close so that the count moves on.
            idle();
        }
        // After the 30th answer the test screen finishes itself.
        assertTrue(test.isFinishing());
        return next();
    }

    @Test
    public void instructionsOpenTheTestAndUpClosesThem() {
        InstructionActivity instructions = Robolectric.buildActivity(InstructionActivity.class).setup().get();
        assertEquals("Iq Test", instructions.getSupportActionBar().getTitle().toString());
        instructions.findViewById(R.id.btnStart).performClick();
        assertEquals(TestActivity.class.getName(), nextScreen());
        assertTrue(instructions.isFinishing());

        instructions = Robolectric.buildActivity(InstructionActivity.class).setup().get();
        shadowOf(instructions).clickMenuItem(android.R.id.home);
        assertTrue(instructions.isFinishing());
    }

    @Test
    public void answerOneChoiceAtATimeThenNextAndBack() {
        open();
        assertEquals("1/30", text(R.id.tvtotal));
        assertEquals(R.drawable.q1, shown(R.id.ivquetion));
        assertEquals(R.drawable.a1_4, shown(R.id.ivAns4));

        // Next with nothing selected shows a toast and stays on question 1.
        test.findViewById(R.id.tvnext).performClick();
        assertEquals("Please select an answer", ShadowToast.getTextOfLatestToast());
        assertEquals("1/30", text(R.id.tvtotal));

        // Tapping an answer image checks its radio; checking 2 then unchecks 3, and image 4
        // unchecks 2, so only one choice is ever checked.
        test.findViewById(R.id.ivAns3).performClick();
        radio(2).setChecked(true);
        assertFalse(radio(3).isChecked());
        test.findViewById(R.id.ivAns4).performClick();
        assertFalse(radio(2).isChecked());
        assertTrue(radio(4).isChecked());

        // Moving on clears the selection for question 2.
        test.findViewById(R.id.tvnext).performClick();
        assertEquals("2/30", text(R.id.tvtotal));
        assertEquals(R.drawable.q2, shown(R.id.ivquetion));
        assertFalse(radio(4).isChecked());

        // Back returns to question 1 with its earlier answer 4 still checked.
        test.findViewById(R.id.tvback).performClick();
        assertEquals("1/30", text(R.id.tvtotal));
        assertEquals(R.drawable.q1, shown(R.id.ivquetion));
        assertTrue(radio(4).isChecked());
        // Five answers take question 1 to 6, whose first answer image is a6_1; no checkpoint is
        // passed, so no idle is needed.
        for (int question = 1; question <= 5; question++) {
            answer(1);
        }
        assertEquals(R.drawable.a6_1, shown(R.id.ivAns1));

        shadowOf(test).clickMenuItem(android.R.id.home);
        assertTrue(test.isFinishing());
    }

    @Test
    public void leavingQuestions8And18And25ShowsTheirAdThenGoesOn() {
        open();
        // Answers 1 to 29 end on 30/30 without finishing the test.
        for (int question = 1; question < 30; question++) {
            answer(1);
            // At 8, 18 and 25 the count stays on the same question until idle; elsewhere it
            // advances at once.
            boolean checkpoint = Arrays.asList(8, 18, 25).contains(question);
            assertEquals((checkpoint ? question : question + 1) + "/30", text(R.id.tvtotal));
            idle();
            assertEquals(question + 1 + "/30", text(R.id.tvtotal));
        }

        open();
        for (int question = 1; question <= 8; question++) {
            answer(1);
        }
        // The network is cut while the ad at question 8 is showing, and idle still moves on; with
        // ads off, the checkpoint at 18 no longer waits, so ten answers go from 9 to 19.
        noNetwork();
        idle();
        assertEquals("9/30", text(R.id.tvtotal));
        for (int question = 9; question <= 18; question++) {
            answer(1);
        }
        assertEquals("19/30", text(R.id.tvtotal));
    }

    // The timer reposts itself each second, so the clock moves a second at a time.
    void seconds(int count) {
        for (int i = 0; i < count; i++) {
            pass(1);
        }
    }

    @Test
    public void timerCountsMinutesThenHours() {
        open();
        // 125 seconds show as 2:05; 3600 more make 3725 seconds, shown as 1:02:05 with the minutes
        // padded to two digits.
        seconds(125);
        assertEquals("2:05", text(R.id.tvTimer));
        seconds(3600);
        assertEquals("1:02:05", text(R.id.tvTimer));
    }

    @Test
    public void finishingSavesTheScoreAndOpensTheResults() {
        Intent results = finishWith(30);
        assertEquals(ResultsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("160", results.getStringExtra("point"));
        assertEquals("(Genius)", results.getStringExtra("rank"));
        assertEquals("1", results.getStringExtra("iq"));
        // The timer text at the end is both the times extra and the saved duration.
        String time = text(R.id.tvTimer);
        assertEquals(time, results.getStringExtra("times"));

        // The database was cleared before this test, so this is its only row.
        List<ScoreRecord> saved = IqTestDatabase.getInstance(app).iqTestDao().getAllScores();
        assertEquals(1, saved.size());
        assertEquals("(Genius)", saved.get(0).getRank());
        assertEquals("160", saved.get(0).getIqnumber());
        assertEquals(time, saved.get(0).getDuration());
    }

    @Test
    public void scoreBandsAtTheirEdges() {
        // The network is cut once for all runs; each finishWith opens a new activity within this
        // one test.
        noNetwork();
        // Each row lists correct answers, the expected score and the expected rank at the edges of
        // a band; 5 gives 70 and 6 gives 80, and the bands are 0-5, 6-8, 9-12, 13-15, 16-18,
        // 19-22, 23-25, 26-27, 28-29 and 30, each 10 higher than the one before.
        Object[][] bands = {
                {0, "70", "(Low)"}, {5, "70", "(Low)"}, {6, "80", "(Low)"}, {8, "80", "(Low)"},
                {9, "90", "(Average)"}, {12, "90", "(Average)"}, {13, "100", "(Average)"}, {15, "100", "(Average)"},
                {16, "110", "(Smart)"}, {18, "110", "(Smart)"}, {19, "120", "(Smart)"}, {22, "120", "(Smart)"},
                {23, "130", "(Very Smart)"}, {25, "130", "(Very Smart)"}, {26, "140", "(Very Smart)"}, {27, "140", "(Very Smart)"},
                {28, "150", "(Genius)"}, {29, "150", "(Genius)"}, {30, "160", "(Genius)"}};
        for (Object[] band : bands) {
            Intent results = finishWith((Integer) band[0]);
            // The message names the count of correct answers, so a failing band can be found.
            assertEquals("correct " + band[0], band[1], results.getStringExtra("point"));
            assertEquals("correct " + band[0], band[2], results.getStringExtra("rank"));
        }
    }
}
