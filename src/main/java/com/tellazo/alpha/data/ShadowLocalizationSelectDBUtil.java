/*
 * Holds the user's selected records, with the same columns as the shadow cache, in the
 * "shadowSelect" table of ShadowLocalizationSelect.db through one shared instance. getDbHelper
 * must run first. Models are added one at a time and removed by id. The lookups read the full
 * table and filter in Java rather than in SQL: one counts rows matching a page, yq_id and
 * template, the other tests for a row with an exact page and corner match.
 */
package com.tellazo.alpha.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tellazo.alpha.data.databaseHelper.ShadowLocalizationSelectedHelper;
import com.tellazo.alpha.model.ShadowLocalizationModel;

import java.util.List;

public class ShadowLocalizationSelectDBUtil {
    private ShadowLocalizationSelectDBUtil(){}
    /**
     * Created eagerly with a private constructor, so every caller shares the helper and database
     * fields below.
     */
    private static final ShadowLocalizationSelectDBUtil shadowLocalizationSelectDBUtil = new ShadowLocalizationSelectDBUtil();
    public static ShadowLocalizationSelectDBUtil getInstance(){
        return shadowLocalizationSelectDBUtil;
    }

    public ShadowLocalizationSelectedHelper shadowLocalizationSelectedHelper = null;
    public SQLiteDatabase shadowLocalizationSelectSQLDB = null;

    /**
     * Must be called before the query and delete methods, which use the database field directly; a
     * second call replaces the helper and database.
     */
    public void getDbHelper(Context context) {
        String DBName = "ShadowLocalizationSelect.db";
        shadowLocalizationSelectedHelper = new ShadowLocalizationSelectedHelper(context, DBName, null, 1);
        shadowLocalizationSelectSQLDB = shadowLocalizationSelectedHelper.getWritableDatabase();
    }
    /**
     * Copies every field of one model into a new row; before getDbHelper it does nothing.
     */
    public void insertDateBase(ShadowLocalizationModel shadowLocalizationModel) {
        if (shadowLocalizationSelectedHelper != null) {
            ContentValues values = new ContentValues();
            values.put("id", shadowLocalizationModel.getId());
            values.put("channel", shadowLocalizationModel.getChannel());
            values.put("page_type", shadowLocalizationModel.getPage_type());
            values.put("page_id", shadowLocalizationModel.getPage_id());
            values.put("page_number", shadowLocalizationModel.getPage_number());
            values.put("top_x", shadowLocalizationModel.getTop_x());
            values.put("top_y", shadowLocalizationModel.getTop_y());
            values.put("bottom_x", shadowLocalizationModel.getBottom_x());
            values.put("bottom_y", shadowLocalizationModel.getBottom_y());
            values.put("yq_id", shadowLocalizationModel.getYq_id());
            values.put("question_id", shadowLocalizationModel.getQuestion_id());
            values.put("child_question_id", shadowLocalizationModel.getChild_question_id());
            values.put("type", shadowLocalizationModel.getType());
            values.put("book_code", shadowLocalizationModel.getBook_code());
            values.put("category", shadowLocalizationModel.getCategory());
            values.put("template", shadowLocalizationModel.getTemplate());
            values.put("template_id", shadowLocalizationModel.getTemplate_id());
            values.put("child_word", shadowLocalizationModel.getChild_word());
            values.put("word_type", shadowLocalizationModel.getWord_type());
            values.put("stroke", shadowLocalizationModel.getStroke());
            values.put("create_time", shadowLocalizationModel.getCreate_time());
            values.put("update_time", shadowLocalizationModel.getUpdate_time());
            values.put("delete_time", shadowLocalizationModel.getDelete_time());
            shadowLocalizationSelectSQLDB.insert("shadowSelect", null, values);

        }
    }
    public long getDbCount(){
        long count = 0l;
        if (shadowLocalizationSelectedHelper!=null){
            // count(*) always returns one row, so an empty table gives 0 rather than an exception.
            Cursor c = shadowLocalizationSelectSQLDB.rawQuery("select count(*) from shadowSelect", null);
            c.moveToFirst();
            count = c.getLong(0);
            c.close();
        }
        return count;
    }
    /**
     * Counts rows whose page_id equals pageId and whose yq_id and template equal youqiId and
     * shadowC exactly, case included. For rows (5,"a","t"), (5,"a","u") and (5,"a","t"), the
     * arguments 5, "a", "t" give 2.
     */
    public long queryDataBaseByPageIdAndWord(int pageId,String youqiId,String shadowC) {
        long result = 0l;
        // Every row is read and compared here rather than filtered by SQL, so the cost grows with
        // the size of the table.
        Cursor cursor = shadowLocalizationSelectSQLDB.rawQuery("select * from shadowSelect", null);
        while (cursor.moveToNext()) {
            int page_id = cursor.getInt(cursor.getColumnIndex("page_id"));
            String yq_id = cursor.getString(cursor.getColumnIndex("yq_id"));
            String template = cursor.getString(cursor.getColumnIndex("template"));

            if (pageId==page_id&&yq_id.equals(youqiId)&&template.equals(shadowC)){
                result++;
            }
        }
        cursor.close();
        return result;
    }

