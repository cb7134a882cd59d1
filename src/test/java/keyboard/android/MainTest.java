/*
 * Tests Main's setup screen. It checks the action bar, the ad view, the static interstitial, and
 * that each row opens the right screen. Rows are driven by raw touch events rather than clicks, so
 * a test can check the pressed background between ACTION_DOWN and ACTION_UP. press returns the
 * next activity Main started, or null when it started none.
 */
package keyboard.android;

import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import keyboard.inputmethod.PreferenceActivity;
import pakflag.urdukeyboard.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private Main mMain;

    @Before
    public void setUp() {
        mMain = Robolectric.setupActivity(Main.class);
    }

    private void touch(int id, int action) {
        // Coordinates and times are all zero; the tests vary only the action.
        mMain.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private Intent press(int id) {
        touch(id, MotionEvent.ACTION_DOWN);
        touch(id, MotionEvent.ACTION_UP);
        return shadowOf(mMain).getNextStartedActivity();
    }

    /**
     * The shadow records which drawable resource the background was created from, so the test
     * compares resource ids, not bitmaps.
     */
    private int background(int id) {
        return shadowOf(mMain.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void setupScreenStarts() {
        assertNotNull(mMain.getSupportActionBar());
        assertEquals(View.VISIBLE, mMain.findViewById(R.id.adView).getVisibility());
        // mInterstitialAd is a static field on Main. With the ad stubs it never loads.
        assertNotNull(Main.mInterstitialAd);
    }

    @Test
    public void enableKeyboardShowsPressedRowAndOpensInputMethodSettings() {
        touch(R.id.configure_imes_setup_btn, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.btn_enable_keyboard_pressed, background(R.id.layoutEnableIme));
        touch(R.id.configure_imes_setup_btn, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.btn_enable_keyboard_normal, background(R.id.layoutEnableIme));
        // The enable row must start the input-method settings for a result, not with a plain
        // start.
        ShadowActivity.IntentForResult started = shadowOf(mMain).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, started.intent.getAction());
    }

    @Test
    public void selectKeyboardOpensPickerWithoutAnotherScreen() {
        // The select row must start no activity, and its background must return to normal after
        // the touch ends.
        assertNull(press(R.id.setup_input_lang));
        assertEquals(R.drawable.btn_set_inputmethod_normal, background(R.id.layoutSetIme));
    }

    @Test
    public void themeAndSettingsRowsOpenTheirScreens() {
        assertEquals(InputViewSkin.class.getName(), press(R.id.change_background).getComponent().getClassName());
        // The id generl_setup is used as it stands.
        assertEquals(PreferenceActivity.class.getName(), press(R.id.generl_setup).getComponent().getClassName());
    }
}
