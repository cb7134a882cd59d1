/*
 * Stores user-entered words with a frequency in a local SQLite table and returns the stored words
 * that start with a given prefix. open must be called before getSuggestions, addWord or
 * deleteWord, because it sets mDatabase. mDBHelper is static, so it is shared by all instances,
 * and each open replaces it. close releases it. DBHelper creates the table on first use and drops
 * and recreates it whenever the version changes.
 */
package keyboard.inputmethod;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UserDictionary {

    private static final int DIC_VERSION = 1;
    private static final String DIC_NAME = "user_dictionary";

    private static final String TABLE_WORDS = "words";

    private static final String KEY_ID = "id";
    private static final String KEY_WORDS = "words";
    private static final String KEY_FREQUENCY = "frequency";

    /**
     * There is no unique constraint on the word column, so the same word can be stored more than
     * once.
     */
    private static final String CREATE_TABLE_WORDS = "CREATE TABLE " + TABLE_WORDS + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + KEY_FREQUENCY + " INTEGER,"
            + KEY_WORDS + " TEXT)";

    private SQLiteDatabase mDatabase;
    private static DBHelper mDBHelper;
    private final Context mContext;
    private int rowsAffected;

    public UserDictionary(Context ctx) {
        mContext = ctx;
        Log.i("dic", "UserDictionary(Context ctx)");
    }

    public UserDictionary open() throws SQLException {
        mDBHelper = new DBHelper(mContext);
        mDatabase = mDBHelper.getWritableDatabase();
        Log.i("dic", "open()");
        return this;
    }

    public void close() {
        mDBHelper.close();
        Log.i("db", "close()");
    }

    /**
     * Matches with LIKE on arg plus "%", so "ab" matches "abc" and "ab". Any % or _ inside arg
     * still acts as a wildcard. Results come back in no defined order, because the query has no
     * ORDER BY.
     */
    public List<String> getSuggestions(String arg) {
        List<String> list = new ArrayList<String>();
        String selectQuery = "SELECT words FROM " + TABLE_WORDS + " WHERE " + KEY_WORDS + " LIKE ?";
        Cursor cursor = mDatabase.rawQuery(selectQuery, new String[]{arg + "%"});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String Item = cursor.getString(cursor.getColumnIndex(KEY_WORDS));
                list.add(Item);
            } while (cursor.moveToNext());
        }
        // The cursor is closed even when the query returned no rows.
        cursor.close();
        return list;
    }

    /**
     * Returns the new row id, or -1 if the insert failed. The frequency is stored but is not read
     * anywhere in this class.
     */
    public long addWord(String letter, int frequency) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_WORDS, letter);
        cv.put(KEY_FREQUENCY, frequency);
        Log.i("dic", "insertWord");

        return mDatabase.insert(TABLE_WORDS, null, cv);
    }

    /**
     * Removes every row whose word equals the argument exactly, and returns true if at least one
     * row was removed.
     */
    public boolean deleteWord(String word) throws Exception {
        rowsAffected = mDatabase.delete(TABLE_WORDS, KEY_WORDS + " = ?", new String[]{String.valueOf(word)});
        return rowsAffected != 0;
    }


    private static class DBHelper extends SQLiteOpenHelper {
        public DBHelper(Context context) {
            super(context, DIC_NAME, null, DIC_VERSION);
            Log.i("dic", "UserDictionary(Context context)");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE_WORDS);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
            Log.w("Nomad", "Upgrading dictionary from version " + oldVer + " to " + newVer + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_WORDS);
            onCreate(db);
            Log.i("dic", "onUpgrade)");
        }
    }
}
