/*
 * Creates the offline table when SQLiteOpenHelper first opens a database that does not exist yet.
 * Its columns line up one to one with OfflineDataBo's fields.
 */
package com.tellazo.alpha.data.databaseHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * OfflineData.db: table "offline", the offline pen dots kept with the shadow cell they fell in.
 */
public class OfflineDataHelper extends SQLiteOpenHelper {
    public OfflineDataHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no primary key or unique constraint, so inserting the same dot twice
        // stores two rows.
        db.execSQL("create table offline (id integer, islast integer, page_id integer, paper_type integer, press integer,"
                + " time text, width real, x real, y real, type integer, pr integer, book_width integer,"
                + " book_height integer, shadow_id integer, template text)");
    }

    /**
     * Empty, so raising the version passed to the constructor leaves an existing table as it is. A
     * change to the columns above reaches only databases created afresh.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
