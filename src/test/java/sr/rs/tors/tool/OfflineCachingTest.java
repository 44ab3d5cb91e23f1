/*
 * Tests the settings screen and the caching run of DownloadManager. The cases are a language
 * change saved to AppPreferences with a restart offered, and a full run whose content, images and
 * map package are then used with no network. They also cover a run stopped by a failing endpoint,
 * and map package lists whose names must not lead out of the map folder. Each test reaches
 * settings through home, which plays the splash and language dialog; startCaching binds a service
 * built by hand and confirms the cache dialog. Tests that change an ApiEndpoint url put it back in
 * a finally block, because the enum value is shared with later tests.
 */
package sr.rs.tors.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.a.a.b.FavoriteChannelStore;
import com.a.a.f.FileNameEncoder;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.activities.CategoryContentActivity;
import sr.rs.tors.tool.activities.HomePageActivity;
import sr.rs.tors.tool.activities.PreferenceActivity;
import sr.rs.tors.tool.activities.ScheduleActivity;
import sr.rs.tors.tool.activities.SplashScreenActivity;
import sr.rs.tors.tool.activities.TouristObjectDetails;
import sr.rs.tors.tool.enums.ApiEndpoint;
import sr.rs.tors.tool.model.data.TouristObject;
import sr.rs.tors.tool.model.photo.Photo;
import sr.rs.tors.tool.server.GuideServer;
import sr.rs.tors.tool.service.DownloadManager;
import sr.rs.tors.tool.util.AppPreferences;
import sr.rs.tors.tool.util.ImageTaskHolder;

