/*
 * Tests searching from the home page's options menu. search types a query into the menu
 * SearchView, checks the ACTION_SEARCH intent it sends, and builds SearchResults from that intent;
 * the tests then check the listed matches. The home page, the server and the row helpers come from
 * CategoryContentTest, whose static server is stopped after each test.
 */
package sr.rs.tors.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.xmlpull.v1.XmlPullParser;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.activities.HomePageActivity;
import sr.rs.tors.tool.activities.SearchResults;

/** Search: the options menu's SearchView sends the typed query to SearchResults, which lists the matches. */
@RunWith(AppTestRunner.class)
public class SearchTest {
    @After
    public void stopServer() {
        // The server lives in a static field of CategoryContentTest, shared with its helpers, so
        // it is stopped here.
        CategoryContentTest.server.stop();
    }

    /**
     * Types the query into the home page's menu SearchView and presses search; returns the screen the sent intent opens.
     * Robolectric's SearchManager gives no searchable info (the SearchView would send nothing): it is read from
     * SearchResults' meta-data in the manifest, as Android's SearchManager does.
     */
    static SearchResults search(String query) throws Exception {
        HomePageActivity home = CategoryContentTest.home();
        // The menu is made after the page opens, so the test polls for the search item.
        TestSupport.waitUntil("the menu is made", () -> home.toolbarTop.getMenu().findItem(R.id.search) != null);
        MenuItem item = home.toolbarTop.getMenu().findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        ComponentName results = new ComponentName(home, SearchResults.class);
        // The shadow SearchManager gives nothing, which is why the info is built by hand below.
        assertNull(((SearchManager) home.getSystemService(Context.SEARCH_SERVICE)).getSearchableInfo(results));
        XmlPullParser xml = home.getPackageManager().getActivityInfo(results, PackageManager.GET_META_DATA)
                .loadXmlMetaData(home.getPackageManager(), "android.app.searchable");
        // getActivityMetaData is a hidden static method, called through reflection with its
        // parameter types.
        searchView.setSearchableInfo(ReflectionHelpers.callStaticMethod(SearchableInfo.class, "getActivityMetaData",
                ClassParameter.from(Context.class, home), ClassParameter.from(XmlPullParser.class, xml),
                ClassParameter.from(ComponentName.class, results)));

        // The action view must be expanded before its text field takes input.
        MenuItemCompat.expandActionView(item);
        EditText text = (EditText) searchView.findViewById(R.id.search_src_text);
        text.setText(query);
        // IME_ACTION_SEARCH submits the query as the keyboard's search key does.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(Arrays.asList(Intent.ACTION_SEARCH, results, query),
                Arrays.asList(sent.getAction(), sent.getComponent(), sent.getStringExtra(SearchManager.QUERY)));
        return Robolectric.buildActivity(SearchResults.class, sent).setup().get();
    }

    @Test
    public void queryListsTheMatchingObjectsAndATapOpensTheirDetails() throws Exception {
        // "river mouth" matches two objects; rows gives "name|text" per row, the museum text cut
        // as CategoryContentTest expects.
        SearchResults found = search("river mouth");
        assertEquals(Arrays.asList("Local Museum|" + CategoryContentTest.MUSEUM_CUT, "Ušće Restaurant|Fish on the terrace"),
                CategoryContentTest.rows(found, 2));
        // Waits until the picture helper gives 32 for row 1.
        TestSupport.waitUntil("the pictures load", () -> CategoryContentTest.picture(found, 1) == 32);
        // Tapping row 1 opens details with id 105, "Search" as parent name, and the object's name.
        assertEquals(Arrays.asList("TouristObjectDetails", 105, "Search", "Ušće Restaurant"),
                CategoryContentTest.opens(CategoryContentTest.tap(found, 1), "touristObjectId", "parentName", "touristObjectName"));
    }

    @Test
    public void queryMatchingNothingShowsAnEmptyList() throws Exception {
        SearchResults found = search("submarine");
        TestSupport.waitUntil("the list shows", () -> found.findViewById(R.id.categoryContentList).getVisibility() == View.VISIBLE);
        // No matches still shows the list, now with no items, and hides the loading layout.
        assertEquals(0, ((RecyclerView) found.findViewById(R.id.categoryContentList)).getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, found.findViewById(R.id.category_content_loading_layout).getVisibility());
    }
}