    /**
     * Returns true at the first row on pageId whose four stored corner strings, parsed as floats,
     * equal the arguments. It returns false after scanning every row without a match.
     */
    public boolean queryDataBaseIsHave(int pageId,float topX,float topY,float bottomX,float bottomY) {
        Cursor cursor = shadowLocalizationSelectSQLDB.rawQuery("select * from shadowSelect", null);
        while (cursor.moveToNext()) {
            int page_id = cursor.getInt(cursor.getColumnIndex("page_id"));
            String top_x = cursor.getString(cursor.getColumnIndex("top_x"));
            String top_y = cursor.getString(cursor.getColumnIndex("top_y"));
            String bottom_x = cursor.getString(cursor.getColumnIndex("bottom_x"));
            String bottom_y = cursor.getString(cursor.getColumnIndex("bottom_y"));
            // Equality is exact after parsing: a stored "12.5" matches 12.5f, but "12.50001"
            // parses to a different float and does not.
            if (pageId==page_id&&topX==Float.valueOf(top_x)&&topY==Float.valueOf(top_y)
                    &&bottomX==Float.valueOf(bottom_x)&&bottomY==Float.valueOf(bottom_y)){
                // Closed here because this early return skips the close after the loop.
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }
    /**
     * Appends every selected row, read in the same column order as the shadow cache, to the
     * caller's list and returns that same list.
     */
    public List<ShadowLocalizationModel> queryDataBase(List<ShadowLocalizationModel> shadowLocalizationModels) {
        Cursor cursor = shadowLocalizationSelectSQLDB.rawQuery("select * from shadowSelect", null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int channel = cursor.getInt(cursor.getColumnIndex("channel"));
            int page_type = cursor.getInt(cursor.getColumnIndex("page_type"));
            int page_id = cursor.getInt(cursor.getColumnIndex("page_id"));
            int page_number = cursor.getInt(cursor.getColumnIndex("page_number"));
            String top_x = cursor.getString(cursor.getColumnIndex("top_x"));
            String top_y = cursor.getString(cursor.getColumnIndex("top_y"));
            String bottom_x = cursor.getString(cursor.getColumnIndex("bottom_x"));
            String bottom_y = cursor.getString(cursor.getColumnIndex("bottom_y"));
            String yq_id = cursor.getString(cursor.getColumnIndex("yq_id"));
            int question_id = cursor.getInt(cursor.getColumnIndex("question_id"));
            int child_question_id = cursor.getInt(cursor.getColumnIndex("child_question_id"));
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            String book_code = cursor.getString(cursor.getColumnIndex("book_code"));
            int category = cursor.getInt(cursor.getColumnIndex("category"));
            String template = cursor.getString(cursor.getColumnIndex("template"));
            int template_id = cursor.getInt(cursor.getColumnIndex("template_id"));
            String child_word = cursor.getString(cursor.getColumnIndex("child_word"));
            int word_type = cursor.getInt(cursor.getColumnIndex("word_type"));
            int stroke = cursor.getInt(cursor.getColumnIndex("stroke"));
            int create_time = cursor.getInt(cursor.getColumnIndex("create_time"));
            int update_time = cursor.getInt(cursor.getColumnIndex("update_time"));
            int delete_time = cursor.getInt(cursor.getColumnIndex("delete_time"));

            ShadowLocalizationModel shadowLocalizationModel =
                    new ShadowLocalizationModel
                            (id,channel,page_type,page_id,page_number,top_x,top_y,bottom_x,bottom_y,yq_id,
                                    question_id,child_question_id,type,book_code,category,template,template_id,
                                    child_word,word_type,stroke,create_time,update_time,delete_time);
            shadowLocalizationModels.add(shadowLocalizationModel);
        }
        cursor.close();
        return shadowLocalizationModels;
    }


    /**
     * Deletes the rows with this id; returns true if at least one row matched and false when none
     * did.
     */
    public boolean deleteData(int id) {
        String where = "id=?";
        String[] args = {" "};
        args[0] = String.valueOf(id);
        int deleteResult = shadowLocalizationSelectSQLDB.delete("shadowSelect", where, args);
        return deleteResult > 0;
    }
}
