/*
 * Robolectric tests of the custom-background flow. First, CropActivity is run alone on a 400x400
 * picture. Second, the full path from InputViewSkin through a tab, CropActivity and Apply is run
 * for both orientations. Finally, TabLandscape.copyStream is tested. The crop helper answers the
 * picker itself by writing a PNG to the cache directory and returning its file URI as the picker's
 * result. applyBackground then checks that a fresh InputViewSkin shows the stored picture as
 * already applied.
 */
package keyboard.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import pakflag.urdukeyboard.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomBackgroundTest {

    /**
     * Runs CropActivity on the given intent, picks a 400x400 image and returns what it finishes with.
     */
    private static ShadowActivity crop(Intent cropIntent, int pickResult) throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // Only the size of this all-default RGB image matters to the tests, not its pixels.
        ImageIO.write(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB), "png", image);
        // setup() runs onCreate with no saved state, so CropActivity launches the picker at once.
        CropActivity cropActivity = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        ShadowActivity shadow = shadowOf(cropActivity);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // receiveResult calls onActivityResult, which crops and finishes; the result code and
        // intent are then read from the shadow. With RESULT_CANCELED the URI is ignored and no
        // crop is made.
        shadow.receiveResult(pick, pickResult, new Intent().setData(Uri.fromFile(image)));
        return shadow;
    }

    @Test
    public void cropKeepsTheOrientationsRatioAndCancelReturnsNothing() throws Exception {
        // These are the expected crop sizes from a 400x400 pick: 400*3/4 = 300 for portrait and
        // 400*1/3 = 133 for landscape, using integer division.
        int[][] sizes = {{400, 300}, {400, 133}};
        for (int orientation = 0; orientation < 2; orientation++) {
            ShadowActivity result = crop(new Intent().putExtra("ORIENTATION", orientation), Activity.RESULT_OK);
            assertEquals(Activity.RESULT_OK, result.getResultCode());
            Bitmap cropped = BitmapFactory.decodeFile(result.getResultIntent().getStringExtra("CROPPED_FILE"));
            assertArrayEquals(sizes[orientation], new int[]{cropped.getWidth(), cropped.getHeight()});
        }
        // An empty intent means the orientation defaults to 0. A cancel sets no result intent, so
        // getResultIntent is null.
        ShadowActivity cancelled = crop(new Intent(), Activity.RESULT_CANCELED);
        assertEquals(Activity.RESULT_CANCELED, cancelled.getResultCode());
        assertNull(cancelled.getResultIntent());
    }

    /**
     * Opens a tab in InputViewSkin, crops through CropActivity, applies twice, opens the tab again and
     * taps Applied, which keeps the saved picture.
     */
    private InputViewSkin applyBackground(int tab, int choose, int apply, int orientation, String key) throws Exception {
        InputViewSkin skin = Robolectric.setupActivity(InputViewSkin.class);
        skin.findViewById(tab).performClick();
        // Idling the main looper runs the committed fragment transaction, so the tab's views exist
        // before findViewById.
        shadowOf(skin.getMainLooper()).idle();
        skin.findViewById(choose).performClick();
        // The tab must start CropActivity for a result and pass its own orientation.
        ShadowActivity.IntentForResult cropIntent = shadowOf(skin).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), cropIntent.intent.getComponent().getClassName());
        assertEquals(orientation, cropIntent.intent.getIntExtra("ORIENTATION", -1));

        // The real CropActivity runs on the tab's intent, and its result is handed back to
        // InputViewSkin as the tab's result.
        Intent cropped = crop(cropIntent.intent, Activity.RESULT_OK).getResultIntent();
        shadowOf(skin).receiveResult(cropIntent.intent, Activity.RESULT_OK, cropped);
        TextView applyView = (TextView) skin.findViewById(apply);
        // After a crop, the button reads "Apply" and the background view already shows the
        // picture.
        assertEquals("Apply", applyView.getText().toString());
        assertNotNull(((ImageView) skin.findViewById(R.id.backgroundView)).getDrawable());
        applyView.performClick();
        applyView.performClick();
        // The second tap must not show another toast.
        assertEquals(1, ShadowToast.shownToastCount());
        // The stored path must equal the crop's path under the tab's key; the key spellings are
        // used as they stand.
        assertEquals(cropped.getStringExtra("CROPPED_FILE"),
                PreferenceManager.getDefaultSharedPreferences(skin).getString(key, null));
        assertEquals(true, PreferenceManager.getDefaultSharedPreferences(skin).getBoolean("customTheme", false));

        // A new activity reads only the stored preferences. It must show "Applied" and hide the
        // choose button.
        InputViewSkin again = Robolectric.setupActivity(InputViewSkin.class);
        again.findViewById(tab).performClick();
        shadowOf(again.getMainLooper()).idle();
        assertEquals("Applied", ((TextView) again.findViewById(apply)).getText().toString());
        assertEquals(View.GONE, again.findViewById(choose).getVisibility());
        assertNotNull(((ImageView) again.findViewById(R.id.backgroundView)).getDrawable());
        // Tapping "Applied" must keep the stored path unchanged.
        again.findViewById(apply).performClick();
        assertEquals(cropped.getStringExtra("CROPPED_FILE"),
                PreferenceManager.getDefaultSharedPreferences(again).getString(key, null));
        return skin;
    }

    @Test
    public void portraitTabAppliesTheCroppedPicture() throws Exception {
        InputViewSkin skin = applyBackground(R.id.portrait, R.id.chooseImagePortrait, R.id.apply, 0, "portraitPreferance");
        // Only the portrait test expects the activity's result to be set, with code 2 and a
        // PATH_PORTRAIT extra.
        assertEquals(2, shadowOf(skin).getResultCode());
        assertNotNull(shadowOf(skin).getResultIntent().getStringExtra("PATH_PORTRAIT"));
    }

    @Test
    public void landscapeTabAppliesTheCroppedPicture() throws Exception {
        applyBackground(R.id.landscape, R.id.chooseImageLandscape, R.id.apply_img, 1, "landscapePreferance");
    }

    @Test
    public void copyStreamCopiesEveryByte() throws Exception {
        // The values (byte) i wrap every 256, and with the 2500-byte length, a dropped, repeated
        // or reordered chunk fails the array comparison.
        byte[] data = new byte[2500];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        TabLandscape.copyStream(new ByteArrayInputStream(data), output);
        assertArrayEquals(data, output.toByteArray());
    }
}