/** Jobs 10-12: settings, the caching service with its map download, and offline use of its cache. */
@RunWith(AppTestRunner.class)
public class OfflineCachingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its shadow counts held wifi locks: the run must hold one while working and none when done.
     */
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    /**
     * The map package is expected under osmdroid in this folder, and unsafe names are checked
     * against it.
     */
    private final File storage = Environment.getExternalStorageDirectory();
    private GuideServer server;

    @Before
    public void start() throws Exception {
        server = TestSupport.startApp();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The app's start from the splash up to the home page, English chosen in the language dialog. */
    static HomePageActivity home() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The language dialog is added only after loading in the background, so the test polls for
        // its tag.
        TestSupport.waitUntil("the language is asked", () -> splash.getFragmentManager().findFragmentByTag("languageChoice") != null);
        // Spinner position 1 is English, which later checks rely on ("Sights" on the home page).
        DialogFragment choice = (DialogFragment) splash.getFragmentManager().findFragmentByTag("languageChoice");
        ((Spinner) choice.getDialog().findViewById(R.id.languageChoiceFragmentSpinner)).setSelection(1);
        choice.getDialog().findViewById(R.id.languageChoosedButton).performClick();
        TestSupport.waitUntil("the home page opens", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash, HomePageActivity.class);
    }

    /**
     * Consumes the recorded start, fails if it targets another screen, and builds that screen from
     * the same intent so its extras arrive.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static PreferenceActivity settings() throws Exception {
        HomePageActivity home = home();
        home.findViewById(R.id.toolbarSettings).performClick();
        return next(home, PreferenceActivity.class);
    }

    /**
     * Idling the main looper first runs posted work that may show a dialog; the result is null if
     * none has been shown.
     */
    private static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idles again after the click so its posted effects happen before the caller checks them.
     */
    private static void answer(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The cache button, confirmed; the service that the settings' client binds is made here, as the system would. */
    private DownloadManager startCaching(PreferenceActivity settings) {
        // The map package is written to external storage, so the state is set to mounted before
        // the run.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloadManager service = Robolectric.buildService(DownloadManager.class).create().get();
        // Robolectric does not start services on bind; registering this instance's binder makes
        // the settings' bindService connect to it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadManager.class), service.onBind(null));
        settings.findViewById(R.id.preferenceCacheButton).performClick();
        assertEquals(app.getString(R.string.cach_expl), shadowOf(dialog()).getMessage().toString());
        answer(AlertDialog.BUTTON_POSITIVE);
        return service;
    }

    /**
     * Fills an endpoint template: {langId} with the language, {0} with the id, {1} with mdpi. For
     * example TouristObject with 6 and 101 gets 6 and 101 in those places; a missing placeholder
     * is left as is.
     */
    private static String url(ApiEndpoint endpoint, int language, int id) {
        return endpoint.url.replace("{langId}", "" + language).replace("{0}", "" + id).replace("{1}", "mdpi");
    }

    /**
     * True if a file whose name is FileNameEncoder's encoding of the URL exists in the app's data
     * directory.
     */
    private boolean stored(String url) {
        return new File(app.getDir("data", 0), FileNameEncoder.encode(url)).exists();
    }

    /**
     * Images are expected in the cache directory as image_ plus the encoded image URL plus .png.
     */
    private boolean imageCached(String name) {
        return new File(app.getCacheDir(), "image_" + FileNameEncoder.encode(server.base() + "/img/" + name + ".png") + ".png").exists();
    }

    @Test
    public void languageChangeIsSavedAndRestartOffered() throws Exception {
        PreferenceActivity settings = settings();
        Spinner languages = (Spinner) settings.findViewById(R.id.preferenceLanguageSpinner);
        // No dialog yet, so the dialog after setSelection comes from the language change.
        assertNull(dialog());
        languages.setSelection(2);
        // Declining the restart still saves the choice: position 2 gives code ch and id 8, and no
        // screen starts.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals("ch", AppPreferences.getLang(app));
        assertEquals(8, AppPreferences.getLangId(app));

        languages.setSelection(0);
        // Accepting restarts: settings finishes, and the splash starts with NEW_TASK and
        // CLEAR_TASK, which clear the back stack.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(settings.isFinishing());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, shadowOf(settings).peekNextStartedActivity().getFlags());
        SplashScreenActivity splash = next(settings, SplashScreenActivity.class);
        TestSupport.waitUntil("the home page opens", () -> shadowOf(splash).peekNextStartedActivity() != null);
        HomePageActivity home = next(splash, HomePageActivity.class);
        TestSupport.waitUntil("the home page shows", () -> home.findViewById(R.id.homepage_content).getVisibility() == View.VISIBLE);
        // Position 0 was chosen, so the first tile is no longer in English.
        assertEquals("Znamenitosti", ((TextView) home.findViewById(R.id.homeCategoryName)).getText().toString());
    }

    /** The whole caching run, then the same screens with no network: what the cache holds shows, the rest tells no_connection. */
    @Test
    public void cachesAllContentAndMapsForOfflineUse() throws Exception {
        PreferenceActivity settings = settings();
        DownloadManager service = startCaching(settings);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The notification text must read like "3 of 40 items" while the run is going; the test
        // polls the same id throughout.
        TestSupport.waitUntil("the caching shows its progress", () -> notifications.getNotification(6341364) != null
                && notifications.getNotification(6341364).extras.getString(Notification.EXTRA_TEXT).matches("\\d+ of \\d+ items"));
        assertEquals(1, shadowOf(wifi).getActiveLockCount());
        // Waits for the map flag and two sample images on disk, one object picture and one album
        // photo.
        TestSupport.waitUntil("content, images and maps are loaded", () -> AppPreferences.isMapLoaded(app)
                && imageCached("object-107") && imageCached("album-4-photo-1-m"));
        // At the end the service marks the cache loaded, stops itself, removes its notification
        // and releases the lock.
        assertTrue(AppPreferences.isCacheLoaded(app) && shadowOf(service).isStoppedBySelf());
        assertNull(notifications.getNotification(6341364));
        assertEquals(0, shadowOf(wifi).getActiveLockCount());
        // Language ids 6 to 8 map to indexes 0 to 2 through language - 6, so id 7, English,
        // expects "Old Fortress".
        String[] fortress = { "Stara tvrđava", "Old Fortress", "Стара тврђава" };
        for (int language = 6; language <= 8; language++) {
            FavoriteChannelStore object = new FavoriteChannelStore(app, url(ApiEndpoint.TouristObject, language, 101));
            assertEquals(fortress[language - 6], ((TouristObject) object.loadModel(TouristObject.class)).name);
            assertEquals(1, new FavoriteChannelStore(app, url(ApiEndpoint.PhotoAlbum, language, 4)).loadList(Photo.class).size());
        }
        // The downloaded package is a zip in the osmdroid folder with 27 entries.
        try (ZipFile zip = new ZipFile(new File(storage, "osmdroid/samac.zip"))) {
            assertEquals(27, zip.size());
        }

        // With no active network, the screens below must be served from what the run stored.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        settings.findViewById(R.id.toolbarHome).performClick();
        HomePageActivity home = next(settings, HomePageActivity.class);
        TestSupport.waitUntil("the home page shows", () -> home.findViewById(R.id.homepage_content).getVisibility() == View.VISIBLE);
        assertEquals("the chosen language, not the last one cached", "Sights", ((TextView) home.findViewById(R.id.homeCategoryName)).getText().toString());
        // Tile tags count from 0; this clicks the first category.
        home.getWindow().getDecorView().findViewWithTag(0).performClick();
        CategoryContentActivity category = next(home, CategoryContentActivity.class);
        RecyclerView list = (RecyclerView) category.findViewById(R.id.categoryContentList);
        // Four rows are expected: row 2 opens object details, row 3 a schedule.
        TestSupport.waitUntil("the category shows", () -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 4);
        list.getChildAt(2).performClick();
        TouristObjectDetails details = next(category, TouristObjectDetails.class);
        // Three photo URLs show that the album, too, came from the cache.
        TestSupport.waitUntil("the details and the album's photos show", () -> ImageTaskHolder.photoUrls.size() == 3);
        assertEquals("Obala Save bb", ((TextView) details.findViewById(R.id.detailsAddress)).getText().toString());
        list.getChildAt(3).performClick();
        // The schedule was not cached, so without network it must end in the no_connection dialog.
        next(category, ScheduleActivity.class);
        TestSupport.waitUntil("the schedule, not cached, tells there is no connection", () -> dialog() != null
                && app.getString(R.string.no_connection).equals(shadowOf(dialog()).getMessage().toString()));
    }

    /** A category's content answers 404: the chain stops there and the client hears the error. */
    @Test
    public void failingPartStopsTheChainAndIsReported() throws Exception {
        PreferenceActivity settings = settings();
        String categories = ApiEndpoint.Categories.url;
        // Moves the Categories path to one the server answers with 404; the finally block puts the
        // shared value back.
        ApiEndpoint.Categories.url = categories.replace("/category/", "/no-such-endpoint/");
        try {
            DownloadManager service = startCaching(settings);
            TestSupport.waitUntil("the error is told", () -> ShadowToast.getLatestToast() != null);
            assertTrue(shadowOf(service).isStoppedBySelf());
        } finally {
            ApiEndpoint.Categories.url = categories;
        }
        // The toast carries the exception's class name, and the client unbinds exactly once.
        assertEquals("com.a.a.c.HttpStatusException", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        // The chain ran in order and stopped at the failure: CityCategories for language 6 is
        // stored, but no subcategory, no later language and no map.
        assertTrue(stored(url(ApiEndpoint.CityCategories, 6, 1)));
        assertFalse(stored(url(ApiEndpoint.SubCategory, 6, 11)) || stored(url(ApiEndpoint.CityCategories, 8, 1)));
        assertFalse(AppPreferences.isMapLoaded(app) || new File(storage, "osmdroid/samac.zip").exists());
    }

    /** Map packages listed by a server of the test: a name leaving osmdroid or an empty one stops the download. */
    @Test
    public void emptyOrUnsafePackageNameStopsTheDownload() throws Exception {
        PreferenceActivity settings = settings();
        // With the cache already flagged as loaded, this test judges the run only by the map flag
        // and files.
        AppPreferences.setCacheLoaded(app, true);
        // Every listed package points at the same zip on the app's server; only the names differ.
        String packages = ApiEndpoint.OfflineMapPackages.url, zip = "\"url\":\"" + server.base() + "/maps/samac.zip\"}";
        try {
            // One name steps out of osmdroid with "..", the other is empty; each is followed by a
            // valid samac entry, which must not be downloaded either.
            for (String name : new String[] { "../x", "" }) {
                HttpServer list = ForecastTest.serve("[{\"name\":\"" + name + "\"," + zip + ",{\"name\":\"samac\"," + zip + "]");
                // Points the endpoint at the list server's own port.
                ApiEndpoint.OfflineMapPackages.url = "http://127.0.0.1:" + list.getAddress().getPort() + "/map-files";
                AppPreferences.setMapLoaded(app, false);
                DownloadManager service = startCaching(settings);
                // The map flag is set when the download ends, even when a bad name stopped it.
                TestSupport.waitUntil("the download ends", () -> AppPreferences.isMapLoaded(app));
                list.stop(0);
                assertTrue(shadowOf(service).isStoppedBySelf());
                assertEquals(0, shadowOf(wifi).getActiveLockCount());
                // Neither the escaped x.zip nor the valid package listed after the bad name is
                // written.
                assertFalse(new File(storage, "x.zip").exists() || new File(storage, "osmdroid/samac.zip").exists());
            }
        } finally {
            ApiEndpoint.OfflineMapPackages.url = packages;
        }
    }
}
