/*
 * Lets the user pick and crop a picture for the keyboard's portrait background and save it as the
 * applied theme. onCreateView restores a saved portrait path from shared preferences if the
 * customTheme flag is set. In that case it shows the picture with the bar marked Applied;
 * otherwise it shows only the choose button. Choose or Change launches CropActivity in portrait
 * mode, and its result fills the preview and sets the bar to Apply. Apply stores the path and
 * customTheme=true, shows a toast if the button still read Apply, and sets a result on the host
 * activity carrying the path. The customTheme key is shared with TabLandscape.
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

public class TabPortrait extends Fragment implements View.OnClickListener {

    /**
     * Request codes that onActivityResult switches on; CropActivity is started with code 2.
     */
    private static final int REQUEST_CODE_GALLERY = 1;
    private static final int REQUEST_CODE_CROP_IMAGE = 2;
    private static final int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 100;
    TextView applyImage, changeImage, chooseImage;
    LinearLayout layoutBottom;
    ImageView backgroundView;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Cache file under the app's cache directory, with a fixed name, so each copy replaces the
     * previous one.
     */
    private File mFilePortraitCache;
    private String imagePrefs;
    private boolean customThemePrefs;
    /**
     * Path of the picture in the preview, restored from preferences or returned by CropActivity;
     * Apply saves it and passes it back through the activity result.
     */
    private String mPortraitCroppedFile;
    public static final String PORTRAIT_PHOTO_FILE_NAME = "photo_portrait.jpg";
    private NativeExpressAdView mAdView;
    private VideoController mVideoController;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.tab_portrait, container, false);

        mAdView = (NativeExpressAdView) myView.findViewById(R.id.adView);
        nativeExpressAd();
        backgroundView = (ImageView) myView.findViewById(R.id.backgroundView);
        chooseImage = (TextView) myView.findViewById(R.id.chooseImagePortrait);
        changeImage = (TextView) myView.findViewById(R.id.change);
        applyImage = (TextView) myView.findViewById(R.id.apply);
        layoutBottom = (LinearLayout) myView.findViewById(R.id.appChngLayout);

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // An empty default means no portrait picture is saved. With customTheme already set by a
        // landscape Apply, this tab still shows the choose button until it has its own path.
        imagePrefs = mSharedPreferences.getString("portraitPreferance", "");
        customThemePrefs = mSharedPreferences.getBoolean("customTheme", false);
        if (customThemePrefs && !imagePrefs.equals("")) {
            // decodeFile returns null for a missing or undecodable file, leaving the preview blank
            // even though the bar reads Applied.
            Bitmap mBitmap = BitmapFactory.decodeFile(imagePrefs);
            mPortraitCroppedFile = imagePrefs;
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


        // The cache file is written only by the gallery branch.
        File cDir = getActivity().getCacheDir();
        mFilePortraitCache = new File(cDir.getPath() + "/" + PORTRAIT_PHOTO_FILE_NAME);

        chooseImage.setOnClickListener(this);
        changeImage.setOnClickListener(this);
        applyImage.setOnClickListener(this);
        return myView;
    }

    /**
     * Same ad setup as the other screens: muted video, callbacks, then a default request.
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

    @Override
    public void onResume() {
        super.onResume();
    }

    private void chooseImage() {
        Intent intent = new Intent(getActivity(), CropActivity.class);
        // 0 selects the portrait orientation in CropActivity
        intent.putExtra("ORIENTATION", 0);
        // Since the fragment starts the activity, the result arrives in this fragment's
        // onActivityResult with request code 2.
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // resultCode is not checked; the crop case depends only on data being non-null.
        switch (requestCode) {

            case REQUEST_CODE_GALLERY:

                try {
                    // Copies the picked content into the cache file. If data is null, getData
                    // throws and the catch logs it.
                    InputStream inputStream = getActivity().getContentResolver().openInputStream(data.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(mFilePortraitCache);
                    copyStream(inputStream, fileOutputStream);
                    inputStream.close();
                    fileOutputStream.close();

                } catch (Exception e) {

                    Log.e("ContentValues", "Error while creating temp file", e);
                }

                break;


            case REQUEST_CODE_CROP_IMAGE:
                // Without a data intent nothing changes on screen.
                if (data != null) {
                    mPortraitCroppedFile = data.getStringExtra("CROPPED_FILE");
                    chooseImage.setVisibility(View.GONE);
                    layoutBottom.setVisibility(View.VISIBLE);
                    applyImage.setBackgroundResource(R.drawable.button_shape);
                    // The Apply text arms the toast that the next setPrefrences shows.
                    applyImage.setText("Apply");
                    changeImage.setTextColor(Color.BLACK);
                    changeImage.setBackgroundResource(R.color.White);
                    Bitmap bitmap = BitmapFactory.decodeFile(mPortraitCroppedFile);
                    backgroundView.setImageBitmap(bitmap);

                }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads 1024 bytes at a time until read returns -1 and writes only the count read; a 2500-byte
     * input is written in three chunks of 1024, 1024 and 452. Closing the streams is left to the
     * caller.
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
            case R.id.change:
                chooseImage();
                break;
            case R.id.apply:
                // The preferences are written, and the toast is decided, while the text still
                // reads Apply; it is changed to Applied only afterwards.
                setPrefrences();
                applyImage.setText("Applied");
                applyImage.setBackgroundResource(R.color.White);
                applyImage.setTextColor(Color.BLACK);
                changeImage.setBackgroundResource(R.drawable.button_shape);
                break;

            case R.id.chooseImagePortrait:
                chooseImage();
                break;
        }
    }

    private void stringToFile(String path, File file) {


    }

    /**
     * commit writes synchronously, so the saved path and flag are in place before the activity
     * result is set.
     */
    private void setPrefrences() {
        editor = mSharedPreferences.edit();
        editor.putString("portraitPreferance", mPortraitCroppedFile);
        editor.putBoolean("customTheme", true);
        editor.commit();
        massage("Picture set to keyboard succeessfully");

        // Passes the applied picture's path. Result code 2 reaches the caller only once the host
        // activity finishes.
        Intent intent = new Intent();
        intent.putExtra("PATH_PORTRAIT", mPortraitCroppedFile);
        getActivity().setResult(2, intent);

    }

    /**
     * Shows a toast only when the apply button text is exactly Apply. It shows after a fresh crop
     * and not on a second Apply.
     */
    private void massage(String msg) {
        if (applyImage.getText().equals("Apply")) {
            Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_LONG).show();
        }
    }
}
