package sr.rs.tors.tool.loader;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.a.a.b.ReplaceableList;

import sr.rs.tors.tool.model.city.City;
import sr.rs.tors.tool.model.city.CityItem;
import sr.rs.tors.tool.util.ImageTaskHolder;
import sr.rs.tors.tool.util.UiUtils;

/**
 * Iterates the city items. For each one it sets the shared language values and runs a CityLoader
 * over all cities.
 */
public class CategoryLoader implements LoadListener {
    ProgressListener progress;
    LoadListener listener;
    CityLoader cityLoader;
    ReplaceableList items = new ReplaceableList();
    ReplaceableList sections = new ReplaceableList();
    boolean cancelled = false;
    Context context;
    FragmentActivity activity;
    int index = 0;
    int requestCode;

    public CategoryLoader(CityItem[] items, City[] sections, ProgressListener progress, LoadListener listener, Context context, int requestCode) {
        this.progress = progress;
        this.listener = listener;
        this.context = context;
        this.requestCode = requestCode;
        this.items.replaceWith(items);
        this.sections.replaceWith(sections);
    }

    public CategoryLoader(CityItem[] items, City[] sections, ProgressListener progress, LoadListener listener, FragmentActivity activity, int requestCode) {
        this.progress = progress;
        this.listener = listener;
        this.activity = activity;
        this.context = activity;
        this.requestCode = requestCode;
        this.items.replaceWith(items);
        this.sections.replaceWith(sections);
    }

    public void load() {
        if (items.size() > 0) {
            // These are static and shared. They are written before the CityLoader starts, and each
            // later item overwrites them.
            ImageTaskHolder.languageCode = UiUtils.getAlphabetForLanguage(((CityItem) items.get(index)).code);
            ImageTaskHolder.langId = ((CityItem) items.get(index)).id;
            if (activity != null) {
                // A fresh CityLoader is built for each item, so its index restarts at 0.
                cityLoader = new CityLoader(sections, progress, this, activity, 0);
            } else {
                cityLoader = new CityLoader(sections, progress, this, context, 0);
            }
            cityLoader.load();
        } else {
            // An empty item list reports completion synchronously.
            listener.onPartDone(requestCode);
        }
    }

    /**
     * Only reached when the CityLoader has another city to load, that is, while its index is below
     * 1.
     */
    @Override
    public void onPartReady(int partNumber) {
        if (!cancelled) {
            switch (partNumber) {
                case 0:
                    progress.advance(1);
                    progress.showDialog("", "", false);
                    progress.setMax(sections.size());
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
            // Example with 2 items: the first completion makes index 1 and asks ConfigLoader to
            // reload. The second makes it 2 and reports done.
            index++;
            if (index < items.size()) {
                progress.advance(1);
                progress.showDialog("", "", false);
                // ConfigLoader answers by calling load() again, which reads the item at the new
                // index.
                listener.onPartReady(requestCode);
            } else {
                listener.onPartDone(requestCode);
            }
        }
    }
}
