/*
 * Writes event records into the local table and, on first construction, wires the shared
 * DatabaseManager to a DbHelper. Callers lock the singleton returned by getInstance around each
 * acquire, write and release sequence.
 */
package ralsabex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ralsabex.model.QiniuEventData;
import ralsabex.trace.Logger;

public class EventDao {

    public static EventDao instance;

    public EventDao(Context context) {
        DbHelper helper = new DbHelper(context);
        // Locks the same class monitor as DatabaseManager.getInstance, so a reader never sees the
        // instance without its helper; later constructions keep the first helper.
        synchronized (DatabaseManager.class) {
            if (DatabaseManager.instance == null) {
                DatabaseManager.instance = new DatabaseManager();
                DatabaseManager.helper = helper;
            }
        }
    }

    public final void insert(QiniuEventData eventData, SQLiteDatabase db) {
        ContentValues cv = new ContentValues();
        cv.put("app_version", eventData.appVersion);
        cv.put("name", eventData.name);
        cv.put("qiNiuData", eventData.qiNiuData);
        cv.put("sdk_imei", eventData.sdkImei);
        cv.put("sdk_version", eventData.sdkVersion);
        cv.put("tag", eventData.tag);
        cv.put("time", eventData.time);
        cv.put("type", eventData.type);
        long rowId = db.insert("qiniueventdata", null, cv);
        Logger.debug("add " + rowId);
        // insert returns -1 when the row is rejected, for example when its time key is already in
        // the table.
        if (rowId == -1){
            Logger.error("不用管这个报错：SQLiteConstraintException");
        }
        cv.clear();
    }

    public static synchronized EventDao getInstance(Context context) {
        if (instance == null) {
            instance = new EventDao(context);
        }
        return instance;
    }
}
