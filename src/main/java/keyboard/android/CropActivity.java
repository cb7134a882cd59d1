/*
 * Picks an image through the system content picker, crops its centre to a fixed width:height for
 * the requested orientation and saves the crop as a JPEG in app-private storage. onCreate reads
 * the orientation and launches the picker; onActivityResult hands the picked URI to crop and
 * finishes with RESULT_OK plus the path, or RESULT_CANCELED. Each orientation writes its own fixed
 * file name, so a new crop replaces the last one saved for that orientation.
 */
package keyboard.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick an image, crops its centre to the keyboard's shape for the ORIENTATION extra
 * (0 portrait, 1 landscape) and returns the saved JPEG's path as the CROPPED_FILE extra.
 */
public class CropActivity extends Activity {

    private static final int REQUEST_CODE_PICK = 1;
    // Keyboard width:height: 4:3 in portrait, 3:1 in landscape.
    private static final int[][] RATIOS = {{4, 3}, {3, 1}};
    private static final String[] FILE_NAMES = {"crop_portrait.jpg", "crop_landscape.jpg"};

    private int mOrientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only 0 and 1 index RATIOS and FILE_NAMES; any other value throws inside crop, and that
        // ends as a cancelled result.
        mOrientation = getIntent().getIntExtra("ORIENTATION", 0);
        // The picker starts only on first creation, because its result is still delivered to
        // onActivityResult after the activity is recreated. Launching it again would open a second
        // picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_CODE_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        // A cancelled pick, or one that carries no URI, skips cropping and finishes as
        // RESULT_CANCELED.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            path = crop(data);
        }
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("CROPPED_FILE", path));
        }
        finish();
    }

    /**
     * Returns the path of the saved crop, or null when the image can't be read or written.
     */
    private String crop(Intent data) {
        try {
            InputStream input = getContentResolver().openInputStream(data.getData());
            Bitmap picked = BitmapFactory.decodeStream(input);
            input.close();
            if (picked == null) {
                return null;
            }
            int ratioWidth = RATIOS[mOrientation][0];
            int ratioHeight = RATIOS[mOrientation][1];
            int width = picked.getWidth();
            // The crop starts at the full width and derives the height, using integer division.
            // For a 400x400 portrait pick, 400*3/4 = 300, so the crop is 400x300 at (0, 50). For
            // landscape, 400*1/3 = 133, so the crop is 400x133 at (0, 133).
            int height = width * ratioHeight / ratioWidth;
            // If the derived height is taller than the image, the crop fits the height instead.
            // For a 1000x500 portrait pick, the height would be 750, so it becomes 500, the width
            // becomes 500*4/3 = 666, and the x offset is (1000-666)/2 = 167.
            if (height > picked.getHeight()) {
                height = picked.getHeight();
                width = height * ratioWidth / ratioHeight;
            }
            Bitmap cropped = Bitmap.createBitmap(picked, (picked.getWidth() - width) / 2,
                    (picked.getHeight() - height) / 2, width, height);
            File file = new File(getFilesDir(), FILE_NAMES[mOrientation]);
            OutputStream output = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, output);
            output.close();
            return file.getPath();
        } catch (Exception e) {
            Log.e("CropActivity", "Cannot crop the picked image", e);
            return null;
        }
    }
}
