/*
 * Room entity whose three strings are set only through the constructor. The id stays 0 until a
 * read from the database sets it: IqTestDaoImpl writes 0 as NULL so SQLite picks the key.
 */
package com.seldezo.iqtest.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A saved result, a row of the table IqTest: rank, IQ score and the time the test took, all as
 * the text that was shown.
 */
@Entity(tableName = "IqTest")
public class ScoreRecord {

    /**
     * Nothing in insertScore writes the new key back, so a record that has just been inserted
     * still holds 0 here.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String rank;
    private String iqnumber;
    private String duration;

    public ScoreRecord(String rank, String iqnumber, String duration) {
        this.rank = rank;
        this.iqnumber = iqnumber;
        this.duration = duration;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRank() {
        return rank;
    }

    public String getIqnumber() {
        return iqnumber;
    }

    public String getDuration() {
        return duration;
    }
}
