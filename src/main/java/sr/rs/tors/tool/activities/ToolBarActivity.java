/*
 * Base activity for screens that share a top and a bottom toolbar. It inflates either an opaque or
 * a transparent layout, wires the map, home and settings buttons, and highlights the button for
 * the current screen. It also saves the shared city and language state in the instance bundle and
 * restores it when the activity is recreated.
 */
package sr.rs.tors.tool.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.util.ImageTaskHolder;

public class ToolBarActivity extends ActionBarActivity implements View.OnClickListener {
    public LinearLayout container;

    public Toolbar toolbarTop;
    public Toolbar toolbarBottom;
    ImageView mapButton, homeButton, settingsButton;
    /**
     * This is set to this in onCreate, so the instanceof checks test the runtime subclass.
     */
    Object currentActivity;
    /**
     * This is set only through the one-argument constructor and is read in onCreate to pick the
     * layout before anything is inflated.
     */
    boolean transparent = false;

    public ToolBarActivity() {
        super();
    }

    public ToolBarActivity(boolean transparent) {
        super();
        this.transparent = transparent;
    }
    @Override
    public void onClick(final View v) {
        // Each button finishes the current screen before starting its target, so toolbar moves
        // replace the screen rather than stack on it. Pressing the button of the screen you are on
        // starts a fresh copy of it.
        switch (v.getId()) {
            case R.id.toolbarMap: {
                finish();
                Intent in = new Intent(this, MapActivity.class);
                startActivity(in);
                break;
            }
            case R.id.toolbarHome: {
                finish();
                Intent in = new Intent(this, HomePageActivity.class);
                startActivity(in);
                break;
            }
            case R.id.toolbarSettings: {
                finish();
                Intent in = new Intent(this, PreferenceActivity.class);
                startActivityForResult(in, 45687);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        if (!transparent) {
            setContentView(R.layout.activity_tool);
        } else {
            setContentView(R.layout.transparent_activity_tool);
        }
        // Restores what onSaveInstanceState wrote, under the same keys. A missing int key gives 0,
        // and a missing list or string gives null, which is passed on unchanged.
        if (savedInstance != null) {
            ArrayList cities = savedInstance.getParcelableArrayList("cities");

            ImageTaskHolder.cities.replaceWith(cities);
            ArrayList langs = savedInstance.getParcelableArrayList("languages");

            ImageTaskHolder.languages.replaceWith(langs);
            ImageTaskHolder.cityId = savedInstance.getInt("cityId");
            ImageTaskHolder.langId = savedInstance.getInt("langId");
            ImageTaskHolder.languageCode = savedInstance.getString("langCode");
        }
        // Both layouts must define all six ids. findViewById returns null for a missing one, and
        // the listener setup below would then throw.
        container = (LinearLayout) findViewById(R.id.container);
        toolbarTop = (Toolbar) findViewById(R.id.toolbarTop);
        toolbarBottom = (Toolbar) findViewById(R.id.toolbarBottom);
        mapButton = (ImageView) findViewById(R.id.toolbarMap);
        homeButton = (ImageView) findViewById(R.id.toolbarHome);
        settingsButton = (ImageView) findViewById(R.id.toolbarSettings);

        setSupportActionBar(toolbarTop);
        // The title is the same string resource on every screen that uses this base.
        getSupportActionBar().setTitle(getString(R.string.zvornik));
        mapButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        // setElevation exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21)
            toolbarBottom.setElevation(5);

        // Only MapActivity and PreferenceActivity are checked. Every other subclass gets the home
        // button highlighted.
        currentActivity = this;
        // Highlight the toolbar button of the current section
        if (currentActivity instanceof MapActivity) {
            mapButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_mapmode_green));
        } else if (currentActivity instanceof PreferenceActivity) {
            settingsButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_preferences_green));
        } else {
            homeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_home_green));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // The holder lists go into the bundle as parcelable lists, so their elements must be
        // Parcelable. The keys must match the ones read in onCreate.
        bundle.putParcelableArrayList("cities", ImageTaskHolder.cities);
        bundle.putParcelableArrayList("languages", ImageTaskHolder.languages);
        bundle.putInt("langId", ImageTaskHolder.langId);
        bundle.putString("langCode", ImageTaskHolder.languageCode);
        bundle.putInt("cityId", ImageTaskHolder.cityId);
        super.onSaveInstanceState(bundle);
    }
}
