/*
 * Drives the category, subcategory and timetable screens against a GuideServer that home() starts
 * and stopServer stops after each test. Each screen is built with Robolectric from the intent the
 * previous one recorded. rows waits until a list shows a given number of rows and reads their
 * visible texts. tap clicks a row and returns the intent it started, and opens reduces that intent
 * to the screen's class name and the chosen extras. The server's failing switch drives the retry
 * dialog.
 */
package sr.rs.tors.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.activities.CategoryContentActivity;
import sr.rs.tors.tool.activities.HomePageActivity;
import sr.rs.tors.tool.activities.ScheduleActivity;
import sr.rs.tors.tool.activities.SubCategoryContentActivity;
import sr.rs.tors.tool.adapter.arrivals.ArrivalsDeparturesViewHolder;
import sr.rs.tors.tool.model.CategoryItem;
import sr.rs.tors.tool.server.GuideServer;
import sr.rs.tors.tool.util.ImageTaskHolder;

/** Category, subcategory and schedule screens, opened from the home tile and the list items. */
@RunWith(AppTestRunner.class)
public class CategoryContentTest {
    /**
     * The museum's description as the list shows it, cut short and ending in three dots.
     */
    static final String MUSEUM_CUT = "Housed in the old school building, the museum keeps archaeological finds from the area and old fishi...";

    /**
     * Extra names in the order opens lists their values after the class name.
     */
    static final String[] OBJECT_EXTRAS = { "touristObjectId", "parentName", "touristObjectName", "mapIconUrl" };
    static final String[] SCHEDULE_EXTRAS = { "scheduleId", "scheduleName", "mapIconUrl" };

    /**
     * Static so the static helpers can set it. Each test calls home(), which replaces it, and
     * stopServer ends it after the test.
     */
    static GuideServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /** The home page in English for the one city, as the start leaves it. */
    static HomePageActivity home() throws Exception {
        server = TestSupport.startApp();
        // Sets the city and language ids directly, as the splash and the language choice would
        // leave them.
        ImageTaskHolder.cityId = 1;
        ImageTaskHolder.langId = 7;
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        TestSupport.waitUntil("the home tiles show", () -> home.findViewById(R.id.homepage_content).getVisibility() == View.VISIBLE);
        return home;
    }

    /** The category screen the home page's tile number tile opens. */
    static CategoryContentActivity category(HomePageActivity home, int tile) {
        // Tiles are found by their integer tag, counted from 0.
        home.findViewById(R.id.homepage_categories).findViewWithTag(tile).performClick();
        // Robolectric records the intent instead of starting the screen, so the screen is built
        // from it on the next lines.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryContentActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CategoryContentActivity.class, intent).setup().get();
    }

