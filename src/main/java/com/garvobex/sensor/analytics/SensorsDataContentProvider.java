/*
 * Serves one SQLite table, "events", through a content provider whose authority is built from the
 * host package name. onCreate registers the single URI pattern and opens the database helper.
 * insert and query act only on URIs that match it, while delete runs against the table for any
 * URI. Exceptions are printed and turned into a null or zero result instead of being thrown, and
 * update and getType do nothing.
 */
package com.garvobex.sensor.analytics;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import app.sdk.analytics.core.DatabaseHelper;

public class SensorsDataContentProvider extends ContentProvider {
    public DatabaseHelper dbHelper;
    /**
     * Static, so it is shared by every instance; code 1 is the only match ever registered.
     */
    public static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = 0;
        try {
            // The uri is not checked, and a null selection deletes every row in the table.
            deleted = this.dbHelper.getWritableDatabase().delete("events", selection, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deleted;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri insertedUri = null;

        try {
            if (uriMatcher.match(uri) == 1) {
                // "_id" is the null-column hack that lets an empty ContentValues still insert a
                // row; on failure insert returns -1, so the returned URI then ends in -1.
                long rowId = this.dbHelper.getWritableDatabase().insert("events", "_id", values);
                insertedUri = ContentUris.withAppendedId(uri, rowId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return insertedUri;
    }

    @Override
    public boolean onCreate() {
        Context context = this.getContext();
        // Without a context no URI is registered and dbHelper stays null, so insert and query
        // return null and delete catches the NullPointerException and returns 0.
        if (context != null) {
            context.getContentResolver();
            // The database name also prefixes the provider authority.
            String dbName = context.getApplicationContext().getPackageName() + ".db";
            uriMatcher.addURI(dbName + ".SensorsDataContentProvider", "events", 1);
            this.dbHelper = new DatabaseHelper(context, dbName);
        }

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;

        try {
            if (uriMatcher.match(uri) == 1) {
                cursor = this.dbHelper.getReadableDatabase().query("events", projection, selection, selectionArgs, null, null, sortOrder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
