package sr.rs.tors.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.activities.ForecastActivity;
import sr.rs.tors.tool.activities.HomePageActivity;
import sr.rs.tors.tool.model.city.City;
import sr.rs.tors.tool.server.GuideServer;
import sr.rs.tors.tool.util.ImageTaskHolder;

/** The current city's weather, opened from the home page's menu after the app's start. */
@RunWith(AppTestRunner.class)
public class ForecastTest {

    private GuideServer server;
    private HttpServer feedServer;
    private ForecastActivity forecast;

    @Before
    public void start() throws Exception {
        server = TestSupport.startApp();
    }

    @After
    public void stop() {
        server.stop();
        if (feedServer != null)
            feedServer.stop(0);
    }

    /** A server of the test answering every request with this body. */
    static HttpServer serve(String body) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        http.start();
        return http;
    }

    /** The forecast screen opened from the home page's menu; the city's feed is served by the test when given. */
    private void startForecast(String feed) throws Exception {
        HomePageActivity home = OfflineCachingTest.home();
        if (feed != null) {
            feedServer = serve(feed);
            ((City) ImageTaskHolder.cities.get(0)).weatherUrl = "http://127.0.0.1:" + feedServer.getAddress().getPort() + "/feed.xml";
        }
        shadowOf(home).clickMenuItem(R.id.forecast);
        forecast = Robolectric.buildActivity(ForecastActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The forecast screen once its content has replaced the loading view. */
    private void openForecast(String feed) throws Exception {
        startForecast(feed);
        TestSupport.waitUntil("the forecast shows", () -> forecast.container.getChildAt(0).findViewById(R.id.layout_weather) != null);
        assertEquals(1, forecast.container.getChildCount());
        assertNull(forecast.findViewById(R.id.loading_image_view));
    }

    @Test
    public void showsNowAndTheNextFourDays() throws Exception {
        openForecast(null);
        LocalDate today = LocalDate.now();
        assertEquals("Šamac 14°C Mostly cloudy 72% 11 km/h", text("city", "temp", "condition", "humidity", "wind"));
        assertTrue(text("date"), text("date").matches(name(today, false) + ", " + name(today, true) + " " + today.getYear() + ", \\d\\d:\\d\\d"));
        assertEquals(R.drawable.weather_many_clouds_icon, icon(""));
        String[] days = { "9°C 18°C Sunny", "10°C 17°C Showers", "8°C 15°C Cloudy", "6°C 13°C Showers" };
        int[] icons = { R.drawable.weather_clear_icon, R.drawable.weather_showers_icon, R.drawable.weather_many_clouds_icon,
                R.drawable.weather_snow_scattered_icon };
        for (int i = 1; i <= 4; i++) {
            LocalDate day = today.plusDays(i);
            assertEquals(name(day, false) + " " + name(day, true) + " " + days[i - 1],
                    text("day" + i, "date" + i, "low" + i, "high" + i, "description" + i));
            assertEquals(icons[i - 1], icon("" + i));
        }
    }

    /**
     * The server's feed with every condition code one the app does not know: the last text of the list, no icon;
     * its condition image is not found, and the forecast shows without it (native graphics decode no stream as the
     * platform does, to nothing).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unknownConditionCodeIsNotAvailable() throws Exception {
        String feed;
        try (InputStream in = new URL(server.base() + "/weather/1.xml").openStream()) {
            feed = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("code=\"\\d+\"", "code=\"3200\"")
                    .replace(".png\"/>", ".missing\"/>");
        }
        openForecast(feed);
        assertEquals("14°C" + " Not available".repeat(5), text("temp", "condition", "description1", "description2", "description3", "description4"));
        for (String day : new String[] { "", "1", "2", "3", "4" })
            assertNull(view("image_weather" + day).getBackground());
    }

    /** A feed that is no XML: the parser's error is told, and the loading view stays. */
    @Test
    public void feedThatIsNoXmlIsToldAsAnError() throws Exception {
        startForecast("no weather here");
        TestSupport.waitUntil("the error is told", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("SAXParseException"));
        assertNotNull(forecast.findViewById(R.id.loading_image_view));
    }

    /** The day's name, or its date as "D. Month", in English. */
    private static String name(LocalDate day, boolean date) {
        return date ? day.getDayOfMonth() + ". " + day.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH)
                : day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    }

    private View view(String id) throws Exception {
        return forecast.findViewById(R.id.class.getField(id).getInt(null));
    }

    private int icon(String day) throws Exception {
        return shadowOf(view("image_weather" + day).getBackground()).getCreatedFromResId();
    }

    /** The texts of the views text_NAME, joined by spaces. */
    private String text(String... names) throws Exception {
        StringBuilder texts = new StringBuilder();
        for (String name : names)
            texts.append(texts.length() > 0 ? " " : "").append(((TextView) view("text_" + name)).getText());
        return texts.toString();
    }
}
