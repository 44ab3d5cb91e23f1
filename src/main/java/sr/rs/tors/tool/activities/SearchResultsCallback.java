/*
 * Handles search results for SearchResults. It stores the list in the shared holder, binds a
 * content adapter built over that same list, then hides the loading layout and shows the list.
 * onError does nothing, so the screen is left as it was.
 */
package sr.rs.tors.tool.activities;

import android.view.View;

import com.app.core.task.ListResultListener;

import java.util.ArrayList;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.adapter.content.CategoryContentAdapter;
import sr.rs.tors.tool.util.ImageTaskHolder;

class SearchResultsCallback implements ListResultListener {
    final SearchResults activity;

    SearchResultsCallback(SearchResults activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final ArrayList result) {
        ImageTaskHolder.searchResults.replaceWith(result);
        activity.adapter = new CategoryContentAdapter(activity, result);
        activity.listView.setAdapter(activity.adapter);
        activity.rootView.findViewById(R.id.category_content_loading_layout).setVisibility(View.INVISIBLE);
        activity.listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(String errorMessage) {
    }
}
