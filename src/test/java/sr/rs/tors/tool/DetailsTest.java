/*
 * Tests the object details screen and the photo gallery it opens, run under Robolectric against
 * the guide server that TestSupport.startApp returns before each test and tearDown stops. Each
 * test builds TouristObjectDetails from the intent a category list sends, waits until the object's
 * data has filled the screen, then reads view texts, the photo strip's adapter, started intents
 * and image cache files. Touch helpers dispatch synthetic MotionEvents and then advance the main
 * looper, and frames draws the window every 16 ms so animations that advance on drawing can
 * settle. MapTest reuses the package-visible helpers open, shown, text, tap and frames.
 */
package sr.rs.tors.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.f.FileNameEncoder;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.activities.PhotoActivity;
import sr.rs.tors.tool.activities.TouristObjectDetails;
import sr.rs.tors.tool.server.GuideServer;
import sr.rs.tors.tool.util.ImageTaskHolder;

/** Object details and the photo gallery, opened as a category's list item opens them. */
@RunWith(AppTestRunner.class)
public class DetailsTest {

    /**
     * Server of the current test, assigned in setUp and stopped in tearDown.
     */
    private GuideServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
    }

    @After
    public void tearDown() {
        // Stopped after every test so no server from one test still answers in the next.
        server.stop();
    }

    @Test
    public void showsTheObjectItsMainImageAndItsAlbumsPhotos() throws Exception {
        TouristObjectDetails details = open(101, "Stara tvrđava");
        // Joins two views so one assert checks both: the action bar shows the parent category from
        // the intent's parentName, and the title view shows the object's name.
        assertEquals("Znamenitosti|Stara tvrđava", details.getSupportActionBar().getTitle() + "|" + text(details, R.id.detailsTitle));
        View title = details.findViewById(R.id.detailsTitle);
        assertEquals(1.3f, title.getScaleX(), 0);
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false for a view not shown at all, and a visible height
        // below the view's own height means part of it is clipped.
        assertTrue("the title is drawn whole over the picture", title.getGlobalVisibleRect(shown) && shown.height() >= title.getHeight());
        // Description, address, phone, e-mail and web, in the order texts joins them with "|".
        assertEquals("Ostaci utvrđenja iz 18. vijeka na ušću Bosne u Savu, sa bedemima i kulom osmatračnicom.|Obala Save bb|+387 54 000 101|"
                + "tvrdjava@town.example|http://town.example/tvrdjava", texts(details));
        // Photos arrive asynchronously, so the strip is polled until it holds the album's three
        // photos before ImageTaskHolder.photoUrls is read.
        TestSupport.waitUntil("the album's photos are in the strip", () -> strip(details).getAdapter().getCount() == 3);
        assertEquals(Arrays.asList(photo(1), photo(2), photo(3)), ImageTaskHolder.photoUrls);
        ImageView main = (ImageView) details.findViewById(R.id.detailsMainImage);
        // Both halves are needed: the BitmapDrawable shows the image was set, and the file named
        // by cached shows the loader stored it on disk.
        TestSupport.waitUntil("the main image is loaded through the file cache",
                () -> main.getDrawable() instanceof BitmapDrawable && cached(details, server.base() + "/img/object-101.png").exists());
    }

    @Test
    public void tapOnTheSecondPhotoOpensTheGalleryThereAndItPages() throws Exception {
        TouristObjectDetails details = open(101, "Stara tvrđava");
        TestSupport.waitUntil("the strip has its photos", () -> strip(details).getAdapter().getCount() == 3);
        // One swipe moves the strip from the first photo to the second, so the following tap at
        // (100, 100) lands on position 1, the value asserted below.
        swipe(details, strip(details));
        tap(strip(details), 100, 100);
        // getNextStartedActivity returns the intent the tap started without running the gallery,
        // which is then built from it by hand.
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals("1 Stara tvrđava", intent.getIntExtra("position", -1) + " " + intent.getStringExtra("objectName"));

        PhotoActivity gallery = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.photoPager);
        // The pager's item is zero-based while the counter reads one-based "n / total": item 1
        // shows "2 / 3".
        assertEquals("1 2 / 3", pager.getCurrentItem() + " " + text(gallery, R.id.photoCounter));
        swipe(gallery, pager);
        // One swipe advances exactly one page, to item 2 and "3 / 3".
        assertEquals("2 3 / 3", pager.getCurrentItem() + " " + text(gallery, R.id.photoCounter));
        TestSupport.waitUntil("the third photo is loaded", () -> cached(gallery, photo(3)).exists());
    }

    @Test
    public void objectWithoutAlbumsOrThumbnailsHasNoPhotosAndATapOpensNothing() throws Exception {
        TouristObjectDetails details = open(103, "Crkva Svetog Nikole");
        // Object 103 has no e-mail or web, so the joined string ends in two empty fields, "||".
        assertEquals("Hram sa zvonikom i rezbarenim ikonostasom u centru grada.|Trg Svetog Nikole 1|+387 54 000 103||", texts(details));
        assertEquals(0, strip(details).getAdapter().getCount());
        // With an empty strip the tap must start nothing, which assertNull checks.
        tap(strip(details), 100, 100);
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void failedLoadIsToldInADialogThatOkCloses() throws Exception {
        // Failing is set before the screen is built so its first load fails; open is not used
        // because its wait for the address would never end.
        server.setFailing(true);
        TouristObjectDetails details = Robolectric.buildActivity(TouristObjectDetails.class, intent(101, "Stara tvrđava")).setup().get();
        TestSupport.waitUntil("the error dialog shows", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the button click posted on the main looper before the dialog's state is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // One assert covers both: the dialog is closed and the details activity is still running
        // after OK.
        assertFalse(dialog.isShowing() || details.isFinishing());
    }

    /** The intent CategoryContentActivity.onItemClick sends for an object of the category "Znamenitosti". */
    static Intent intent(int id, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), TouristObjectDetails.class).putExtra("touristObjectId", id)
                .putExtra("parentName", "Znamenitosti").putExtra("touristObjectName", name).putExtra("mapIconUrl", "http://127.0.0.1:1/icon.png");
    }

    static TouristObjectDetails open(int id, String name) throws Exception {
        // setup runs create, start and resume; shown then waits for the asynchronous load.
        return shown(Robolectric.buildActivity(TouristObjectDetails.class, intent(id, name)).setup().get());
    }

    static TouristObjectDetails shown(TouristObjectDetails details) throws Exception {
        // The address view stays empty until the object's data arrives, so a non-empty address
        // marks a filled screen.
        TestSupport.waitUntil("the object is shown", () -> text(details, R.id.detailsAddress).length() > 0);
        return details;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String texts(Activity details) {
        String texts = text(details, R.id.detailsDescription);
        // Each further field is appended after a "|", so an empty field still leaves its
        // separator.
        for (int id : new int[] { R.id.detailsAddress, R.id.detailsPhone, R.id.detailsEmail, R.id.detailsWeb })
            texts += "|" + text(details, id);
        return texts;
    }

    private String photo(int i) {
        // Album 1's photos are named by their 1-based index: photo 2 is /img/album-1-photo-2.png
        // on the test server.
        return server.base() + "/img/album-1-photo-" + i + ".png";
    }

    /** The file the project's image loaders keep an image in. */
    private static File cached(Activity activity, String url) {
        // "image_", then FileNameEncoder's encoding of the URL, then ".png", inside the activity's
        // cache directory.
        return new File(activity.getCacheDir(), "image_" + FileNameEncoder.encode(url) + ".png");
    }

    private static ViewPager strip(Activity details) {
        return (ViewPager) details.findViewById(R.id.detailsPhotoStrip);
    }

    /** A finger's tap, then the time in which a double tap could follow. */
    static void tap(View view, float x, float y) {
        touch(view, 0, MotionEvent.ACTION_DOWN, x, y);
        // The up event's time is 50 ms after the down, short enough to count as a tap.
        touch(view, 50, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** A finger's swipe from right to left across the pager, then the frames in which the next page settles. */
    private static void swipe(Activity activity, ViewPager pager) {
        int w = pager.getWidth(), y = pager.getHeight() / 2;
        for (int i = 0; i <= 5; i++)
            touch(pager, 10 * i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, w - 10 - i * (w - 20) / 5, y);
        // The up at x = 10, 60 ms after the down, ends a fast leftward fling so the pager moves
        // one page forward.
        touch(pager, 60, MotionEvent.ACTION_UP, 10, y);
        frames(activity, 2000);
    }

    private static void touch(View view, long after, int action, float x, float y) {
        // The same uptime serves as the gesture's down time; the event time is after ms later.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + after, action, x, y, 0));
    }

    /** Robolectric lays screens out but does not draw them: these are the frames a device draws meanwhile. */
    static void frames(Activity activity, int millis) {
        View screen = activity.getWindow().getDecorView();
        // One off-screen ARGB_8888 bitmap the size of the window is drawn into for every frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // 16 ms per step approximates a 60 Hz display: 2000 ms gives 125 frames.
        for (int t = 0; t < millis; t += 16) {
            // Each frame first runs what is due on the main looper within the next 16 ms, then
            // draws.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }
}
