/*
 * Tests the launcher start: the splash intro animation, the language dialog, the home page's
 * category tiles, a later start that asks nothing, and error messages when fetches fail or there
 * is no network. Its static helpers are also used by the other test classes to reach screens. Each
 * test starts the app's server through TestSupport before it and stops it after. A screen is
 * reached by consuming the intent the previous one recorded.
 */
package sr.rs.tors.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.a.a.f.SessionHolder;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.activities.CategoryContentActivity;
import sr.rs.tors.tool.activities.HomePageActivity;
import sr.rs.tors.tool.server.GuideServer;
import sr.rs.tors.tool.util.AppPreferences;
import sr.rs.tors.tool.util.ImageTaskHolder;

/** The launcher's start, the language choice and the home page against the stand-in server. */
@RunWith(AppTestRunner.class)
public class StartTest {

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

    /** Starts the launcher activity as the system does. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity is found by resolving a MAIN and LAUNCHER intent for this package,
        // so the manifest decides which class starts.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        String name = context.getPackageManager().resolveActivity(launch, 0).activityInfo.name;
        // The intent is given an explicit class before the activity is built with it.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch.setClassName(context, name)).setup().get();
    }

    /** Builds the activity the given one started last, from the intent it sent. */
    static ActivityController<? extends Activity> build(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Returns the controller after setup, so callers can drive further lifecycle steps, as
        // NavigationTest does.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
    }

    static Activity next(Activity from) throws Exception {
        return build(from).get();
    }

    /** First start: the intro plays, the language at this position is chosen, the splash opens the next screen. */
    static Activity startChoosing(int language) throws Exception {
        // A paused choreographer holds the animations near their start, so the first frame can be
        // read.
        ShadowChoreographer.setPaused(true);
        Activity splash = launch();
        View logo = splash.findViewById(R.id.splashLogo), title = splash.findViewById(R.id.splashTitle);
        // After 20 ms the logo is still about 300 below its place, and both views are fully
        // transparent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals(300f, logo.getTranslationY(), 3);
        assertEquals(0f, logo.getAlpha() + title.getAlpha(), 0.01);
        // Forty steps of 100 ms move the clock four seconds, and the intro must be over by then.
        for (int i = 0; i < 40; i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowChoreographer.setPaused(false);
        // At the end both alphas are 1 and the translation 0, so 1 + 1 - 0 = 2.
        assertEquals(2f, logo.getAlpha() + title.getAlpha() - logo.getTranslationY(), 0);
        TestSupport.waitUntil("the language is asked", () -> splash.getFragmentManager().findFragmentByTag("languageChoice") != null);
        DialogFragment choice = (DialogFragment) splash.getFragmentManager().findFragmentByTag("languageChoice");
        Spinner spinner = choice.getDialog().findViewById(R.id.languageChoiceFragmentSpinner);
        // Three languages; position 2 is the Cyrillic one.
        assertEquals(3, spinner.getCount());
        assertEquals("Ћирилица", spinner.getItemAtPosition(2));
        spinner.setSelection(language);
        choice.getDialog().findViewById(R.id.languageChoosedButton).performClick();
        TestSupport.waitUntil("the splash opens the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        // The splash finishes once it has started the next screen.
        assertTrue(splash.isFinishing());
        return splash;
    }

    /** The app's start in English up to its home page with the categories shown. */
    static HomePageActivity startToHome() throws Exception {
        // Position 1 is English.
        HomePageActivity home = (HomePageActivity) next(startChoosing(1));
        waitForTiles(home);
        return home;
    }

    static void waitForTiles(Activity home) throws InterruptedException {
        TestSupport.waitUntil("the home page shows its categories", () -> home.findViewById(R.id.homepage_content).getVisibility() == View.VISIBLE);
    }

    /** The tile texts, row by row. */
    static String tiles(Activity home) {
        ViewGroup rows = home.findViewById(R.id.homepage_categories);
        String out = "";
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int t = 0; t < row.getChildCount(); t++)
                out += (t == 0 ? "[" : ", ") + ((TextView) row.getChildAt(t).findViewById(R.id.homeCategoryName)).getText();
            out += "]";
        }
        return out;
    }

