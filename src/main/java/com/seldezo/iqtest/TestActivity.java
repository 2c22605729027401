/*
 * Runs a thirty-question picture test. loadQuestions fills the list, bindViews reads its size, and
 * showQuestion draws each question's image and four answer images. The answers map keys each
 * 1-based question number to the chosen option 1-4. submitAnswer stores the checked option and
 * advances; on the last question it counts matches, maps the count to a score and rank, saves a
 * ScoreRecord and opens ResultsActivity. Next may first show one of three interstitial ads and
 * then submit from that ad's callbacks, while a Handler ticks the elapsed time whose displayed
 * text becomes the stored time.
 */
package com.seldezo.iqtest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.seldezo.iqtest.model.Question;
import com.seldezo.iqtest.model.ScoreRecord;
import com.seldezo.iqtest.utility.AppUtils;
import com.seldezo.iqtest.utility.CustomTypefaceSpan;
import com.seldezo.iqtest.utility.HomeTextView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.iqtestsmartquiz.iqtestbraingame.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TestActivity extends AppCompatActivity {

    private IqTestDatabase database;
    List<Question> questions;
    /**
     * Question number (1-based) to chosen option 1-4. An entry is written only when Next succeeds,
     * so moving Back does not save the choice on the question being left.
     */
    HashMap<Integer, Integer> answers;
    /**
     * currentQuestion is 1-based and runs from 1 to totalQuestions. totalQuestions is set in
     * bindViews from the list size, so bindViews must run after loadQuestions.
     */
    int currentQuestion = 1, totalQuestions;

    HomeTextView totalView;
    TextView backView, nextView;
    ImageView questionImage, answer1Image, answer2Image, answer3Image, answer4Image;
    RadioButton option1Radio, option2Radio, option3Radio, option4Radio;
    HomeTextView timerView;
    /**
     * Each is loaded in onCreate with its own unit id from resources and reloaded from its own
     * listener, so each break keeps its own loaded state.
     */
    InterstitialAd interstitialAd8;
    InterstitialAd interstitialAd18;
    InterstitialAd interstitialAd25;

    /**
     * Counted only while timerRunning is true; the Runnable reads and updates it on the thread
     * whose Handler posts it.
     */
    private int elapsedSeconds = 0;
    private boolean timerRunning = true;
    Handler timerHandler;

    /**
     * Reposts itself every second until onDestroy removes the callbacks. The time shown is the
     * value before the increment. For example, 125 s shows "2:05" and 3725 s shows "1:02:05". The
     * same text is stored with the score and passed as "times", so changing the format changes
     * saved records.
     */
    private void startTimer() {
        // timerHandler stays null until setupListeners reaches startTimer; onDestroy's catch
        // covers that case.
        timerHandler = new Handler();
        timerHandler.post(new Runnable() {
            @Override
            public void run() {
                int hours = elapsedSeconds / 3600;
                int minutes = (elapsedSeconds % 3600) / 60;
                int seconds = elapsedSeconds % 60;

                String formattedTime = hours > 0 ?
                        String.format("%d:%02d:%02d", hours, minutes, seconds) :
                        String.format("%d:%02d", minutes, seconds);

                timerView.setText(formattedTime);

                if (timerRunning) {
                    elapsedSeconds++;
                }

                timerHandler.postDelayed(this, 1000);
            }
        });
    }

    public void setProgressText(String text) {
        totalView.setText(text);
    }

    public void showQuestion(int questionNumber) {
        // questionNumber is 1-based, so question 1 reads index 0; a number outside 1 to size
        // throws from List.get.
        Question question = questions.get(questionNumber - 1);
        questionImage.setImageResource(question.getQuestionImage());
        answer1Image.setImageResource(question.getAnswer1Image());
        answer2Image.setImageResource(question.getAnswer2Image());
        answer3Image.setImageResource(question.getAnswer3Image());
        answer4Image.setImageResource(question.getAnswer4Image());

        // This only ever checks an option and never clears one, so callers run clearSelection
        // first to avoid an option left checked from the previous question. A missing entry or 0
        // leaves all four unchecked.
        Integer selectedAnswer = answers.get(questionNumber);
        if (selectedAnswer != null && selectedAnswer != 0) {
            if (selectedAnswer == 1) {
                option1Radio.setChecked(true);
            } else if (selectedAnswer == 2) {
                option2Radio.setChecked(true);
            } else if (selectedAnswer == 3) {
                option3Radio.setChecked(true);
            } else if (selectedAnswer == 4) {
                option4Radio.setChecked(true);
            }
        }

        setProgressText(questionNumber + "/" + totalQuestions);
    }
    public void setupBannerAd() {
        // The banner loads on every visit regardless of AppUtils.shouldShowAds, which gates only
        // the interstitials in setupListeners. Its listener methods only call the default
        // implementations.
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

    public void setupListeners() {
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Interstitial ads may be shown when leaving questions 8, 18 and 25
                if (AppUtils.shouldShowAds(TestActivity.this)) {
                    // Each break follows one pattern: show the ad if it is loaded, otherwise
                    // submit at once. When the ad is shown, submitAnswer waits for its close or
                    // failure callback, so currentQuestion stays unchanged while the ad is up.
                    if (currentQuestion == 8) {
                        if (interstitialAd8.isLoaded()) {
                            // show() runs before any selection check, so with no option chosen the
                            // ad still appears and the "Please select an answer" message follows
                            // after it closes.
                            interstitialAd8.show();
                            interstitialAd8.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {

                                }

                                // onAdFailedToLoad and onAdClosed both request a new interstitial and
                                // then call submitAnswer, so a failed ad still advances the test.
                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    interstitialAd8.loadAd(new AdRequest.Builder().build());
                                    submitAnswer();

                                }

                                @Override
                                public void onAdOpened() {

                                }

                                @Override
                                public void onAdClosed() {
                                    // Removing the listener before reloading keeps the reload's
                                    // later events from calling submitAnswer a second time for
                                    // this break.
                                    interstitialAd8.setAdListener(null);
                                    interstitialAd8.loadAd(new AdRequest.Builder().build());
                                    submitAnswer();

                                }

                                @Override
                                public void onAdLeftApplication() {

                                }
                            });
                        } else {
                            submitAnswer();
                        }
                    }
                    else if (currentQuestion == 18) {
                        if (interstitialAd18.isLoaded()) {
                            interstitialAd18.show();
                            interstitialAd18.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {

                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    interstitialAd18.loadAd(new AdRequest.Builder().build());


                                    submitAnswer();

                                }

                                @Override
                                public void onAdOpened() {

                                }

                                @Override
                                public void onAdClosed() {
                                    interstitialAd18.setAdListener(null);
                                    interstitialAd18.loadAd(new AdRequest.Builder().build());

                                    submitAnswer();

                                }

                                @Override
                                public void onAdLeftApplication() {

                                }
                            });
                        } else {
                            submitAnswer();
                        }
                    }
                    else if (currentQuestion == 25) {
                        if (interstitialAd25.isLoaded()) {
                            interstitialAd25.show();
                            interstitialAd25.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {

                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    interstitialAd25.loadAd(new AdRequest.Builder().build());
                                    submitAnswer();

                                }

                                @Override
                                public void onAdOpened() {

                                }

                                @Override
                                public void onAdClosed() {
                                    interstitialAd25.setAdListener(null);
                                    interstitialAd25.loadAd(new AdRequest.Builder().build());
                                    submitAnswer();

                                }

                                @Override
                                public void onAdLeftApplication() {

                                }
                            });
                        } else {
                            submitAnswer();
                        }
                    }
                    else {
                        // Every other question, and every question when ads are off, submits
                        // directly.
                        submitAnswer();
                    }
                } else {
                    submitAnswer();
                }
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back stops at question 1. showQuestion then restores the option saved for the
                // earlier question, if any.
                if (currentQuestion > 1) {
                    currentQuestion--;
                    clearSelection();
                    showQuestion(currentQuestion);
                    setProgressText(currentQuestion + "/" + totalQuestions);
                }
            }
        });

        // Clearing all four and then rechecking this one leaves only this option checked, so the
        // four buttons behave as a single choice. Unchecked events reach the listener with
        // isChecked false and are ignored.
        option1Radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    clearSelection();
                    option1Radio.setChecked(true);
                }
            }
        });
        option2Radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    clearSelection();
                    option2Radio.setChecked(true);
                }
            }
        });
        option3Radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    clearSelection();
                    option3Radio.setChecked(true);
                }
            }
        });
        option4Radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    clearSelection();
                    option4Radio.setChecked(true);
                }
            }
        });

        // Tapping an answer image checks its radio button, which runs the matching listener above.
        answer1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option1Radio.setChecked(true);
            }
        });

        answer2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option2Radio.setChecked(true);
            }
        });

        answer3Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option3Radio.setChecked(true);
            }
        });

        answer4Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option4Radio.setChecked(true);
            }
        });
        // The timer starts only after every listener is in place, as the last step of setup.
        startTimer();

    }

    /**
     * Reads the first checked option in the order 1 to 4 as the answer; 0 means none is checked,
     * and the question is then neither saved nor advanced.
     */
    public void submitAnswer() {
        int selectedAnswer = 0;
        if (option1Radio.isChecked()) {
            selectedAnswer = 1;
        } else if (option2Radio.isChecked()) {
            selectedAnswer = 2;
        } else if (option3Radio.isChecked()) {
            selectedAnswer = 3;
        } else if (option4Radio.isChecked()) {
            selectedAnswer = 4;
        }

        if (selectedAnswer == 0) {
            AppUtils.showMessage(this, "Please select an answer");
        } else {
            // Using >= rather than == also treats a currentQuestion past the end as the last
            // question.
            if (currentQuestion >= totalQuestions) {
                // The final answer is stored before counting so the last question is included in
                // the tally.
                answers.put(currentQuestion, selectedAnswer);
                int correctAnswers = 0;
                // Question i + 1 is compared with list index i; a question with no saved answer
                // counts as wrong.
                for (int i = 0; i < totalQuestions; i++) {
                    Question question = questions.get(i);
                    Integer answer = answers.get(i + 1);
                    if (answer != null && question.getCorrectAnswer() == answer) {
                        correctAnswers++;
                    }
                }
                // Map the number of correct answers to an IQ score and rank
                int score = 0;
                String rank = "";
                // For example, 14 correct falls in the 13 to 15 band and gives 100 "(Average)"; 5
                // or fewer gives 70 "(Low)", and 30 gives 160 "(Genius)". A count above 30 matches
                // no branch and leaves score 0 with an empty rank.
                if (correctAnswers <= 5) {
                    score = 70;
                    rank = "(Low)";
                } else if (correctAnswers >= 6 && correctAnswers <= 8) {
                    score = 80;
                    rank = "(Low)";
                } else if (correctAnswers >= 9 && correctAnswers <= 12) {
                    score = 90;
                    rank = "(Average)";
                } else if (correctAnswers >= 13 && correctAnswers <= 15) {
                    score = 100;
                    rank = "(Average)";
                } else if (correctAnswers >= 16 && correctAnswers <= 18) {
                    score = 110;
                    rank = "(Smart)";
                } else if (correctAnswers >= 19 && correctAnswers <= 22) {
                    score = 120;
                    rank = "(Smart)";
                } else if (correctAnswers >= 23 && correctAnswers <= 25) {
                    score = 130;
                    rank = "(Very Smart)";
                } else if (correctAnswers >= 26 && correctAnswers <= 27) {
                    score = 140;
                    rank = "(Very Smart)";
                } else if (correctAnswers >= 28 && correctAnswers <= 29) {
                    score = 150;
                    rank = "(Genius)";
                } else if (correctAnswers == 30) {
                    score = 160;
                    rank = "(Genius)";
                }
                // ScoreRecord receives the rank, the score as text and the timer's displayed
                // string, in that order.
                ScoreRecord scoreRecord = new ScoreRecord(rank, "" + score, timerView.getText().toString());
                database.iqTestDao().insertScore(scoreRecord);
                Intent intent = new Intent(this, ResultsActivity.class);
                intent.putExtra("times", timerView.getText().toString());
                intent.putExtra("point", "" + score);
                intent.putExtra("iq", "1");
                intent.putExtra("rank", rank);
                startActivity(intent);
                // Finishing removes the completed test from the back stack, so Back from
                // ResultsActivity does not return to it.
                finish();
            } else {
                // The answer is saved before the increment so it is keyed by the question it
                // belongs to.
                answers.put(currentQuestion, selectedAnswer);
                currentQuestion++;
                clearSelection();
                showQuestion(currentQuestion);
                setProgressText(currentQuestion + "/" + totalQuestions);
            }
        }
    }


    /**
     * Unchecks all four; each change reaches the option listeners with isChecked false, which they
     * ignore.
     */
    public void clearSelection() {
        option1Radio.setChecked(false);
        option2Radio.setChecked(false);
        option3Radio.setChecked(false);
        option4Radio.setChecked(false);
    }

    public void bindViews() {
        // The size is read here, so totalQuestions is 0 if loadQuestions has not run yet.
        totalQuestions = questions.size();
        totalView = findViewById(R.id.tvtotal);
        backView = findViewById(R.id.tvback);
        nextView = findViewById(R.id.tvnext);
        questionImage = findViewById(R.id.ivquetion);
        answer1Image = findViewById(R.id.ivAns1);
        answer2Image = findViewById(R.id.ivAns2);
        answer3Image = findViewById(R.id.ivAns3);
        answer4Image = findViewById(R.id.ivAns4);
        option1Radio = findViewById(R.id.rb1);
        option2Radio = findViewById(R.id.rb2);
        option3Radio = findViewById(R.id.rb3);
        option4Radio = findViewById(R.id.rb4);
        timerView = findViewById(R.id.tvTimer);
        database = IqTestDatabase.getInstance(this);
        // Shows the starting progress, such as "1/30", before any question has been answered.
        totalView.setText(currentQuestion + "/" + totalQuestions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // The list must exist before loadQuestions adds to it.
        questions = new ArrayList<>();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SpannableString title = new SpannableString("Iq Test");
        title.setSpan(new CustomTypefaceSpan(AppUtils.getTypeface(this)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(title);
        // Loading all three interstitials at start gives them time to be ready by their breaks;
        // isLoaded in the Next handler decides whether each is shown.
        interstitialAd8 = new InterstitialAd(this);
        interstitialAd8.setAdUnitId(getResources().getString(R.string.intr3));
        interstitialAd8.loadAd(new AdRequest.Builder().build());

        interstitialAd18 = new InterstitialAd(this);
        interstitialAd18.setAdUnitId(getResources().getString(R.string.intr4));
        interstitialAd18.loadAd(new AdRequest.Builder().build());
        interstitialAd25 = new InterstitialAd(this);
        interstitialAd25.setAdUnitId(getResources().getString(R.string.intr5));
        interstitialAd25.loadAd(new AdRequest.Builder().build());
        // Order matters: loadQuestions fills the list before bindViews reads its size, answers
        // must exist before any submit, and setupListeners needs the bound views and starts the
        // timer.
        loadQuestions();
        answers = new HashMap<>();
        bindViews();
        setupBannerAd();
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag stops the count, and removing all queued callbacks ends the one-second
        // loop; the empty catch swallows the exception when timerHandler is still null.
        timerRunning = false;
        try {
            timerHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {

        }
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Finishing from the up arrow leaves the test without saving a score.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadQuestions() {
        // Each entry holds the question image, four answer images and the correct option 1 to 4
        // that submitAnswer compares against. List order sets the question numbers, and the score
        // bands in submitAnswer are written for 30 entries.
        questions.add(new Question(R.drawable.q1, R.drawable.a1_1, R.drawable.a1_2, R.drawable.a1_3, R.drawable.a1_4, 1));
        questions.add(new Question(R.drawable.q2, R.drawable.a2_1, R.drawable.a2_2, R.drawable.a2_3, R.drawable.a2_4, 3));
        questions.add(new Question(R.drawable.q3, R.drawable.a3_1, R.drawable.a3_2, R.drawable.a3_3, R.drawable.a3_4, 2));
        questions.add(new Question(R.drawable.q4, R.drawable.a4_1, R.drawable.a4_2, R.drawable.a4_3, R.drawable.a4_4, 4));
        questions.add(new Question(R.drawable.q5, R.drawable.a5_1, R.drawable.a5_2, R.drawable.a5_3, R.drawable.a5_4, 2));

        questions.add(new Question(R.drawable.q6, R.drawable.a6_1, R.drawable.a6_2, R.drawable.a6_3, R.drawable.a6_4, 1));
        questions.add(new Question(R.drawable.q7, R.drawable.a7_1, R.drawable.a7_2, R.drawable.a7_3, R.drawable.a7_4, 1));
        questions.add(new Question(R.drawable.q8, R.drawable.a8_1, R.drawable.a8_2, R.drawable.a8_3, R.drawable.a8_4, 1));
        questions.add(new Question(R.drawable.q9, R.drawable.a9_1, R.drawable.a9_2, R.drawable.a9_3, R.drawable.a9_4, 4));
        questions.add(new Question(R.drawable.q10, R.drawable.a10_1, R.drawable.a10_2, R.drawable.a10_3, R.drawable.a_10_4, 4));
        questions.add(new Question(R.drawable.q11, R.drawable.a11_1, R.drawable.a11_2, R.drawable.a11_3, R.drawable.a11_4, 3));

        questions.add(new Question(R.drawable.q12, R.drawable.a12_1, R.drawable.a12_2, R.drawable.a12_3, R.drawable.a12_4, 3));
        questions.add(new Question(R.drawable.q13, R.drawable.a13_1, R.drawable.a13_2, R.drawable.a13_3, R.drawable.a13_4, 1));
        questions.add(new Question(R.drawable.q14, R.drawable.a14_1, R.drawable.a14_2, R.drawable.a14_3, R.drawable.a14_4, 2));
        questions.add(new Question(R.drawable.q15, R.drawable.a15_1, R.drawable.a15_2, R.drawable.a15_3, R.drawable.a15_4, 1));
        questions.add(new Question(R.drawable.q16, R.drawable.a16_1, R.drawable.a16_2, R.drawable.a16_3, R.drawable.a16_4, 3));
        questions.add(new Question(R.drawable.q17, R.drawable.a17_1, R.drawable.a17_2, R.drawable.a17_3, R.drawable.a17_4, 4));
        questions.add(new Question(R.drawable.q18, R.drawable.a18_1, R.drawable.a18_2, R.drawable.a18_3, R.drawable.a18_4, 1));
        questions.add(new Question(R.drawable.q19, R.drawable.a19_1, R.drawable.a19_2, R.drawable.a19_3, R.drawable.a19_4, 2));
        questions.add(new Question(R.drawable.q20, R.drawable.a20_1, R.drawable.a20_2, R.drawable.a20_3, R.drawable.a20_4, 3));
        questions.add(new Question(R.drawable.q21, R.drawable.a21_1, R.drawable.a21_2, R.drawable.a21_3, R.drawable.a21_4, 1));
        questions.add(new Question(R.drawable.q22, R.drawable.a22_1, R.drawable.a22_2, R.drawable.a22_3, R.drawable.a22_4, 2));
        questions.add(new Question(R.drawable.q23, R.drawable.a23_1, R.drawable.a23_2, R.drawable.a23_3, R.drawable.a23_4, 3));
        questions.add(new Question(R.drawable.q24, R.drawable.a24_1, R.drawable.a24_2, R.drawable.a24_3, R.drawable.a24_4, 4));
        questions.add(new Question(R.drawable.q25, R.drawable.a25_1, R.drawable.a25_2, R.drawable.a25_3, R.drawable.a25_4, 1));
        questions.add(new Question(R.drawable.q26, R.drawable.a26_1, R.drawable.a26_2, R.drawable.a26_3, R.drawable.a26_4, 1));
        questions.add(new Question(R.drawable.q27, R.drawable.a27_1, R.drawable.a27_2, R.drawable.a27_3, R.drawable.a27_4, 2));
        questions.add(new Question(R.drawable.q28, R.drawable.a28_1, R.drawable.a28_2, R.drawable.a28_3, R.drawable.a28_4, 4));
        questions.add(new Question(R.drawable.q29, R.drawable.a29_1, R.drawable.a29_2, R.drawable.a29_3, R.drawable.a29_4, 4));
        questions.add(new Question(R.drawable.q30, R.drawable.a30_1, R.drawable.a30_2, R.drawable.a30_3, R.drawable.a30_4, 1));
    }
}
