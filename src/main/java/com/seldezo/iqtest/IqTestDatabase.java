/*
 * Keeps one lazily built Room database named "IqTest" per process and exposes its DAO; getInstance
 * builds it on the first call and returns the same object after that.
 */
package com.seldezo.iqtest;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.seldezo.iqtest.dao.IqTestDao;

public abstract class IqTestDatabase extends RoomDatabase {
    public abstract IqTestDao iqTestDao();

    private static IqTestDatabase instance;

    public static IqTestDatabase getInstance(Context context) {
        if (instance == null) {
            instance = buildDatabase(context);
        }
        return instance;
    }

    private static IqTestDatabase buildDatabase(Context context) {
        // allowMainThreadQueries lets DAO calls run on the UI thread, which Room otherwise rejects
        // with an exception.
        return Room.databaseBuilder(context, IqTestDatabase.class, "IqTest").allowMainThreadQueries().build();
    }
}
