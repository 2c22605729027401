/*
 * Holds one question's six int values, set once in the constructor and only read afterwards. The
 * constructor checks nothing, so a correctAnswer outside 1 to 4 or an id that names no drawable is
 * kept as given. TestScreenTest derives a wrong answer as right % 4 + 1 (4 gives 1), which relies
 * on that range.
 */
package com.seldezo.iqtest.model;

/**
 * One picture question: the drawable of the question, the drawables of its four answers, and the
 * correct answer (1 to 4).
 */
public class Question {

    private int questionImage, answer1Image, answer2Image, answer3Image, answer4Image;
    private int correctAnswer;

    public Question(int questionImage, int answer1Image, int answer2Image, int answer3Image, int answer4Image, int correctAnswer) {
        this.questionImage = questionImage;
        this.answer1Image = answer1Image;
        this.answer2Image = answer2Image;
        this.answer3Image = answer3Image;
        this.answer4Image = answer4Image;
        this.correctAnswer = correctAnswer;
    }

    public int getQuestionImage() {
        return questionImage;
    }

    public int getAnswer1Image() {
        return answer1Image;
    }

    public int getAnswer2Image() {
        return answer2Image;
    }

    public int getAnswer3Image() {
        return answer3Image;
    }

    public int getAnswer4Image() {
        return answer4Image;
    }

    public int getCorrectAnswer() {
        return correctAnswer;
    }
}
