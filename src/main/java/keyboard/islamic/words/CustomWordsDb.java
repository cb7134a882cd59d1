/*
 * Keeps a list of custom words in a local SQLite table, with methods to list, count, add and
 * delete words. open must be called first, because it sets mDatabase, which every other method
 * uses. mDBHelper is static, so it is shared by all instances, and each open replaces it. The
 * database version is 2, so a database created at version 1 has its table dropped and recreated on
 * the next open, which discards the words it held.
 */
package keyboard.islamic.words;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CustomWordsDb {

    private static final int DB_VERSION = 2;
    private static final String DB_NAME = "custom_words";

    private static final String TABLE_WORDS = "words";

    private static final String KEY_ID = "id";
    private static final String KEY_WORDS = "words";

    /**
     * Only an id and the word are stored, and duplicate words are allowed.
     */
    private static final String CREATE_TABLE_WORDS = "CREATE TABLE " + TABLE_WORDS + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + KEY_WORDS + " TEXT)";

    private SQLiteDatabase mDatabase;
    private static DBHelper mDBHelper;
    private final Context mContext;
    private int rowsAffected;

    public CustomWordsDb(Context ctx) {
        mContext = ctx;
        Log.i("dic", "db(Context ctx)");
    }

    public CustomWordsDb open() throws SQLException {
        mDBHelper = new DBHelper(mContext);
        mDatabase = mDBHelper.getWritableDatabase();
        Log.i("db", "open()");
        return this;
    }

    public void close() {
        mDBHelper.close();
        Log.i("db", "close()");
    }

    /**
     * Returns all stored words in the order the unordered query yields them. The list is empty if
     * the table has no rows.
     */
    public List<String> getCustomWords() {
        List<String> list = new ArrayList<String>();
        String selectQuery = "SELECT words FROM " + TABLE_WORDS;
        Cursor cursor = mDatabase.rawQuery(selectQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String Item = cursor.getString(cursor.getColumnIndex(KEY_WORDS));
                list.add(Item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Counts by fetching every row and reading the cursor's row count, so the work grows with the
     * size of the table.
     */
    public int getWordsCount() {
        String countQuery = "SELECT  * FROM " + TABLE_WORDS;
        Cursor cursor = mDatabase.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns the new row id, or -1 if the insert failed.
     */
    public long addWordInCustom(String letter) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_WORDS, letter);
        Log.i("dic", "insertWord");
        return mDatabase.insert(TABLE_WORDS, null, cv);
    }

    /**
     * Deletes all rows holding exactly this word, and returns true if any row was removed.
     */
    public boolean deleteWord(String word) throws Exception {
        rowsAffected = mDatabase.delete(TABLE_WORDS, KEY_WORDS + " = ?", new String[]{String.valueOf(word)});
        return rowsAffected != 0;
    }

    /**
     * Removes a single row: whichever one the unordered query returns first. Nothing happens when
     * the table is empty.
     */
    public void deleteFirstRow() {
        Cursor cursor = mDatabase.query(TABLE_WORDS, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            // Getting row ID that need to be deleted
            String rowId = cursor.getString(cursor.getColumnIndex(KEY_ID));
            // The id is read as a string and bound as the argument, so only that one row is
            // removed, even if its word appears in other rows.
            mDatabase.delete(TABLE_WORDS, KEY_ID + "=?", new String[]{rowId});
        }
        cursor.close();
    }

    private static class DBHelper extends SQLiteOpenHelper {
        public DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
            Log.i("dic", "db(Context context)");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE_WORDS);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
            Log.w("Nomad", "Upgrading db from version " + oldVer + " to " + newVer + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_WORDS);
            onCreate(db);
            Log.i("db", "onUpgrade)");
        }
    }
}
