/*
 * Loads a word list from a UTF-8 stream into an AutoCompleteTrie on a background AsyncTask and
 * answers prefix completions from it. getInstance builds one shared instance, so the stream passed
 * on later calls is ignored. Until loading finishes, complete queries the empty trie set in the
 * constructor. onPostExecute then swaps in the filled trie. If reading fails, an empty trie is
 * installed instead.
 */
package keyboard.inputmethod;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;

public class Dictionary {

    private static Dictionary instance = null;

    private AutoCompleteTrie mDictionary;


    /**
     * Starts with an empty trie so that complete has something to query before the background load
     * ends.
     */
    protected Dictionary(InputStream dictFileStream) {
        mDictionary = new AutoCompleteTrie();
        // AsyncTask.execute must be called on the main thread, so the first getInstance call must
        // also happen there.
        new FromFileLoader().execute(dictFileStream);
    }

    public static Dictionary getInstance(InputStream dictFileStream) {
        if (instance == null) {
            instance = new Dictionary(dictFileStream);
        }
        return instance;
    }

    public Collection<String> complete(String partialInput) {
        return mDictionary.autoComplete(partialInput);
    }


    private class FromFileLoader extends AsyncTask<InputStream, Void, AutoCompleteTrie> {

        @Override
        protected AutoCompleteTrie doInBackground(InputStream... params) {
            try {
                InputStream accStream = params[0];
                BufferedReader accReader = new BufferedReader(new InputStreamReader(accStream, "UTF-8"));
                AutoCompleteTrie dictionary = new AutoCompleteTrie();

                String line;
                // Each line of the stream becomes one entry, with surrounding whitespace trimmed.
                while ((line = accReader.readLine()) != null) {
                    dictionary.insert(line.trim());
                }

                return dictionary;
            } catch (Exception ex) {
                LogUtil.LogError(getClass().getName(), "Cannot load auto-complete trie for English", ex);
                return new AutoCompleteTrie();
            } finally {
                try {
                    // The stream is closed whether loading succeeded or failed, so the caller does
                    // not own it after passing it in.
                    params[0].close();
                } catch (Exception ignored) {
                }
            }
        }


        /**
         * Runs on the main thread after doInBackground, replacing the trie only after it is fully
         * built.
         */
        protected void onPostExecute(AutoCompleteTrie dictionary) {
            mDictionary = dictionary;
        }
    }
}
