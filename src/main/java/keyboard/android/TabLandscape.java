/*
 * Lets the user pick and crop a picture for the keyboard's landscape background and save it as the
 * applied theme. onCreateView reads the default shared preferences. If the customTheme flag is set
 * and a landscape path is stored, it shows that picture with the bottom bar marked Applied;
 * otherwise it shows only the choose button. Choose or Change launches CropActivity, whose result
 * fills the preview and sets the bar to Apply. Apply writes the path and customTheme=true. The
 * Apply/Applied button text doubles as the state that decides whether the confirmation toast
 * appears.
 */
package keyboard.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import pakflag.urdukeyboard.R;

public class TabLandscape extends Fragment implements View.OnClickListener {
    /**
     * Request codes that onActivityResult switches on; CropActivity is started with code 2.
     */
    private static final int REQUEST_CODE_GALLERY = 1;
    private static final int REQUEST_CODE_CROP_IMAGE = 2;
    private static final int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 100;
    TextView applyImage, changeImage, chooseImage;
    LinearLayout layoutBottom;
    private ImageView backgroundView;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Cache file that the gallery branch of onActivityResult copies picked content into.
     */
    private File mFileLandscapeCache;
    private String imagePrefs;
    private boolean customThemePrefs;
    /**
     * Path of the picture in the preview, restored from preferences or returned by CropActivity;
     * Apply saves this value.
     */
    private String mLandscapeCroppedFile;
    public static final String LANDSCAPE_PHOTO_FILE_NAME = "photo_landscape.jpg";
    private NativeExpressAdView mAdView;
    private VideoController mVideoController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.tab_landscape, container, false);

        mAdView = (NativeExpressAdView) myView.findViewById(R.id.adView);
        nativeExpressAd();
        backgroundView = (ImageView) myView.findViewById(R.id.backgroundView);
        chooseImage = (TextView) myView.findViewById(R.id.chooseImageLandscape);
        changeImage = (TextView) myView.findViewById(R.id.change_img);
        applyImage = (TextView) myView.findViewById(R.id.apply_img);
        layoutBottom = (LinearLayout) myView.findViewById(R.id.appChngLayout);

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // An empty string means no landscape picture is saved. The customTheme key is the same one
        // TabPortrait sets, so a portrait Apply sets the flag here too, and this tab still falls
        // to the else branch when its own path is empty.
        imagePrefs = mSharedPreferences.getString("landscapePreferance", "");
        customThemePrefs = mSharedPreferences.getBoolean("customTheme", false);
        if (customThemePrefs && !imagePrefs.equals("")) {
            // BitmapFactory.decodeFile returns null if the file cannot be decoded, which leaves
            // the preview empty while the bar still reads Applied.
            Bitmap mBitmap = BitmapFactory.decodeFile(imagePrefs);
            mLandscapeCroppedFile = imagePrefs;
            backgroundView.setImageBitmap(mBitmap);
            chooseImage.setVisibility(View.GONE);
            layoutBottom.setVisibility(View.VISIBLE);
            applyImage.setText("Applied");
            applyImage.setTextColor(Color.BLACK);
            changeImage.setBackgroundResource(R.drawable.button_shape);
        } else {
            layoutBottom.setVisibility(View.GONE);
            chooseImage.setVisibility(View.VISIBLE);
        }

        File cDir = getActivity().getCacheDir();
        // Fixed name under the app's cache directory, so each new write replaces the previous
        // copy.
        mFileLandscapeCache = new File(cDir.getPath() + "/" + LANDSCAPE_PHOTO_FILE_NAME);

        chooseImage.setOnClickListener(this);
        changeImage.setOnClickListener(this);
        applyImage.setOnClickListener(this);
        return myView;
    }

    /**
     * Same setup as in Main: muted video, callbacks, then a default ad request.
     */
    private void nativeExpressAd() {
        mAdView.setVideoOptions(new VideoOptions.Builder()
                .setStartMuted(true)
                .build());

        mVideoController = mAdView.getVideoController();
        mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mVideoController.hasVideoContent()) {
                }
            }
        });

        mAdView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void chooseImage() {
        Intent intent = new Intent(getActivity(), CropActivity.class);
        // 1 selects the landscape orientation in CropActivity
        intent.putExtra("ORIENTATION", 1);
        // Because this is the fragment's startActivityForResult, the result returns to this
        // fragment's onActivityResult with code 2.
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only requestCode is checked and resultCode is ignored, so any crop result that carries
        // data is used.
        switch (requestCode) {

            case REQUEST_CODE_GALLERY:

                try {

                    // Copies the picked content into the cache file. If data is null, getData
                    // throws and the catch below logs the error.
                    InputStream inputStream = getActivity().getContentResolver().openInputStream(data.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(mFileLandscapeCache);
                    copyStream(inputStream, fileOutputStream);
                    inputStream.close();
                    fileOutputStream.close();

                } catch (Exception e) {

                    Log.e("ContentValues", "Error while creating temp file", e);
                }

                break;


            case REQUEST_CODE_CROP_IMAGE:
                // A null data intent leaves the screen as it was.
                if (data != null) {
                    mLandscapeCroppedFile = data.getStringExtra("CROPPED_FILE");
                    chooseImage.setVisibility(View.GONE);
                    layoutBottom.setVisibility(View.VISIBLE);
                    applyImage.setBackgroundResource(R.drawable.button_shape);
                    // Setting the text to Apply arms the toast that massage shows on the next
                    // Apply.
                    applyImage.setText("Apply");
                    changeImage.setTextColor(Color.BLACK);
                    changeImage.setBackgroundResource(R.color.White);
                    Bitmap bitmap = BitmapFactory.decodeFile(mLandscapeCroppedFile);
                    backgroundView.setImageBitmap(bitmap);
                }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies until read returns -1 and writes only the bytes actually read, so a short last chunk
     * is not padded. For example, a 2500-byte stream is written as 1024, 1024 and 452 bytes. The
     * streams are not closed here; the caller closes them.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_img:
                chooseImage();
                break;
            case R.id.apply_img:
                // setPrefrences runs while the text is still Apply, so its toast appears; the text
                // becomes Applied only afterwards. Pressing Apply again finds Applied and shows no
                // toast.
                setPrefrences();
                applyImage.setText("Applied");
                applyImage.setTextColor(Color.BLACK);
                applyImage.setBackgroundResource(R.color.White);
                changeImage.setBackgroundResource(R.drawable.button_shape);
                break;
            case R.id.chooseImageLandscape:
                chooseImage();
                break;
        }
    }

    /**
     * commit writes synchronously, so the path and the flag are stored before the toast and the
     * button change.
     */
    private void setPrefrences() {
        editor = mSharedPreferences.edit();
        editor.putString("landscapePreferance", mLandscapeCroppedFile);
        editor.putBoolean("customTheme", true);
        editor.commit();
        massage("Picture set to keyboard succeessfully");
    }

    /**
     * Shows the toast only while the apply button reads exactly Apply. It appears after a fresh
     * crop, and not when the button already reads Applied, as on a restored picture.
     */
    private void massage(String msg) {
        if (applyImage.getText().equals("Apply")) {
            Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_LONG).show();
        }
    }
}
