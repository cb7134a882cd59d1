/*
 * Shows a list of theme previews. Tapping a preview stores its position under "skin" in the
 * default shared preferences and clears "customTheme". The portrait and landscape buttons swap a
 * TabPortrait or TabLandscape fragment into tab_container and push it on the back stack. A
 * back-stack listener hides the list while any tab is on the stack and shows it again once Back
 * has popped them all.
 */
package keyboard.android;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import pakflag.urdukeyboard.R;

/**
 * Theme screen: lists the keyboard's theme previews and opens the portrait and landscape
 * custom-background tabs in place of the list.
 */
public class InputViewSkin extends AppCompatActivity implements View.OnClickListener {

    /**
     * The list position saved as "skin" indexes this array, so the order here must match
     * R.array.theme_names. Reordering either one changes which theme a saved value means.
     */
    private static final int[] PREVIEWS = {
            R.drawable.theme_preview_1, R.drawable.theme_preview_2, R.drawable.theme_preview_3};

    private ListView mSkinList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_view_skin);

        mSkinList = (ListView) findViewById(R.id.skin_previews);
        mSkinList.setAdapter(new SkinListAdapter(this, PREVIEWS, getResources().getStringArray(R.array.theme_names)));
        mSkinList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A chosen theme replaces any custom background, so the tabs offer "choose" again.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(InputViewSkin.this).edit();
                // The position is zero-based: the third preview stores 2.
                editor.putInt("skin", position);
                editor.putBoolean("customTheme", false);
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background.
                editor.apply();
            }
        });

        findViewById(R.id.portrait).setOnClickListener(this);
        findViewById(R.id.landscape).setOnClickListener(this);
        // The list shows only while no tab is open; Back closes the tab.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                boolean tabOpen = getSupportFragmentManager().getBackStackEntryCount() > 0;
                mSkinList.setVisibility(tabOpen ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any view other than portrait opens the landscape tab; only the two tab buttons register
        // this listener.
        Fragment tab = v.getId() == R.id.portrait ? new TabPortrait() : new TabLandscape();
        // replace swaps out whichever tab is showing, but every open adds a back-stack entry.
        // Opening both tabs therefore takes two Back presses to return to the list.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.tab_container, tab)
                .addToBackStack(null)
                .commit();
    }
}
