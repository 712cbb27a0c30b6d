/*
 * Reference-counts one shared writable SQLite handle. The static instance and helper are set by
 * EventDao's constructor, so an EventDao must exist before getInstance succeeds.
 */
package ralsabex.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {

    public AtomicInteger openCount = new AtomicInteger();
    public SQLiteDatabase database;

    public static DatabaseManager instance;
    public static SQLiteOpenHelper helper;

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    public synchronized void release() {
        if (openCount.decrementAndGet() == 0) {
            database.close();
        }
    }

    /**
     * Each acquire must be paired with one release. With two holders the count reaches 2, and the
     * handle closes only after both have released.
     */
    public synchronized SQLiteDatabase acquire() {
        if (openCount.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
        }
        return database;
    }
}
