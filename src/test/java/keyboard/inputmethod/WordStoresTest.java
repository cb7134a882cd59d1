/*
 * Robolectric tests for the word stores: Dictionary loaded from a stream, UserDictionary,
 * CustomWordsDb, and DatabaseOpenHelper's database file. The Dictionary tests call loadNow so the
 * background load runs during construction. They then idle the main looper, so the loaded words
 * reach the dictionary before completions are asserted.
 */
package keyboard.inputmethod;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.Executor;

import keyboard.easy.urdu.DatabaseOpenHelper;
import keyboard.islamic.words.CustomWordsDb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordStoresTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * Runs the background load on the calling thread, then hands its result to the main thread.
     */
    private static void loadNow() {
        // The shadow's executor is replaced with one that runs each task inline, so doInBackground
        // finishes before the constructor returns.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    @Test
    public void dictionaryCompletesPrefixesFromTheWordList() throws Exception {
        loadNow();
        // The newline-separated list mixes escaped non-Latin entries with Latin ones. It includes
        // an empty line and a duplicate "keyboard".
        String words = "\u0627\u0631\u062f\u0648\n\u0627\u0631\u062f\u0648\u0627\u0646\n\u0627\u0628\n\nkey\nkeyboard\nkeyboard\nkit\n";
        Dictionary dictionary = Dictionary.getInstance(new ByteArrayInputStream(words.getBytes("UTF-8")));
        shadowOf(Looper.getMainLooper()).idle();

        // The exact list checks the order, with "key" before "keyboard", and that the duplicate
        // appears once.
        assertEquals(Arrays.asList("key", "keyboard"), dictionary.complete("key"));
        // Compared as sets, because the order of these two results is not asserted.
        assertEquals(new HashSet<String>(Arrays.asList("\u0627\u0631\u062f\u0648", "\u0627\u0631\u062f\u0648\u0627\u0646")),
                new HashSet<String>(dictionary.complete("\u0627\u0631")));
        assertTrue(dictionary.complete("x").isEmpty());
        // The empty line must not become a stored word.
        assertFalse(dictionary.complete("").contains(""));
    }

    @Test
    public void unreadableWordListIsLoggedAndLeavesAnEmptyDictionary() {
        loadNow();
        // This stream throws on its first read, so the load fails at once.
        Dictionary dictionary = new Dictionary(new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("unreadable");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dictionary.complete("").isEmpty());
        // The error must be logged under the nested loader class's tag.
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("keyboard.inputmethod.Dictionary$FromFileLoader").get(0).type);
    }

    @Test
    public void userDictionaryFindsAndDeletesWords() throws Exception {
        UserDictionary dictionary = new UserDictionary(mContext).open();
        // Adding "salam" twice must still leave one entry: a single deleteWord removes it and a
        // second delete returns false.
        dictionary.addWord("salam", 3);
        dictionary.addWord("salam", 1);
        dictionary.addWord("sabar", 2);
        dictionary.addWord("khuda", 5);

        // "khuda" does not start with "sa" and is excluded; the two matches are compared as a set.
        assertEquals(new HashSet<String>(Arrays.asList("salam", "sabar")), new HashSet<String>(dictionary.getSuggestions("sa")));
        assertTrue(dictionary.deleteWord("salam"));
        assertEquals(Collections.singletonList("sabar"), dictionary.getSuggestions("sa"));
        assertFalse(dictionary.deleteWord("salam"));
        dictionary.close();
    }

    @Test
    public void customWordsAreStoredCountedAndDeleted() throws Exception {
        CustomWordsDb words = new CustomWordsDb(mContext).open();
        words.addWordInCustom("one");
        words.addWordInCustom("two");
        words.addWordInCustom("three");
        // Words come back in insertion order, and deleteFirstRow removes the oldest one, "one".
        assertEquals(Arrays.asList("one", "two", "three"), words.getCustomWords());
        assertEquals(3, words.getWordsCount());

        words.deleteFirstRow();
        assertEquals(Arrays.asList("two", "three"), words.getCustomWords());
        assertTrue(words.deleteWord("three"));
        assertFalse(words.deleteWord("three"));
        assertEquals(1, words.getWordsCount());
        words.close();
    }

    @Test
    public void urduEditorDatabaseIsCopiedFromAssets() {
        DatabaseOpenHelper helper = new DatabaseOpenHelper(mContext);
        // Opening the database must leave the urdu_editor.db file in the app's database directory.
        SQLiteDatabase database = helper.getReadableDatabase();
        assertTrue(database.isOpen());
        assertTrue(mContext.getDatabasePath("urdu_editor.db").exists());
        helper.close();
    }
}