    @Test
    public void firstStartAsksTheLanguageAndShowsTheCategories() throws Exception {
        HomePageActivity home = startToHome();
        assertEquals("[Sights][Stay and food, Transport]", tiles(home));
        // English is stored as code en and id 7, with the chosen flag set.
        assertEquals("en 7 true", AppPreferences.getLang(context) + " " + AppPreferences.getLangId(context) + " " + AppPreferences.isLanguageChosen(context));
        assertEquals(1, ImageTaskHolder.cityId);
        // The server received the session cookie that SessionHolder holds.
        assertEquals("SESSIONID=" + SessionHolder.sessionId, server.lastCookie);
    }

    @Test
    public void tileOpensItsCategory() throws Exception {
        HomePageActivity home = startToHome();
        // The second row's second tile is Transport, category 3.
        ViewGroup pair = (ViewGroup) ((ViewGroup) home.findViewById(R.id.homepage_categories)).getChildAt(1);
        pair.getChildAt(1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryContentActivity.class.getName(), intent.getComponent().getClassName());
        // The extras carry id, name and a map icon URL at mdpi density.
        assertEquals("3 Transport " + server.base() + "/img/category-3-map-mdpi.png",
                intent.getIntExtra("categoryId", 0) + " " + intent.getStringExtra("categoryName") + " " + intent.getStringExtra("mapIconUrl"));
    }

    /** On a denser screen the intro's logo starts 300 dp, not 300 pixels, below its place. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void introDropIsInDp() throws Exception {
        ShadowChoreographer.setPaused(true);
        Activity splash = launch();
        View logo = splash.findViewById(R.id.splashLogo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // xhdpi is twice the default density, so 300 dp is 600 px; the tolerance grows from 3 to 6
        // in step.
        assertEquals(600f, logo.getTranslationY(), 6);
        ShadowChoreographer.setPaused(false);
        // The config's load ends in this test, so its language dialog is not left to the next test's start
        TestSupport.waitUntil("the language is asked", () -> splash.getFragmentManager().findFragmentByTag("languageChoice") != null);
    }

    @Test
    public void laterStartAsksNothingAndKeepsTheLanguage() throws Exception {
        // A first start in English; its next-screen intent is consumed and the server restarted
        // before the second launch, while the saved preferences stay.
        shadowOf(startChoosing(1)).getNextStartedActivity();
        server.stop();
        server = TestSupport.startApp();
        Activity splash = launch();
        TestSupport.waitUntil("the splash opens the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        // The second launch does not ask the language again.
        assertNull(splash.getFragmentManager().findFragmentByTag("languageChoice"));
        Activity home = next(splash);
        waitForTiles(home);
        assertEquals("[Sights][Stay and food, Transport]", tiles(home));
    }

    @Test
    public void failedFetchesShowTheAppsMessage() throws Exception {
        // With the server failing, the first launch shows errorOccuredOnDataFetching and never
        // asks the language.
        server.setFailing(true);
        Activity splash = launch();
        assertMessage(R.string.errorOccuredOnDataFetching);
        assertNull(splash.getFragmentManager().findFragmentByTag("languageChoice"));

        // reset clears the latest dialog, so the next assertMessage waits for a new one.
        ShadowAlertDialog.reset();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back below.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        assertMessage(R.string.no_connection);

        ShadowAlertDialog.reset();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        server.setFailing(false);
        // Language 0 is chosen while the server answers; it then fails before the home page is
        // built, so the home fetch fails and its content stays invisible.
        Activity chosen = startChoosing(0);
        server.setFailing(true);
        Activity home = next(chosen);
        assertMessage(R.string.errorOccuredOnDataFetching);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.homepage_content).getVisibility());
    }

    private void assertMessage(int message) throws InterruptedException {
        // Waits for any dialog, then requires it to be showing with the given message.
        TestSupport.waitUntil("a message shows", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(context.getString(message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
