/*
 * Tests the libraries directly, without any screen: HttpJsonClient fetching, posting and parsing
 * JsonModel subclasses, FavoriteChannelStore saving and loading models and lists, and
 * CachedImageLoader writing to and reading from the cache directory. The guide server from
 * TestSupport.startApp serves the fetched JSON and images and is stopped after each test; the POST
 * test starts its own echo server that answers with the request body unchanged, so the answer
 * shows how the request was encoded.
 */
package sr.rs.tors.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.a.a.b.FavoriteChannelStore;
import com.a.a.c.HttpStatusException;
import com.a.a.e.HttpJsonClient;
import com.a.a.e.JsonKey;
import com.a.a.e.JsonModel;
import com.a.a.e.PostParam;
import com.app.core.task.CachedImageLoader;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import sr.rs.tors.tool.enums.ApiEndpoint;
import sr.rs.tors.tool.model.data.TouristObject;
import sr.rs.tors.tool.model.photo.Photo;
import sr.rs.tors.tool.server.GuideServer;
import sr.rs.tors.tool.util.UiUtils;

/** The libraries the app rests on: HttpJsonClient with JsonModel binding, FavoriteChannelStore and the image file cache. */
@RunWith(AppTestRunner.class)
public class LibraryTest {

    /**
     * Robolectric's application context, passed to the client, the store and the loaders.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private GuideServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fetchesNestedObjectsArraysAndLists() throws Exception {
        // UiUtils.getString fills the endpoint's pattern with id 101; fetchModel returns the model
        // as Object, hence the cast.
        TouristObject fortress = (TouristObject) HttpJsonClient.fetchModel(TouristObject.class, context, UiUtils.getString(ApiEndpoint.TouristObject, 101));
        assertEquals(101, fortress.id);
        // A thumbnail URL inside a nested object shows nested objects are bound, not only
        // top-level fields.
        assertTrue(fortress.mainImageThumbs.small.startsWith(server.base() + "/img/"));
        assertEquals(1, fortress.photoAlbums.length);
        // fetchList returns a raw ArrayList, here of album photos read with the album id from the
        // fetched object.
        ArrayList photos = HttpJsonClient.fetchList(Photo.class, context, UiUtils.getString(ApiEndpoint.PhotoAlbum, fortress.photoAlbums[0].id));
        assertEquals(3, photos.size());
        assertNotNull(((Photo) photos.get(2)).thumbs.medium);
    }

    @Test
    public void nonOkAnswerThrowsItsStatus() {
        try {
            // No object 999 is served, so the server answers 404.
            HttpJsonClient.fetchModel(TouristObject.class, context, UiUtils.getString(ApiEndpoint.TouristObject, 999));
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof HttpStatusException);
            // The exception's message is the HTTP status code as text.
            assertEquals("404", e.getMessage());
        }
    }

    /**
     * Fields marked PostParam are sent in the request and fields marked JsonKey are filled from
     * the answer; both pairs use the keys "who" and "times", so the echoed body fills the second
     * pair.
     */
    public static class Greeting extends JsonModel {
        @PostParam(name = "who")
        public String who = "Ана";
        @PostParam(name = "times")
        public int times = 2;
        @JsonKey(name = "who")
        public String echoedWho;
        @JsonKey(name = "times")
        public int echoedTimes;
    }

    @Test
    public void postsPostParamFieldsAsText() throws Exception {
        // Port 0 lets the system choose a free port, read back below through getAddress.
        HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        echo.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        echo.start();
        try {
            // The URL carries the echo server's chosen port; the posted model is a fresh Greeting
            // with its default values.
            Greeting answer = (Greeting) HttpJsonClient.postModel(Greeting.class, null, "http://127.0.0.1:" + echo.getAddress().getPort() + "/", new Greeting());
            // Because the echo returns the request, rawJson shows the post's encoding: a JSON
            // object, with the int times sent as the string "2".
            assertEquals("{\"who\":\"Ана\",\"times\":\"2\"}", answer.rawJson);
            assertEquals("Ана", answer.echoedWho);
            // Binding turns the echoed string "2" back into the int 2.
            assertEquals(2, answer.echoedTimes);
        } finally {
            echo.stop(0);
        }
    }

    @Test
    public void missingKeysGiveDefaults() throws Exception {
        // A number where name expects a string and a non-numeric string for geo_lat test
        // mismatched types as well as missing keys.
        TouristObject empty = (TouristObject) HttpJsonClient.parseModel(TouristObject.class, context, "{\"name\":5,\"geo_lat\":\"x\"}");
        // Defaults expected below: empty string, id -1, 0.0 for the double, null for the nested
        // object and an empty array.
        assertEquals("", empty.name);
        assertEquals(-1, empty.id);
        assertEquals(0.0, empty.geoLat, 0);
        assertNull(empty.mainImageThumbs);
        assertEquals(0, empty.photoAlbums.length);
    }

    @Test
    public void storeSavesAndLoadsModelsAndLists() throws Exception {
        FavoriteChannelStore store = new FavoriteChannelStore(context, "http://example/one?x=1");
        try {
            // Before anything is saved for this URL, loading throws FileNotFoundException.
            store.loadModel(TouristObject.class);
            fail("nothing saved yet");
        } catch (java.io.FileNotFoundException expected) {
        }
        TouristObject a = (TouristObject) HttpJsonClient.parseModel(TouristObject.class, context, "{\"id\":1,\"name\":\"A\"}");
        TouristObject b = (TouristObject) HttpJsonClient.parseModel(TouristObject.class, context, "{\"id\":2,\"name\":\"B\"}");
        store.saveModel(a);
        assertEquals("A", ((TouristObject) store.loadModel(TouristObject.class)).name);
        FavoriteChannelStore listStore = new FavoriteChannelStore(context, "http://example/list");
        listStore.saveList(new ArrayList<>(Arrays.asList(a, b)));
        ArrayList loaded = listStore.loadList(TouristObject.class);
        assertEquals(2, loaded.size());
        assertEquals("B", ((TouristObject) loaded.get(1)).name);
        // A store holding a list gives null when asked for a single model.
        assertNull("a list is no model", listStore.loadModel(TouristObject.class));
    }

    @Test
    public void imageLoaderCachesToItsFileAndReadsItBack() throws Exception {
        String url = server.base() + "/img/cache-test.png";
        ImageView view = new ImageView(context);
        CachedImageLoader loader = new CachedImageLoader(context, url, view);
        // execute runs the loader as a task; get blocks until its result.
        loader.execute();
        Bitmap first = (Bitmap) loader.get();
        // Exactly one image_*.png file must be in the cache directory after the first load.
        File[] cached = context.getCacheDir().listFiles((dir, name) -> name.startsWith("image_") && name.endsWith(".png"));
        assertEquals(1, cached.length);
        // With the server stopped, the second loader can get the image only from the cache file.
        server.stop();
        Bitmap again = (Bitmap) new CachedImageLoader(context, url, null).execute().get();
        // Comparing one pixel checks the bitmap read back matches the one first downloaded.
        assertEquals(first.getPixel(3, 3), again.getPixel(3, 3));
        // A URL differing only by its query has its own cache name, so with no file and no server
        // the loader gives null.
        assertNull("nothing cached, nothing served", new CachedImageLoader(context, url + "?other", null).execute().get());
    }
}
