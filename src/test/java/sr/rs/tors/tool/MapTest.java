/*
 * Tests the map screen built on osmdroid: reaching it from the details screen, the places overlay
 * and its bubbles, centring on one place, and reading tiles from a downloaded archive. setUp
 * starts the app's server, checks that osmdroid sees no network, and fills ImageTaskHolder's
 * cities and cityId from the config as the splash screen would. Each map is opened through open,
 * which turns the data connection off, waits until osmdroid's pending tile work drains, draws one
 * frame and checks that the frame asked the filesystem module, not the downloader, for tiles.
 * Those checks read osmdroid's private fields mWorking, mTileProviderList and mExecutor by
 * reflection.
 */
package sr.rs.tors.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.e.HttpJsonClient;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.tileprovider.MapTileProviderArray;
import org.osmdroid.tileprovider.constants.OpenStreetMapTileProviderConstants;
import org.osmdroid.tileprovider.modules.MapTileDownloader;
import org.osmdroid.tileprovider.modules.MapTileFilesystemProvider;
import org.osmdroid.tileprovider.modules.MapTileModuleProviderBase;
import org.osmdroid.tileprovider.modules.NetworkAvailabliltyCheck;
import org.osmdroid.util.TileSystem;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.activities.MapActivity;
import sr.rs.tors.tool.activities.TouristObjectDetails;
import sr.rs.tors.tool.enums.ApiEndpoint;
import sr.rs.tors.tool.model.ConfigResponse;
import sr.rs.tors.tool.model.place.PlaceCategory;
import sr.rs.tors.tool.server.GuideServer;
import sr.rs.tors.tool.util.AppPreferences;
import sr.rs.tors.tool.util.ImageTaskHolder;
import sr.rs.tors.tool.util.MapQuestTileSource;
import sr.rs.tors.tool.util.UiUtils;

/**
 * The map. No tile request leaves the machine: MapSetupTask's setZoom asks for tiles before the data connection
 * can be switched off, so TestSupport's network is connected for the app's client but not available to osmdroid's downloader.
 */
