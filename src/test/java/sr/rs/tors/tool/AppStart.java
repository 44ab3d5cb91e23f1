/*
 * Starts the app as a launcher would and walks it to the home page. TestSupport.startApp brings up
 * the GuideServer, and the launcher activity is resolved through the package manager. Each
 * following screen is built by hand from the intent the previous one recorded, because Robolectric
 * only records started activities. Between steps the test waits on conditions with
 * TestSupport.waitUntil, and show prints and saves each screen it passes.
 */
package sr.rs.tors.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.server.GuideServer;

/**
 * The program's start, as a host does it (README: mvn -B -ntp test -Dtest=AppStart): the stand-in guide server runs,
 * the app is pointed at it, the launcher's activity starts, a language is chosen on the first start, and the home page
 * shows. Each screen passed is printed (its visible texts) and saved as target/screens/NAME.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void launcherReachesTheHomePage() throws Exception {
        GuideServer server = TestSupport.startApp();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // The launcher entry is looked up rather than named, so the test follows whatever activity
        // the manifest declares for launch.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(context, launcher.activityInfo.name);
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        show("splash", splash);

        // This is the tag SplashScreenActivity gives its LanguageChoiceDialog, which appears only
        // when no language has been chosen yet.
        TestSupport.waitUntil("the language is asked", () -> splash.getFragmentManager().findFragmentByTag("languageChoice") != null);
        DialogFragment choice = (DialogFragment) splash.getFragmentManager().findFragmentByTag("languageChoice");
        show("language", choice.getDialog().getWindow().getDecorView());
        ((Spinner) choice.getDialog().findViewById(R.id.languageChoiceFragmentSpinner)).setSelection(1);
        choice.getDialog().findViewById(R.id.languageChoosedButton).performClick();

        // peek leaves the intent recorded, so the next line can take it.
        TestSupport.waitUntil("the splash opens the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        TestSupport.waitUntil("the home page shows its categories", () -> home.findViewById(R.id.homepage_content).getVisibility() == View.VISIBLE);
        List<String> texts = show("home", home);
        assertEquals("HomePageActivity", home.getClass().getSimpleName());
        server.stop();
    }

    private static List<String> show(String name, Activity activity) throws Exception {
        // Drawing before the first layout would give an empty picture, so this waits for a real
        // width.
        TestSupport.waitUntil("the screen is laid out", () -> activity.getWindow().getDecorView().getWidth() > 0);
        return show(name, activity.getWindow().getDecorView());
    }

    /** Prints the screen's visible texts and saves its picture. */
    private static List<String> show(String name, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + name + ": " + String.join(" | ", texts));
        // Bitmap.createBitmap rejects a zero width or height, so a view that was never laid out
        // still gives a 1 by 1 picture.
        Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on first use, since FileOutputStream fails when the folder is
        // missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree, so nothing under it is collected.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Empty texts are skipped, so labels without text add no entry.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
