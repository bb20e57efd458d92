/*
 * Caches region records (page, corner coordinates, question ids, template and word data) in the
 * "shadow" table of ShadowLocalization.db through one shared instance. getDbHelper opens the
 * writable database that every other method uses. A list of models is inserted in one transaction;
 * the whole table can then be counted, read back into a caller's list, or cleared at once, and no
 * method here updates or removes single rows.
 */
package com.tellazo.alpha.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tellazo.alpha.data.databaseHelper.ShadowLocalizationHelper;
import com.tellazo.alpha.model.ShadowLocalizationModel;

import java.util.List;

public class ShadowLocalizationDBUtil {
    private ShadowLocalizationDBUtil(){}
    /**
     * Created eagerly with a private constructor, so all callers share the helper and database
     * fields.
     */
    private static final ShadowLocalizationDBUtil shadowLocalizationDataDBUtil = new ShadowLocalizationDBUtil();
    public static ShadowLocalizationDBUtil getInstance(){
        return shadowLocalizationDataDBUtil;
    }

    public ShadowLocalizationHelper shadowLocalizationHelper = null;
    public SQLiteDatabase shadowLocalizationSQLDB = null;

    /**
     * Must run before insertDateBase, queryDataBase and deleteAllCount, which use the database
     * field without a null check; a second call swaps in a new helper and database.
     */
    public void getDbHelper(Context context) {
        String DBName = "ShadowLocalization.db";
        shadowLocalizationHelper = new ShadowLocalizationHelper(context, DBName, null, 1);
        shadowLocalizationSQLDB = shadowLocalizationHelper.getWritableDatabase();
    }
    /**
     * All inserts share one transaction, so a list of N models is committed together; if an
     * exception escapes the loop, setTransactionSuccessful is skipped and endTransaction rolls the
     * whole batch back.
     */
    public void insertDateBase(List<ShadowLocalizationModel> shadowLocalizationModels) {
        shadowLocalizationSQLDB.beginTransaction();
        try {
            // beginTransaction has already run by this point, so this check only skips the
            // inserts; a skipped or empty batch still commits an empty transaction.
            if (shadowLocalizationHelper != null) {
                // One ContentValues is reused for every model and cleared after each insert, so
                // each row starts from an empty set of values.
                ContentValues values = new ContentValues();
                for (int i = 0; i < shadowLocalizationModels.size(); i++) {
                    values.put("id", shadowLocalizationModels.get(i).getId());
                    values.put("channel", shadowLocalizationModels.get(i).getChannel());
                    values.put("page_type", shadowLocalizationModels.get(i).getPage_type());
                    values.put("page_id", shadowLocalizationModels.get(i).getPage_id());
                    values.put("page_number", shadowLocalizationModels.get(i).getPage_number());
                    values.put("top_x", shadowLocalizationModels.get(i).getTop_x());
                    values.put("top_y", shadowLocalizationModels.get(i).getTop_y());
                    values.put("bottom_x", shadowLocalizationModels.get(i).getBottom_x());
                    values.put("bottom_y", shadowLocalizationModels.get(i).getBottom_y());
                    values.put("yq_id", shadowLocalizationModels.get(i).getYq_id());
                    values.put("question_id", shadowLocalizationModels.get(i).getQuestion_id());
                    values.put("child_question_id", shadowLocalizationModels.get(i).getChild_question_id());
                    values.put("type", shadowLocalizationModels.get(i).getType());
                    values.put("book_code", shadowLocalizationModels.get(i).getBook_code());
                    values.put("category", shadowLocalizationModels.get(i).getCategory());
                    values.put("template", shadowLocalizationModels.get(i).getTemplate());
                    values.put("template_id", shadowLocalizationModels.get(i).getTemplate_id());
                    values.put("child_word", shadowLocalizationModels.get(i).getChild_word());
                    values.put("word_type", shadowLocalizationModels.get(i).getWord_type());
                    values.put("stroke", shadowLocalizationModels.get(i).getStroke());
                    values.put("create_time", shadowLocalizationModels.get(i).getCreate_time());
                    values.put("update_time", shadowLocalizationModels.get(i).getUpdate_time());
                    values.put("delete_time", shadowLocalizationModels.get(i).getDelete_time());
                    shadowLocalizationSQLDB.insert("shadow", null, values);
                    values.clear();
                }
            }
            // Reached only when the loop finished without throwing; without this call
            // endTransaction would discard every insert.
            shadowLocalizationSQLDB.setTransactionSuccessful();
        }finally {
            shadowLocalizationSQLDB.endTransaction();
        }


    }
    public long getDbCount(){
        long count = 0l;
        // Unlike the other methods this guards on the database field, so it returns 0 before
        // getDbHelper has run.
        if (shadowLocalizationSQLDB!=null){
            Cursor c = shadowLocalizationSQLDB.rawQuery("select count(*) from shadow", null);
            c.moveToFirst();
            count = c.getLong(0);
            c.close();
        }
        return count;
    }

    /**
     * Reads every column of every row, with coordinates and yq_id as strings and the times as
     * ints, in the order the model's constructor takes them. Rows are appended to the given list,
     * which is then returned.
     */
    public List<ShadowLocalizationModel> queryDataBase(List<ShadowLocalizationModel> shadowLocalizationData) {
        Cursor cursor = shadowLocalizationSQLDB.rawQuery("select * from shadow", null);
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
            shadowLocalizationData.add(shadowLocalizationModel);
        }
        cursor.close();
        return shadowLocalizationData;
    }


    public void deleteAllCount() {
        // Android leaves out the WHERE clause when the where string is empty, so this removes
        // every row of the table.
        shadowLocalizationSQLDB.delete("shadow", "", null);
    }
}