@RunWith(AppTestRunner.class)
public class MapTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private GuideServer server;
    /**
     * Archive copied into osmdroid's path by the offline test; tearDown deletes it so it does not
     * stay on disk.
     */
    private File zip;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
        // Precondition for every test: osmdroid's network check must report no network, so its
        // downloader has nothing to fetch through.
        assertFalse(new NetworkAvailabliltyCheck(context).getNetworkAvailable());
        // the city the splash screen chose (SplashDataCallback)
        ConfigResponse config = (ConfigResponse) HttpJsonClient.fetchModel(ConfigResponse.class, context, UiUtils.getString(ApiEndpoint.Config));
        // The map reads the current city from these two shared values, filled here as the splash
        // screen fills them.
        ImageTaskHolder.cities.replaceWith(config.config.cities);
        ImageTaskHolder.cityId = config.config.cities[0].id;
    }

    @After
    public void tearDown() {
        server.stop();
        if (zip != null)
            zip.delete();
    }

    @Test
    public void toolbarMapShowsEveryPlaceMovesToTheCityAndABubbleOpensItsDetails() throws Exception {
        TouristObjectDetails details = DetailsTest.open(101, "Stara tvrđava");
        details.findViewById(R.id.toolbarMap).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        // The options menu's map item must start the same map: filterEquals compares action, data,
        // type, class and categories, though not extras.
        details.onOptionsItemSelected(new RoboMenuItem(R.id.map));
        assertTrue(intent.filterEquals(shadowOf(details).getNextStartedActivity()));

        MapActivity activity = open(intent);
        // On the map screen the toolbar's map button shows its green variant.
        assertEquals(R.drawable.ic_menu_mapmode_green, shadowOf(((ImageView) activity.findViewById(R.id.toolbarMap)).getDrawable()).getCreatedFromResId());
        MapView map = map(activity);
        TestSupport.waitUntil("the places are on the map", () -> !map.getOverlays().isEmpty());
        // All seven places are in one overlay, the first of the map's overlays.
        assertEquals(7, places(map).size());
        assertEquals(1, ((PlaceCategory) ImageTaskHolder.placeCategories.get(0)).categoryId);
        // The first item is the fortress and the seventh the bus station.
        assertEquals("Stara tvrđava|Autobuska stanica", places(map).getItem(0).getTitle() + "|" + places(map).getItem(6).getTitle());
        // Waits on the last place's marker, which becomes a BitmapDrawable once its category's map
        // icon has loaded.
        TestSupport.waitUntil("the categories' map icons are loaded", () -> places(map).getItem(6).getMarker(0) instanceof BitmapDrawable);
        // The scroller starts only after the delayed move toward the city begins; frames then let
        // that move finish.
        TestSupport.waitUntil("the zoom delay has passed", () -> !map.getScroller().isFinished());
        DetailsTest.frames(activity, 1500);
        // Centre and zoom expected once the move has settled.
        assertCentre(map, 45.0597, 18.4681, 14);

        // tapMarker hits the first place, whose bubble then shows its more-info button.
        tapMarker(map);
        assertEquals(View.VISIBLE, map.findViewById(R.id.bubble_moreinfo).getVisibility());
        map.findViewById(R.id.bubble_moreinfo).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        // The more-info intent opens the details of the tapped place, object 101.
        TouristObjectDetails fortress = DetailsTest.shown(Robolectric.buildActivity(TouristObjectDetails.class, more).setup().get());
        assertEquals("Stara tvrđava|Obala Save bb", DetailsTest.text(fortress, R.id.detailsTitle) + "|" + DetailsTest.text(fortress, R.id.detailsAddress));

        // A map opened after the server starts failing still has all seven places, so listing them
        // needs no successful fetch.
        server.setFailing(true);
        assertEquals(7, places(map(open(intent))).size());
    }

    @Test
    public void showOnMapCentresTheOnePlaceAtZoom17EvenWithoutItsIcon() throws Exception {
        // opened from a bubble's "more info", which gives the details no mapIconUrl to pass on
        TouristObjectDetails details = DetailsTest.shown(Robolectric.buildActivity(TouristObjectDetails.class, new Intent(context, TouristObjectDetails.class)
                .putExtra("touristObjectId", 107).putExtra("parentName", "Prevoz").putExtra("touristObjectName", "Autobuska stanica")).setup().get());
        // Show on map starts the map for this one object.
        details.findViewById(R.id.detailsShowOnMap).performClick();
        MapActivity activity = open(shadowOf(details).getNextStartedActivity());
        DetailsTest.frames(activity, 1500);
        assertCentre(map(activity), 45.0572, 18.4721, 17);
        assertEquals(1, places(map(activity)).size());
        tapMarker(map(activity));
        // The bubble's description is the place's name and phone, joined by a line break.
        assertEquals("Autobuska stanica\n+387 54 000 107", ((TextView) map(activity).findViewById(R.id.bubble_description)).getText().toString());
    }

    @Test
    public void downloadedMapsAreReadOfflineFromTheServersZip() throws Exception {
        // External storage is reported as mounted before the map reads from osmdroid's path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the city's package, where osmdroid looks for archives (set when osmdroid is first used in this JVM)
        zip = new File(OpenStreetMapTileProviderConstants.OSMDROID_PATH, "samac.zip");
        zip.getParentFile().mkdirs();
        try (InputStream in = new URL(server.base() + "/maps/samac.zip").openStream()) {
            // Files.copy without options throws if the file already exists, which tearDown's
            // delete prevents.
            Files.copy(in, zip.toPath());
        }
        // The preference marks the maps as downloaded, so the map opens with the offline tile
        // source.
        AppPreferences.setMapLoaded(context, true);

        MapView map = map(open(new Intent(context, MapActivity.class)));
        MapQuestTileSource source = (MapQuestTileSource) map.getTileProvider().getTileSource();
        // Tile size in pixels is 256 scaled by screen density: at density 1.5 it is 384.
        assertEquals((int) (context.getResources().getDisplayMetrics().density * 256), source.getTileSizePixels());
        // Global pixel coordinates at zoom 14 on 256-pixel tiles; dividing by 256 gives the tile's
        // x and y.
        Point pixel = TileSystem.LatLongToPixelXY(45.0597, 18.4681, 14, null);
        MapTile city = new MapTile(14, pixel.x / 256, pixel.y / 256);
        // A tile's path inside the archive is MapQuest/zoom/x/y.jpg.
        assertEquals("MapQuest/14/" + city.getX() + "/" + city.getY() + ".jpg", source.getTileRelativeFilenameString(city));
        TestSupport.waitUntil("the tile is read from the zip", () -> map.getTileProvider().getMapTile(city) != null);
        // The bitmap read from the archive is 256 wide whatever the tile source's scaled size.
        assertEquals(256, ((BitmapDrawable) map.getTileProvider().getMapTile(city)).getBitmap().getWidth());
    }

    /** Starts the map as the system does and switches its data connection off before its first frame, which downloads nothing. */
    private static MapActivity open(Intent intent) throws Exception {
        // setup already lays out the map and may request tiles, so the waits below come before
        // anything is measured.
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        MapView map = map(activity);
        map.setUseDataConnection(false);
        // mWorking holds the tiles being fetched; it is read under its own lock because osmdroid's
        // worker threads change it.
        Map<?, ?> working = (Map<?, ?>) field(MapTileProviderArray.class, "mWorking").get(map.getTileProvider());
        BooleanSupplier settled = () -> { synchronized (working) { return working.isEmpty(); } };
        TestSupport.waitUntil("no tile request is under way", settled);
        // Task counts taken before the frame, compared with those after it.
        long read = requests(map, MapTileFilesystemProvider.class), downloads = requests(map, MapTileDownloader.class);
        // One 16 ms frame draws the map, which asks for the visible tiles.
        DetailsTest.frames(activity, 16);
        // The frame must reach the filesystem module, proving tiles were requested at all.
        assertTrue(requests(map, MapTileFilesystemProvider.class) > read);
        TestSupport.waitUntil("the frame's tile requests are done", settled);
        // An unchanged downloader count proves none of the frame's tiles was sent to download.
        assertEquals(downloads, requests(map, MapTileDownloader.class));
        return activity;
    }

    private static MapView map(MapActivity activity) {
        return (MapView) activity.findViewById(R.id.map);
    }

    private static ItemizedIconOverlay<?> places(MapView map) {
        // The places overlay is expected first among the map's overlays.
        return (ItemizedIconOverlay<?>) map.getOverlays().get(0);
    }

    private static void assertCentre(MapView map, double latitude, double longitude, int zoom) {
        // 1e-3 degrees is about 110 m of latitude.
        assertEquals(latitude, map.getMapCenter().getLatitude(), 1e-3);
        assertEquals(longitude, map.getMapCenter().getLongitude(), 1e-3);
        assertEquals(zoom, map.getZoomLevel());
    }

    /** A tap on the first place's marker, just above its foot. */
    private static void tapMarker(MapView map) {
        Point at = map.getProjection().toPixels(places(map).getItem(0).getPoint(), null);
        // Five pixels above the place's point lands on its marker icon, which stands above its
        // foot.
        DetailsTest.tap(map, at.x, at.y - 5);
    }

    private static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        // setAccessible lets the private osmdroid fields be read.
        field.setAccessible(true);
        return field;
    }

    /** The tile requests one of the map's tile modules has been given so far. */
    private static long requests(MapView map, Class<?> module) throws Exception {
        // Walks the provider array's modules in order and uses the first one of the given class.
        for (Object provider : (List<?>) field(MapTileProviderArray.class, "mTileProviderList").get(map.getTileProvider()))
            if (module.isInstance(provider))
                return ((ThreadPoolExecutor) field(MapTileModuleProviderBase.class, "mExecutor").get(provider)).getTaskCount();
        // A missing module fails the test, naming the class it looked for.
        throw new AssertionError(module);
    }
}
