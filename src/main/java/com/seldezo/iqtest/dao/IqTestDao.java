/*
 * Room access to the IqTest table: insertScore adds one row, and getAllScores reads every row with
 * no ORDER BY.
 */
package com.seldezo.iqtest.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.seldezo.iqtest.model.ScoreRecord;

import java.util.List;

@Dao
public interface IqTestDao {

    @Insert
    void insertScore(ScoreRecord scoreRecord);

    @Query("SELECT * FROM IqTest")
    List<ScoreRecord> getAllScores();
}
