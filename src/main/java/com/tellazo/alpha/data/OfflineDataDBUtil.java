/*
 * Stores rows of point data (coordinates, width, press, time, page and shadow ids) in the
 * "offline" table of OfflineData.db through one shared instance. getDbHelper must run first: it
 * opens the writable database that the insert, count, query and delete methods reach through the
 * public fields. Before that call, insert does nothing and count returns 0, while query and delete
 * have no such guard.
 */
package com.tellazo.alpha.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tellazo.alpha.data.databaseHelper.OfflineDataHelper;

import java.util.List;

public class OfflineDataDBUtil {
    private OfflineDataDBUtil(){

    }
    /**
     * Created eagerly; the private constructor stops other instances, so every caller shares the
     * two fields below.
     */
    private static final OfflineDataDBUtil offlineDataDBUtil = new OfflineDataDBUtil();
    public static OfflineDataDBUtil getInstance(){
        return offlineDataDBUtil;
    }

    public OfflineDataHelper offlineDataHelper = null;
    public SQLiteDatabase offlineDataSQLDB = null;

    /**
     * Calling this again replaces both fields with a new helper and a newly opened database;
     * version 1 is passed to the helper.
     */
    public void getDbHelper(Context context) {
        String DBName = "OfflineData.db";
        offlineDataHelper = new OfflineDataHelper(context, DBName, null, 1);
        offlineDataSQLDB = offlineDataHelper.getWritableDatabase();
    }

    public void insertDateBase(int id,int islast,int page_id,int paper_type,int press,String time,Double width,Double x,Double y,int type,int pr,int book_width,int book_height,int shadow_id,String shadowc) {

        if (offlineDataHelper != null) {
            ContentValues values = new ContentValues();
            values.put("id", id);
            values.put("islast", islast);
            values.put("page_id", page_id);
            values.put("paper_type", paper_type);
            values.put("press", press);
            values.put("time", time);
            values.put("width", width);
            values.put("x", x);
            values.put("y", y);
            values.put("type", type);
            values.put("pr", pr);
            values.put("book_width", book_width);
            values.put("book_height", book_height);
            values.put("shadow_id", shadow_id);
            // The shadowc argument is stored in the template column, which queryDataBase reads
            // back as template.
            values.put("template", shadowc);
            // The row id returned by insert is not passed back to the caller.
            offlineDataSQLDB.insert("offline", null, values);
        }
    }
    public long getDbCount(){
        long count = 0l;
        if (offlineDataHelper!=null){
            // count(*) always yields exactly one row, so moveToFirst succeeds even on an empty
            // table and the result is then 0.
            Cursor c = offlineDataSQLDB.rawQuery("select count(*) from offline", null);
            c.moveToFirst();
            count = c.getLong(0);
            c.close();
        }
        return count;
    }

    /**
     * Appends every row, in the order SQLite returns them, to the caller's list and returns that
     * same list, so existing entries are kept and the list grows.
     */
    public List<OfflineDataBo> queryDataBase(List<OfflineDataBo> offlineDataBos) {
        Cursor cursor = offlineDataSQLDB.rawQuery("select * from offline", null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int islast = cursor.getInt(cursor.getColumnIndex("islast"));
            int page_id = cursor.getInt(cursor.getColumnIndex("page_id"));
            int paper_type = cursor.getInt(cursor.getColumnIndex("paper_type"));
            int press = cursor.getInt(cursor.getColumnIndex("press"));
            String time = cursor.getString(cursor.getColumnIndex("time"));
            Double width = cursor.getDouble(cursor.getColumnIndex("width"));
            Double x = cursor.getDouble(cursor.getColumnIndex("x"));
            Double y = cursor.getDouble(cursor.getColumnIndex("y"));
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            int pr = cursor.getInt(cursor.getColumnIndex("pr"));
            int book_width = cursor.getInt(cursor.getColumnIndex("book_width"));
            int book_height = cursor.getInt(cursor.getColumnIndex("book_height"));
            int shadow_id = cursor.getInt(cursor.getColumnIndex("shadow_id"));
            String template = cursor.getString(cursor.getColumnIndex("template"));
            OfflineDataBo offlineData = new OfflineDataBo(id, islast, page_id, paper_type, press, time, width, x, y, type, pr, book_width, book_height, shadow_id, template);
            offlineDataBos.add(offlineData);
        }
        cursor.close();
        return offlineDataBos;
    }


    /**
     * Removes every row with this shadow_id, not just one: if three rows have shadow_id 7, all
     * three go and the result is true; no match gives false.
     */
    public boolean deleteData(int shadow_id) {
        String where = "shadow_id=?";
        // The placeholder element is overwritten on the next line; only the bound value is used.
        String[] args = {" "};
        args[0] = String.valueOf(shadow_id);
        int deleteResult = offlineDataSQLDB.delete("offline", where, args);
        return deleteResult > 0;
    }
}
