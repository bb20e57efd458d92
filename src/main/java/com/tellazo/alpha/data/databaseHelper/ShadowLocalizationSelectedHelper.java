/*
 * Creates the shadowSelect table on first open from ShadowLocalizationHelper.COLUMNS, so a change
 * to that string changes both tables.
 */
package com.tellazo.alpha.data.databaseHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * ShadowLocalizationSelect.db: table "shadowSelect", the cells already written offline, with the
 * columns of "shadow".
 */
public class ShadowLocalizationSelectedHelper extends SQLiteOpenHelper {
    public ShadowLocalizationSelectedHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Reads the package-private constant, which compiles because both helpers sit in the same
        // package. onUpgrade is empty, so existing files keep their old columns.
        db.execSQL("create table shadowSelect " + ShadowLocalizationHelper.COLUMNS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
