/*
 * Firestore fills each question through the no-argument constructor, matching document keys to the
 * private field names, and callers read the values through getters only. questionId is not a
 * document key but the document's ID.
 */
package com.zenvolor.lakshapathi;

import com.google.firebase.firestore.DocumentId;

/**
 * Question document mapped by Firestore; answer holds the text of one of the four options.
 */
public class QuestionsModel {

    /**
     * Filled from the snapshot's document ID, not from a key in the document.
     */
    @DocumentId
    private String questionId;
    private String question;
    private String option_a;
    private String option_b;
    private String option_c;
    private String option_d;
    private String answer;
    private String category;
    private String image;
    private String audio;
    private String explanation;
    /**
     * Primitive longs, so a document without difficulty or timer leaves them at 0 instead of null.
     */
    private long difficulty;
    private long timer;

    /**
     * Firestore needs this no-argument constructor to map snapshots.
     */
    public QuestionsModel() {
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestion() {
        return question;
    }

    public String getOption_a() {
        return option_a;
    }

    public String getOption_b() {
        return option_b;
    }

    public String getOption_c() {
        return option_c;
    }

    public String getOption_d() {
        return option_d;
    }

    public String getAnswer() {
        return answer;
    }

    public String getCategory() {
        return category;
    }

    public String getImage() {
        return image;
    }

    public String getAudio() {
        return audio;
    }

    public String getExplanation() {
        return explanation;
    }

    public long getDifficulty() {
        return difficulty;
    }

    public long getTimer() {
        return timer;
    }
}
