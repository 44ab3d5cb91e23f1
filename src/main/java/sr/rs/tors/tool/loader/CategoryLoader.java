/*
 * Walks a list of languages one at a time. For the language at index, it stores that language's
 * alphabet and id in the static ImageTaskHolder fields, then runs a CityLoader over the city list.
 * When the CityLoader finishes, index advances. Each finished language is reported to the parent
 * as onPartReady, so the parent calls load again for the next language; after the last language it
 * reports onPartDone. A failure sets cancelled, and after that ready and done calls are ignored.
 */
package sr.rs.tors.tool.loader;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.a.a.b.ReplaceableList;

import sr.rs.tors.tool.model.city.City;
import sr.rs.tors.tool.model.city.CityItem;
import sr.rs.tors.tool.util.ImageTaskHolder;
import sr.rs.tors.tool.util.UiUtils;

/**
 * Iterates the languages. For each one it sets the shared language values and runs a CityLoader
 * over all cities.
 */
public class CategoryLoader implements LoadListener {
    /**
     * Tourist loaders report to the parent: ready, failed, done.
     */
    ProgressListener progress;
    LoadListener listener;
    CityLoader cityLoader;
    ReplaceableList languages = new ReplaceableList();
    ReplaceableList cities = new ReplaceableList();
    boolean cancelled = false;
    Context context;
    FragmentActivity activity;
    /**
     * Position of the current language. load reads it and only onPartDone advances it, so each
     * load call works on the language that the last completion moved to.
     */
    int index = 0;
    int requestCode;

    public CategoryLoader(CityItem[] languages, City[] cities, ProgressListener progress, LoadListener listener, Context context, int requestCode) {
        this.progress = progress;
        this.listener = listener;
        this.context = context;
        this.requestCode = requestCode;
        this.languages.replaceWith(languages);
        this.cities.replaceWith(cities);
    }

    public CategoryLoader(CityItem[] languages, City[] cities, ProgressListener progress, LoadListener listener, FragmentActivity activity, int requestCode) {
        this.progress = progress;
        this.listener = listener;
        this.activity = activity;
        this.context = activity;
        this.requestCode = requestCode;
        this.languages.replaceWith(languages);
        this.cities.replaceWith(cities);
    }

    public void load() {
        if (languages.size() > 0) {
            // These fields are static and shared, so code that reads them while this language
            // loads sees its code and id. The next language's load overwrites them.
            ImageTaskHolder.languageCode = UiUtils.getAlphabetForLanguage(((CityItem) languages.get(index)).code);
            ImageTaskHolder.langId = ((CityItem) languages.get(index)).id;
            // The activity constructor also stores the activity as context, so the context branch
            // only runs when the Context constructor was used.
            if (activity != null) {
                // Request code 0 is the one the switch in onPartReady handles, so the CityLoader's
                // ready calls reach case 0.
                cityLoader = new CityLoader(cities, progress, this, activity, 0);
            } else {
                cityLoader = new CityLoader(cities, progress, this, context, 0);
            }
            cityLoader.load();
        } else {
            // An empty language list reports completion synchronously.
            listener.onPartDone(requestCode);
        }
    }

    @Override
    public void onPartReady(int partNumber) {
        if (!cancelled) {
            switch (partNumber) {
                case 0:
                    progress.advance(1);
                    progress.showDialog("", "", false);
                    progress.setMax(cities.size());
                    cityLoader.load();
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
            // Example with 2 languages: the first completion makes index 1 and asks ConfigLoader to
            // reload. The second makes it 2 and reports done.
            index++;
            if (index < languages.size()) {
                progress.advance(1);
                progress.showDialog("", "", false);
                listener.onPartReady(requestCode);
            } else {
                listener.onPartDone(requestCode);
            }
        }
    }
}
