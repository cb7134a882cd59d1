/*
 * Checks that the theme list shows three previews, that a tap stores its position and clears
 * customTheme, and that both tabs open. It also checks that the list hides while a tab is open and
 * returns after Back.
 */
package keyboard.android;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pakflag.urdukeyboard.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InputViewSkinTest {

    @Test
    public void listsThemesStoresTheChosenOneAndOpensBothTabs() {
        InputViewSkin skin = Robolectric.setupActivity(InputViewSkin.class);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(skin);
        // customTheme is set to true first, so the tap's clearing of it can be observed.
        prefs.edit().putBoolean("customTheme", true).commit();

        ListView list = (ListView) skin.findViewById(R.id.skin_previews);
        // populateItems makes the ListView create its child views without a layout pass, so
        // getChildAt works.
        shadowOf(list).populateItems();
        assertEquals(3, list.getChildCount());
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(2, prefs.getInt("skin", -1));
        assertFalse(prefs.getBoolean("customTheme", true));

        skin.findViewById(R.id.portrait).performClick();
        shadowOf(skin.getMainLooper()).idle();
        assertNotNull(skin.findViewById(R.id.chooseImagePortrait));
        // Opening landscape while portrait is open pushes a second back-stack entry, which is why
        // Back is pressed twice below.
        skin.findViewById(R.id.landscape).performClick();
        shadowOf(skin.getMainLooper()).idle();
        assertNotNull(skin.findViewById(R.id.chooseImageLandscape));
        assertEquals(View.GONE, list.getVisibility());
        skin.onBackPressed();
        skin.onBackPressed();
        // Idling runs the back-stack pops, so the listener has restored the list's visibility
        // before the check.
        shadowOf(skin.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
