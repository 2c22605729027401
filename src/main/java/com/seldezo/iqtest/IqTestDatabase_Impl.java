/*
 * Builds Room's concrete database for the single IqTest table: it creates the SQLite open helper
 * whose callbacks create, drop and validate the schema, wires table-change tracking and hands out
 * one shared DAO. Room calls createOpenHelper when the database is built. The helper then calls
 * createAllTables on a fresh file, onOpen each time the database opens, and validateMigration
 * after a migration. clearAllTables and iqTestDao work through the open helper and transaction
 * methods of the base class.
 */
package com.seldezo.iqtest;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.seldezo.iqtest.dao.IqTestDao;
import com.seldezo.iqtest.dao.IqTestDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class IqTestDatabase_Impl extends IqTestDatabase {
  private volatile IqTestDao _iqTestDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(1) marks schema version 1; the two hash strings passed after the delegate are what
    // the open helper checks against room_master_table to detect a changed schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when Room falls back to destructive migration: the table is dropped and
        // createAllTables rebuilds it empty.
        _db.execSQL("DROP TABLE IF EXISTS `IqTest`");
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is an autoincrementing NOT NULL key, and rank, iqnumber and duration are nullable
        // TEXT columns, matching what validateMigration expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `IqTest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rank` TEXT, `iqnumber` TEXT, `duration` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row holding the schema hash, however
        // often this runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"82c7c7272fe26e882cfab6e9c80d60b7\")");
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle before tracker setup and the registered callbacks, so they can
        // already query through the base class.
        mDatabase = _db;
        IqTestDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of IqTest: four columns, with id as primary-key position 1 and
        // NOT NULL, the rest nullable at position 0, and no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsIqTest = new HashMap<String, TableInfo.Column>(4);
        _columnsIqTest.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsIqTest.put("rank", new TableInfo.Column("rank", "TEXT", false, 0));
        _columnsIqTest.put("iqnumber", new TableInfo.Column("iqnumber", "TEXT", false, 0));
        _columnsIqTest.put("duration", new TableInfo.Column("duration", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIqTest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIqTest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIqTest = new TableInfo("IqTest", _columnsIqTest, _foreignKeysIqTest, _indicesIqTest);
        final TableInfo _existingIqTest = TableInfo.read(_db, "IqTest");
        // Any difference from the table actually on disk, such as a missing column or a changed
        // type, aborts opening with both descriptions in the message.
        if (! _infoIqTest.equals(_existingIqTest)) {
          throw new IllegalStateException("Migration didn't properly handle IqTest(com.seldezo.iqtest.model.ScoreRecord).\n"
                  + " Expected:\n" + _infoIqTest + "\n"
                  + " Found:\n" + _existingIqTest);
        }
      }
    }, "82c7c7272fe26e882cfab6e9c80d60b7", "13ec0854968dff03bb427bfba4ba2910");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration creates the real helper, so it opens the database with
    // the name and callback set just above.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, even though the builder allows main-thread queries for
    // DAO calls.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `IqTest`");
      super.setTransactionSuccessful();
    } finally {
      // Ending in finally rolls back the delete if setTransactionSuccessful was not reached.
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only IqTest is tracked, so observers hear about changes to that one table.
    return new InvalidationTracker(this, "IqTest");
  }

  @Override
  public IqTestDao iqTestDao() {
    // Double-checked locking on a volatile field: once the DAO is set, the fast path skips the
    // lock, and the second check inside the lock stops two threads from each creating a DAO.
    if (_iqTestDao != null) {
      return _iqTestDao;
    } else {
      synchronized(this) {
        if(_iqTestDao == null) {
          _iqTestDao = new IqTestDaoImpl(this);
        }
        return _iqTestDao;
      }
    }
  }
}
