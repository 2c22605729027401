/*
 * Implements IqTestDao on a RoomDatabase, synchronously on the calling thread. Inserts go through
 * an EntityInsertionAdapter that binds a ScoreRecord's fields to one INSERT inside a transaction.
 * Reads map each cursor row back into a new ScoreRecord. Column positions are looked up by name
 * once per query, so the reading code does not depend on the table's column order.
 */
package com.seldezo.iqtest.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.seldezo.iqtest.model.ScoreRecord;

import java.util.ArrayList;
import java.util.List;

public class IqTestDaoImpl implements IqTestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfScoreRecord;

  public IqTestDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScoreRecord = new EntityInsertionAdapter<ScoreRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0, the value of a record not yet saved, into NULL so SQLite
        // assigns the next key. A nonzero id is inserted as given, and OR ABORT makes a duplicate
        // id fail with an exception.
        return "INSERT OR ABORT INTO `IqTest`(`id`,`rank`,`iqnumber`,`duration`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScoreRecord value) {
        // Index 1 matches the first ? (id), and the three strings follow at 2 to 4 in the column
        // order of the query.
        stmt.bindLong(1, value.getId());
        // A null field is bound as SQL NULL, because bindString does not accept null.
        if (value.getRank() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRank());
        }
        if (value.getIqnumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIqnumber());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDuration());
        }
      }
    };
  }

  @Override
  public void insertScore(ScoreRecord scoreRecord) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the row back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfScoreRecord.insert(scoreRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ScoreRecord> getAllScores() {
    final String _sql = "SELECT * FROM IqTest";
    // acquire takes a pooled query object with 0 arguments, and release in finally returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRank = _cursor.getColumnIndexOrThrow("rank");
      final int _cursorIndexOfIqnumber = _cursor.getColumnIndexOrThrow("iqnumber");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final List<ScoreRecord> _result = new ArrayList<ScoreRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScoreRecord _item;
        // The constructor takes rank, iqnumber and duration only, so the id is set afterwards from
        // its own column.
        _item = new ScoreRecord(_cursor.getString(_cursorIndexOfRank), _cursor.getString(_cursorIndexOfIqnumber), _cursor.getString(_cursorIndexOfDuration));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // These steps run even when getColumnIndexOrThrow fails on a missing column.
      _cursor.close();
      _statement.release();
    }
  }
}
