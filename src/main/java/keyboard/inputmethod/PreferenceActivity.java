/*
 * Inflates the settings screen from R.xml.preferences through the framework's PreferenceActivity,
 * which saves each change as it is made.
 */
package keyboard.inputmethod;

import android.os.Bundle;

import pakflag.urdukeyboard.R;

/**
 * The keyboard's settings, kept in the default shared preferences.
 */
public class PreferenceActivity extends android.preference.PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
