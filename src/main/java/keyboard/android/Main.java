/*
 * Shows the keyboard's setup screen, where four touchable labels open the system input-method
 * settings, the input-method picker, the theme chooser (InputViewSkin) and the preferences screen.
 * Each label swaps its row's background between a pressed and a normal drawable as the finger goes
 * down and up. onCreate inflates the layout and finds the four row layouts and the native ad view.
 * It then starts loading an interstitial ad and a native express ad before it attaches the touch
 * listeners. The interstitial sits in a static field; the input-method and theme handlers show it
 * only if a load has already finished, and closing it requests the next one.
 */
package keyboard.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

import keyboard.inputmethod.Ads;
import keyboard.inputmethod.PreferenceActivity;

import pakflag.urdukeyboard.R;

public class Main extends AppCompatActivity {

    /**
     * Stays null if getInstance throws, because that exception is only printed.
     */
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Row containers whose backgrounds the touch handlers swap; they are looked up in onCreate
     * before any listener is attached.
     */
    private LinearLayout layoutEnableIme, layoutSetIme, layoutSelectTheme, layoutKeyboardSettings;
    Context mContext;
    private NativeExpressAdView mAdView;
    private VideoController mVideoController;
    /**
     * Static, so one reference is shared by every instance of the class; each onCreate replaces it
     * with a new ad through InterstitialAdmob.
     */
    protected static InterstitialAd mInterstitialAd;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);


        // A failure getting analytics is caught here so the rest of onCreate still runs.
        try {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        layoutEnableIme = (LinearLayout) findViewById(R.id.layoutEnableIme);
        layoutSetIme = (LinearLayout) findViewById(R.id.layoutSetIme);
        layoutSelectTheme = (LinearLayout) findViewById(R.id.layoutSelectTheme);
        layoutKeyboardSettings = (LinearLayout) findViewById(R.id.layoutKeyboardSettings);
        mAdView = (NativeExpressAdView) findViewById(R.id.adView);

        // mInterstitialAd is created and starts loading here, before any handler below can
        // dereference it.
        InterstitialAdmob();
        nativeExpressAd();

        mContext = this;

        TextView setup1 = (TextView) findViewById(R.id.configure_imes_setup_btn);
        setup1.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event returns true, ACTION_DOWN included, so the view consumes the whole
                // gesture and keeps receiving the later events. Only DOWN, CANCEL and UP change
                // anything, so the pressed drawable stays while the finger moves.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layoutEnableIme.setBackgroundResource(R.drawable.btn_enable_keyboard_pressed);
                        break;

                    // A cancelled gesture only restores the normal drawable, so no settings screen
                    // opens.
                    case MotionEvent.ACTION_CANCEL:
                        layoutEnableIme.setBackgroundResource(R.drawable.btn_enable_keyboard_normal);
                        break;

                    case MotionEvent.ACTION_UP:
                        layoutEnableIme.setBackgroundResource(R.drawable.btn_enable_keyboard_normal);
                        // Opens the system screen where input methods are enabled, using request
                        // code 0.
                        startActivityForResult(new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
                        break;
                }
                return true;
            }

        });
        TextView setup2 = (TextView) findViewById(R.id.setup_input_lang);
        setup2.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layoutSetIme.setBackgroundResource(R.drawable.btn_set_inputmethod_pressed);
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        layoutSetIme.setBackgroundResource(R.drawable.btn_set_inputmethod_normal);
                        break;

                    case MotionEvent.ACTION_UP:
                        layoutSetIme.setBackgroundResource(R.drawable.btn_set_inputmethod_normal);

                        // The ad is shown only if its load has finished. The picker opens in
                        // either case, right after show().
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }

                        InputMethodManager mgr =
                                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        mgr.showInputMethodPicker();
                        break;
                }
                return true;
            }

        });
        TextView setup3 = (TextView) findViewById(R.id.change_background);
        setup3.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layoutSelectTheme.setBackgroundResource(R.drawable.btn_select_theme_pressed);
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        layoutSelectTheme.setBackgroundResource(R.drawable.btn_select_theme_normal);
                        break;

                    case MotionEvent.ACTION_UP:
                        layoutSelectTheme.setBackgroundResource(R.drawable.btn_select_theme_normal);
                        // The theme screen is started first, and the interstitial is shown
                        // afterwards if loaded.
                        startActivity(new Intent(getBaseContext(), InputViewSkin.class));

                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                        break;
                }
                return true;
            }

        });
        TextView setup4 = (TextView) findViewById(R.id.generl_setup);
        setup4.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layoutKeyboardSettings.setBackgroundResource(R.drawable.btn_keyboard_settings_pressed);
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        layoutKeyboardSettings.setBackgroundResource(R.drawable.btn_keyboard_settings_normal);
                        break;

                    case MotionEvent.ACTION_UP:
                        layoutKeyboardSettings.setBackgroundResource(R.drawable.btn_keyboard_settings_normal);
                        // This row opens the preferences screen and shows no ad.
                        startActivity(new Intent(getBaseContext(), PreferenceActivity.class));
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Sets the native ad's video to start muted, attaches video-end and ad-loaded callbacks, then
     * requests an ad with a default AdRequest. mVideoController is taken from mAdView before the
     * listener is set because the listener reads it when a load completes.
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

    /**
     * Creates a fresh interstitial bound to this activity, sets its unit id from Ads and loads the
     * first ad. The close listener chains a new load after every dismissal, so a shown ad is
     * replaced before the next tap.
     */
    public void InterstitialAdmob() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(Ads.INADMOBID);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                requestNewInterstitial();
            }
        });

        requestNewInterstitial();
    }

    /**
     * Marks Ads.MOBDEVCID as a test device and loads into whatever mInterstitialAd currently
     * holds; isLoaded stays false until this load completes.
     */
    protected void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(Ads.MOBDEVCID)
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
}
