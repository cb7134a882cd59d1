/*
 * Checks that the settings screen holds a single preference. Clicking it twice must turn
 * customTheme on, then off, in the default shared preferences.
 */
package keyboard.inputmethod;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreferenceActivityTest {

    @Test
    public void customBackgroundSettingTogglesCustomTheme() {
        PreferenceActivity settings = Robolectric.setupActivity(PreferenceActivity.class);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        ListView list = settings.getListView();
        // populateItems creates the row views so the test can click the first row.
        shadowOf(list).populateItems();
        assertEquals(1, list.getChildCount());

        list.performItemClick(list.getChildAt(0), 0, 0);
        // The first click gives true, because the preferences start empty in each Robolectric test
        // and the default read is false.
        assertTrue(prefs.getBoolean("customTheme", false));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertFalse(prefs.getBoolean("customTheme", true));
    }
}
