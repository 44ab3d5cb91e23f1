/*
 * Starts the loader chain. load fetches the configuration, and ConfigLoaderCallback stores it and
 * starts a CategoryLoader over its languages and cities. The CategoryLoader reports each finished
 * language as ready, and this class then reloads it for the next language. The CategoryLoader's
 * single done report is forwarded to the outside listener as done with code 0.
 */
package sr.rs.tors.tool.loader;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.a.a.b.ReplaceableList;
import com.app.core.task.ModelFetchTask;

import sr.rs.tors.tool.enums.ApiEndpoint;
import sr.rs.tors.tool.model.ConfigResponse;
import sr.rs.tors.tool.util.UiUtils;

public class ConfigLoader implements LoadListener {
    ProgressListener progress;
    LoadListener listener;
    CategoryLoader categoryLoader;
    ConfigResponse config;
    boolean cancelled = false;
    /**
     * Number of languages in the config. It becomes the progress maximum each time the next
     * language starts.
     */
    int count = 0;
    Context context;
    ReplaceableList items = new ReplaceableList();
    FragmentActivity activity;

    public ConfigLoader(ProgressListener progress, LoadListener listener, Context context) {
        this.progress = progress;
        this.listener = listener;
        this.context = context;
    }

    public void load() {
        new ModelFetchTask(context, ConfigResponse.class, UiUtils.getString(ApiEndpoint.ConfigLaktasi), true)
                .executeWithSingleListener(new ConfigLoaderCallback(this));
    }

    @Override
    public void onPartReady(int partNumber) {
        if (!cancelled) {
            switch (partNumber) {
                case 0:
                    progress.advance(1);
                    progress.showDialog("", "", false);
                    progress.setMax(count);
                    categoryLoader.load();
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
            progress.advance(1);
            progress.showDialog("", "", false);
            // Always sends code 0, whatever partNumber arrived.
            listener.onPartDone(0);
        }
    }
}
