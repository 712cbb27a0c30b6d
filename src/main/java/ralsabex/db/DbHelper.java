/*
 * Creates the local event database with a single table whose columns match the ContentValues keys
 * written by EventDao.insert.
 */
package ralsabex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ralsabex.trace.Logger;

public class DbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "qiniuEventData.db";
    private static final int VERSION = 1;

    public DbHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.debug("DbHelper onCreate");
        // time is the primary key, so two events stamped in the same millisecond cannot both be
        // stored.
        db.execSQL("CREATE TABLE IF NOT EXISTS `qiniueventdata` (`app_version` VARCHAR , `name` VARCHAR , " +
                "`qiNiuData` VARCHAR , `sdk_imei` VARCHAR , `sdk_version` VARCHAR , `tag` VARCHAR , `time` " +
                "BIGINT , `type` VARCHAR , PRIMARY KEY (`time`) ) ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs, so raising VERSION leaves the existing schema unchanged.
        Logger.debug("DbHelper onUpgrade");
    }
}
