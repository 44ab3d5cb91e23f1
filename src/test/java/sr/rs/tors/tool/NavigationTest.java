/*
 * Takes the app to its home page through the StartTest helpers and then checks where navigation
 * leads: the about screen's links and logo, the toolbar buttons and their highlighted icons, the
 * options menu entries, and a home page rebuilt from saved state. Each test gets a fresh server in
 * setUp and stops it in tearDown. A screen is followed by reading the intent Robolectric recorded
 * as started next and building that activity from it. The last test empties ImageTaskHolder's
 * static lists and ids before recreating, so its checks can pass only through the restored bundle.
 */
package sr.rs.tors.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.app.ActionBar;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.activities.AboutApplication;
import sr.rs.tors.tool.activities.ForecastActivity;
import sr.rs.tors.tool.activities.HomePageActivity;
import sr.rs.tors.tool.activities.MapActivity;
import sr.rs.tors.tool.activities.PreferenceActivity;
import sr.rs.tors.tool.model.city.City;
import sr.rs.tors.tool.model.city.CityItem;
import sr.rs.tors.tool.server.GuideServer;
import sr.rs.tors.tool.util.ImageTaskHolder;

/** The about screen, the two toolbars, the options menu and the shared lists across recreation. */
@RunWith(AppTestRunner.class)
public class NavigationTest {

    /**
     * Started fresh for each test by TestSupport.startApp; its base URL is part of the expected
     * strings.
     */
    private GuideServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Consumes the recorded start, so two calls in a row read two different starts; returns the
     * target component's class name.
     */
    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aboutsLinksAndLogoOpenTheirPages() throws Exception {
        HomePageActivity home = StartTest.startToHome();
        shadowOf(home).clickMenuItem(R.id.aboutApp);
        AboutApplication about = (AboutApplication) StartTest.next(home);
        assertEquals("About", about.getSupportActionBar().getTitle());
        // DISPLAY_HOME_AS_UP is one bit of the options, so the mask checks only that the up arrow
        // is on.
        assertTrue((about.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Views and urls pair by index: each click must start one ACTION_VIEW intent for the
        // address at the same position.
        int[] views = { R.id.bitlabweb, R.id.androidrsweb, R.id.imageView2 };
        String[] urls = { "http://www.studio.example", "http://www.studio.example", "http://studio.example" };
        for (int i = 0; i < views.length; i++) {
            about.findViewById(views[i]).performClick();
            Intent intent = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW + " " + urls[i], intent.getAction() + " " + intent.getDataString());
        }
    }

    /**
     * Gives the resource id the ImageView's drawable was made from, which tells a green,
     * highlighted icon from a plain one.
     */
    private static int icon(Activity activity, int button) {
        return shadowOf(((ImageView) activity.findViewById(button)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void toolbarButtonsOpenTheirSectionsMarked() throws Exception {
        HomePageActivity home = StartTest.startToHome();
        assertEquals(R.drawable.ic_menu_home_green, icon(home, R.id.toolbarHome));
        assertEquals(R.drawable.ic_menu_preferences, icon(home, R.id.toolbarSettings));
        home.findViewById(R.id.toolbarSettings).performClick();
        // Changing section finishes the current screen instead of stacking the new one on it.
        assertTrue(home.isFinishing());
        Activity settings = StartTest.next(home);
        assertEquals(R.drawable.ic_menu_preferences_green, icon(settings, R.id.toolbarSettings));
        assertEquals(R.drawable.ic_menu_home, icon(settings, R.id.toolbarHome));
        settings.findViewById(R.id.toolbarMap).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(MapActivity.class.getName(), started(settings));
        settings.findViewById(R.id.toolbarHome).performClick();
        assertEquals(HomePageActivity.class.getName(), started(settings));
    }

    @Test
    public void menuItemsOpenTheirScreens() throws Exception {
        HomePageActivity home = StartTest.startToHome();
        assertNotNull(home.toolbarTop.getMenu().findItem(R.id.forecast));
        int[] items = { R.id.forecast, R.id.map, R.id.settings, R.id.aboutApp };
        Class<?>[] screens = { ForecastActivity.class, MapActivity.class, PreferenceActivity.class, AboutApplication.class };
        // Each item is checked against the screen at the same index; home stays open, so the loop
        // reuses it.
        for (int i = 0; i < items.length; i++) {
            shadowOf(home).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), started(home));
        }
        // The about screen is opened and built once more, to check that its own menu navigates and
        // that up (android.R.id.home) finishes it.
        shadowOf(home).clickMenuItem(R.id.aboutApp);
        Activity about = StartTest.next(home);
        shadowOf(about).clickMenuItem(R.id.forecast);
        assertEquals(ForecastActivity.class.getName(), started(about));
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void recreatedScreenRestoresTheSharedLists() throws Exception {
        // Builds the home page without startToHome so the controller stays at hand for the
        // lifecycle calls below.
        ActivityController<? extends Activity> controller = StartTest.build(StartTest.startChoosing(1));
        StartTest.waitForTiles(controller.get());
        Bundle saved = new Bundle();
        // State is saved before pause, stop and destroy, the order Android uses when it tears an
        // activity down for recreation.
        controller.saveInstanceState(saved).pause().stop().destroy();
        // The round trip through a Parcel makes every Parcelable be written and read again rather
        // than handed over as the same objects; City's class loader lets them be rebuilt.
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(City.class.getClassLoader());
        // Resets the static state, so the checks below can pass only if the bundle restores it.
        ImageTaskHolder.cities.clear();
        ImageTaskHolder.languages.clear();
        ImageTaskHolder.cityId = ImageTaskHolder.langId = 0;
        ImageTaskHolder.languageCode = null;

        // Built from the old intent and the restored bundle, as the system recreates an activity.
        Activity home = Robolectric.buildActivity(HomePageActivity.class, controller.get().getIntent()).setup(restored).get();
        StartTest.waitForTiles(home);
        assertEquals("[Sights][Stay and food, Transport]", StartTest.tiles(home));
        assertEquals("1 7 en", ImageTaskHolder.cityId + " " + ImageTaskHolder.langId + " " + ImageTaskHolder.languageCode);
        City city = (City) ImageTaskHolder.cities.get(0);
        // City fields, the weather URL on this server among them, must come through the parcel
        // unchanged.
        assertEquals(1 + " Šamac 45.0597 " + server.base() + "/weather/1.xml", city.id + " " + city.name + " " + city.geoLat + " " + city.weatherUrl);
        // Index 2 is the third language, the Cyrillic one; all three must be back.
        CityItem cyrillic = ImageTaskHolder.languages.get(2);
        assertEquals("3 8 Ћирилица sr", ImageTaskHolder.languages.size() + " " + cyrillic.id + " " + cyrillic.name + " " + cyrillic.code);
    }
}