    static View row(Activity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.categoryContentList);
        // Scrolling and then running the main looper lays the row out. Without this, an off-screen
        // row has no view holder and the lookup gives null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The shown texts of each row, joined by "|", once the list shows count rows. */
    static List<String> rows(Activity activity, int count) throws InterruptedException {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.categoryContentList);
        // Checking the item count and at least one laid-out child, not just visibility, makes the
        // wait end only when this list's rows are really shown.
        TestSupport.waitUntil(count + " rows show", () -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null
                && list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++)
            rows.add(texts((ViewGroup) row(activity, i), new StringBuilder()).substring(1));
        return rows;
    }

    static StringBuilder texts(ViewGroup group, StringBuilder out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            // A visible TextView with empty text still adds a "|", which is why the ferry's row
            // reads "Ferry across the Sava|". Hidden TextViews add nothing.
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE)
                out.append('|').append(((TextView) v).getText());
            else if (v instanceof ViewGroup)
                texts((ViewGroup) v, out);
        }
        return out;
    }

    /** The width of a row's picture (the server's are 32 pixels wide, the placeholders wider). */
    static int picture(Activity activity, int position) {
        Drawable picture = ((ImageView) row(activity, position).findViewById(R.id.categoryContentObjectIcon)).getDrawable();
        // Gives -1 for any drawable that is not a bitmap, so only a loaded bitmap can match a
        // width.
        return picture instanceof BitmapDrawable ? ((BitmapDrawable) picture).getBitmap().getWidth() : -1;
    }

    static Intent tap(Activity activity, int position) {
        row(activity, position).performClick();
        // getNextStartedActivity consumes the recorded intent, so each tap's intent is read
        // exactly once.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The screen the intent opens, then the extras named. */
    static List<Object> opens(Intent intent, String... extras) {
        // The greedy regex removes everything up to the last dot, leaving the simple class name.
        // An extra that is absent adds null.
        List<Object> out = new ArrayList<>(Arrays.asList(intent.getComponent().getShortClassName().replaceAll(".*\\.", "")));
        for (String name : extras)
            out.add(intent.getExtras().get(name));
        return out;
    }

    @Test
    public void categoryListsSubcategoriesObjectsAndSchedulesAndItsSpinnerLoadsOneSubcategory() throws Exception {
        CategoryContentActivity sights = category(home(), 0);
        String mapIcon = sights.getIntent().getStringExtra("mapIconUrl");
        assertEquals(Arrays.asList("Museums|Collections and exhibitions", "Churches|Places of worship in town",
                "Old Fortress|Ramparts where two rivers meet", "Ferry across the Sava|"), rows(sights, 4));
        // The fortress's card bound again to the ferry, as a scroll recycles it, keeps no description of the fortress
        RecyclerView list = (RecyclerView) sights.findViewById(R.id.categoryContentList);
        RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(2);
        // Binding position 3 into the holder of position 2 does what a recycling scroll does.
        // Binding 2 back restores the row for the picture check below.
        list.getAdapter().onBindViewHolder(card, 3);
        assertEquals("Ferry across the Sava|", texts((ViewGroup) card.itemView, new StringBuilder()).substring(1));
        list.getAdapter().onBindViewHolder(card, 2);
        // Waits until rows 0 and 2 both show bitmaps from the server, including the row that was
        // just bound again.
        TestSupport.waitUntil("the pictures load", () -> picture(sights, 0) == 32 && picture(sights, 2) == 32);

        // Each kind of row opens its own screen, and all three carry the category's map icon URL.
        // An object's parent is the category's name.
        assertEquals(Arrays.asList("SubCategoryContentActivity", 12, "Churches", mapIcon),
                opens(tap(sights, 1), "subCategoryId", "subCategoryName", "mapIconUrl"));
        assertEquals(Arrays.asList("TouristObjectDetails", 101, "Sights", "Old Fortress", mapIcon),
                opens(tap(sights, 2), OBJECT_EXTRAS));
        assertEquals(Arrays.asList("ScheduleActivity", 202, "Ferry across the Sava", mapIcon),
                opens(tap(sights, 3), SCHEDULE_EXTRAS));

        Spinner spinner = (Spinner) sights.findViewById(R.id.spinner_navigation);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals(Arrays.asList("Museums", "Churches"), Arrays.asList(spinner.getItemAtPosition(0), spinner.getItemAtPosition(1)));
        spinner.setSelection(1);
        // Choosing the second subcategory in the spinner swaps the list for its one object, whose
        // tap opens object 103.
        assertEquals(Arrays.asList("Church of St Nicholas|A 19th-century church"), rows(sights, 1));
        assertEquals(103, tap(sights, 0).getIntExtra("touristObjectId", 0));
        spinner.setSelection(0);
        // Both selections show one row, so rows alone could not tell the lists apart. Waiting for
        // id 102 at the head of the shared categoryItems list makes sure the museums have replaced
        // the church.
        TestSupport.waitUntil("the museums load", () -> ((CategoryItem) ImageTaskHolder.categoryItems.get(0)).id == 102);
        assertEquals(Arrays.asList("Local Museum|" + MUSEUM_CUT), rows(sights, 1));
    }

    /** The Buses subcategory, opened from the Transport tile's list. */
    static SubCategoryContentActivity buses(CategoryContentActivity transport) throws Exception {
        assertEquals(Arrays.asList("Buses|Intercity lines"), rows(transport, 1));
        // Tapping the only row gives the intent for the Buses subcategory, and the screen is built
        // from it.
        return Robolectric.buildActivity(SubCategoryContentActivity.class, tap(transport, 0)).setup().get();
    }

    @Test
    public void subcategoryListsObjectsThenSchedulesWithoutTouchingTheCategoryList() throws Exception {
        CategoryContentActivity transport = category(home(), 2);
        SubCategoryContentActivity buses = buses(transport);
        String mapIcon = buses.getIntent().getStringExtra("mapIconUrl");
        // Objects come before schedules in the subcategory list.
        assertEquals(Arrays.asList("Bus Station|Intercity bus station with a waiting room and ticket office.",
                "Bus timetable|Departures and arrivals at the bus station"), rows(buses, 2));
        assertEquals(Arrays.asList("TouristObjectDetails", 107, "Buses", "Bus Station", mapIcon), opens(tap(buses, 0), OBJECT_EXTRAS));
        assertEquals(Arrays.asList("ScheduleActivity", 201, "Bus timetable", mapIcon), opens(tap(buses, 1), SCHEDULE_EXTRAS));
        // The category screen, still open under it, keeps its own list.
        assertEquals(Arrays.asList("SubCategoryContentActivity", 31), opens(tap(transport, 0), "subCategoryId"));
    }

    @Test
    public void scheduleShowsDeparturesThenArrivalsWithSectionTitlesAndTimes() throws Exception {
        SubCategoryContentActivity buses = buses(category(home(), 2));
        // Waits for both rows before tapping the second one, which opens the timetable.
        rows(buses, 2);
        // Departures come before arrivals. Only each section's first row carries its title, and
        // every time is followed by "; ".
        ScheduleActivity timetable = Robolectric.buildActivity(ScheduleActivity.class, tap(buses, 1)).setup().get();
        // Tuzla has no times: its line is empty.
        assertEquals(Arrays.asList("Departures|Beograd|06:30; 14:15; ", "Banja Luka|07:00; 12:30; 17:45; ", "Tuzla|",
                "Arrivals|Beograd|13:40; 22:10; ", "Banja Luka|11:20; 19:05; "), rows(timetable, 5));
        RecyclerView list = (RecyclerView) timetable.findViewById(R.id.categoryContentList);
        // The holder's own position field must match the adapter position it was bound to.
        assertEquals("a row's click reports its own row", 3, ((ArrivalsDeparturesViewHolder) list.findViewHolderForAdapterPosition(3)).position);
    }

    @Test
    public void failedLoadAsksToRetryOkLoadsAgainAndCancelClosesTheScreen() throws Exception {
        HomePageActivity home = home();
        // With the server failing, the category's first load ends in the retry dialog.
        server.setFailing(true);
        CategoryContentActivity sights = category(home, 0);
        // null here means any showing dialog counts as the first retry message.
        AlertDialog retry = retryMessage(null);
        server.setFailing(false);
        // OK retries on the same screen, and with the server answering again all four rows arrive.
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(4, rows(sights, 4).size());

        server.setFailing(true);
        CategoryContentActivity food = category(home, 1);
        // Passing the first dialog makes the wait skip it and find the second category's own
        // message. Cancel then closes only that screen.
        retryMessage(retry).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs pending main-thread work so the finish requested by Cancel takes effect before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(food.isFinishing());
        assertFalse(sights.isFinishing());
    }

    /** The retry message shown after the one before. */
    static AlertDialog retryMessage(AlertDialog before) throws InterruptedException {
        // Comparing with the previous dialog stops an already answered message from ending the
        // wait.
        TestSupport.waitUntil("the retry message shows", () -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("An error occurred while fetching data.", shadowOf(dialog).getMessage().toString());
        return dialog;
    }
}
