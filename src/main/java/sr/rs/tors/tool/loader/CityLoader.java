/*
 * Loads the data of the cities of the current language. load starts two fetches: a categories
 * fetch, whose callback builds and starts a PageLoader, and a map fetch handled by
 * CityMapCallback. When the PageLoader is ready, it is reloaded for its next category. When the
 * PageLoader is done, index advances and the city pass ends. Failures set cancelled and are passed
 * on to the parent.
 */
package sr.rs.tors.tool.loader;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.a.a.b.ReplaceableList;
import com.app.core.task.ModelFetchTask;

import sr.rs.tors.tool.enums.ApiEndpoint;
import sr.rs.tors.tool.model.CategoriesResponse;
import sr.rs.tors.tool.model.city.City;
import sr.rs.tors.tool.model.place.PlaceCategory;
import sr.rs.tors.tool.util.ImageTaskHolder;
import sr.rs.tors.tool.util.UiUtils;

public class CityLoader implements LoadListener {
    ProgressListener progress;
    int requestCode;
    LoadListener listener;
    PageLoader pageLoader;
    ReplaceableList cities = new ReplaceableList();
    ReplaceableList categories = new ReplaceableList();
    boolean cancelled = false;
    int index = 0;
    /**
     * Number of categories in the last city categories response. CityLoaderCallback writes it.
     */
    int categoryCount = 0;
    Context context;
    FragmentActivity activity;

    public CityLoader(ReplaceableList cities, ProgressListener progress, LoadListener listener, Context context, int requestCode) {
        this.progress = progress;
        this.listener = listener;
        this.requestCode = requestCode;
        this.context = context;
        this.cities.replaceWith(cities);
    }

    public CityLoader(ReplaceableList cities, ProgressListener progress, LoadListener listener, FragmentActivity activity, int requestCode) {
        this.progress = progress;
        this.listener = listener;
        this.requestCode = requestCode;
        this.activity = activity;
        this.context = activity;
        this.cities.replaceWith(cities);
    }

    public void load() {
        if (cities.size() > 0) {
            // The categories URL takes its city id from the static ImageTaskHolder.cityId, while
            // the map URL below uses the id of the city at index.
            new ModelFetchTask(context, CategoriesResponse.class, UiUtils.getString(ApiEndpoint.CityCategories, ImageTaskHolder.cityId, UiUtils.getDensityQualifier(context)), true)
                    .executeWithSingleListener(new CityLoaderCallback(this));
            new ModelFetchTask(context, PlaceCategory.class, UiUtils.getString(ApiEndpoint.Map, ((City) cities.get(index)).id, UiUtils.getDensityQualifier(context)), true)
                    .executeWithArrayListener(new CityMapCallback(this));
        } else {
            // With no cities, the parent hears done at once, from inside load.
            listener.onPartDone(requestCode);
        }
    }

    @Override
    public void onPartReady(int partNumber) {
        // Sent by the PageLoader, built with code 0, once one category is finished and more
        // remain.
        if (!cancelled) {
            switch (partNumber) {
                case 0:
                    progress.advance(1);
                    progress.showDialog("", "", false);
                    pageLoader.load();
                    break;
            }
        }
    }

    @Override
    public void onPartFailed(int partNumber, String message) {
        cancelled = true;
        listener.onPartFailed(partNumber, message);
    }

    @Override
    public void onPartDone(int partNumber) {
        if (!cancelled) {
            // The first completion makes index 1, which fails the test below, so the parent hears
            // onPartDone even when there are 3 cities.
            index++;
            // Only the first city is loaded
            if (index < 1) {
                progress.advance(1);
                progress.showDialog("", "", false);
                listener.onPartReady(requestCode);
            } else {
                listener.onPartDone(requestCode);
            }
        }
    }
}
