package sr.rs.tors.tool;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.a.a.b.ReplaceableList;
import com.a.a.f.SessionHolder;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import sr.rs.tors.tool.server.GuideServer;
import sr.rs.tors.tool.util.AppPreferences;
import sr.rs.tors.tool.util.ImageTaskHolder;

/** Starts the stand-in guide server for a test, resets the app's static state, and waits for the app's background work. */
public final class TestSupport {

    private TestSupport() {
    }

    /** A fresh server on 127.0.0.1, with the app pointed at it and its shared state as after a cold start. */
    public static GuideServer startApp() throws Exception {
        for (Field f : ImageTaskHolder.class.getFields()) {
            if (f.getType() == ReplaceableList.class)
                ((ReplaceableList<?>) f.get(null)).clear();
        }
        ImageTaskHolder.cityId = 0;
        ImageTaskHolder.langId = 0;
        ImageTaskHolder.languageCode = null;
        SessionHolder.sessionId = null;
        Field preferences = AppPreferences.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
        // Connected for the app's own client, but not available to osmdroid's tile downloader: no tile request leaves the machine
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.CONNECTED));
        GuideServer server = GuideServer.start();
        GuideServer.pointAppAt(server.base());
        return server;
    }

    /** Runs the main looper until the condition holds; background tasks run on their own threads meanwhile. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out waiting until " + what);
            Thread.sleep(10);
        }
    }
}
