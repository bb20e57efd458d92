/*
 * Creates the shadow table on first open from COLUMNS. ShadowLocalizationSelectedHelper builds
 * shadowSelect from the same string, so the two tables keep the same shape in any newly created
 * database.
 */
package com.tellazo.alpha.data.databaseHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * ShadowLocalization.db: table "shadow", the downloaded cells of the printed pages.
 */
public class ShadowLocalizationHelper extends SQLiteOpenHelper {
    /**
     * Columns of "shadow", shared with "shadowSelect".
     */
    static final String COLUMNS = "(id integer, channel integer, page_type integer, page_id integer, page_number integer,"
            + " top_x text, top_y text, bottom_x text, bottom_y text, yq_id text, question_id integer,"
            + " child_question_id integer, type integer, book_code text, category integer, template text,"
            + " template_id integer, child_word text, word_type integer, stroke integer, create_time integer,"
            + " update_time integer, delete_time integer)";

    public ShadowLocalizationHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // COLUMNS already carries its own parentheses, so it follows the table name directly. The
        // four corner coordinates are stored as text, not numbers.
        db.execSQL("create table shadow " + COLUMNS);
    }

    /**
     * Left empty, so a version bump does not alter an existing table, and edits to COLUMNS apply
     * only to new database files.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
