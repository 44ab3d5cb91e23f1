/*
 * Receives the configuration for ConfigLoader. It stores the configuration and its language count
 * on the owner, then starts a CategoryLoader with the config's languages and cities and the owner
 * as listener.
 */
package sr.rs.tors.tool.loader;

import com.a.a.e.JsonModel;
import com.app.core.task.ModelResultListener;

import sr.rs.tors.tool.model.ConfigResponse;

class ConfigLoaderCallback implements ModelResultListener {
    final ConfigLoader owner;

    ConfigLoaderCallback(ConfigLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onSingleSuccess(JsonModel item) {
        onConfig((ConfigResponse) item);
    }

    @Override
    public void onError(String message) {
        // Errors go with code 0 straight to the outside listener, so ConfigLoader's own cancelled
        // flag stays unset.
        owner.listener.onPartFailed(0, message);
    }

    public void onConfig(ConfigResponse response) {
        owner.config = response;
        owner.count = response.config.languages.length;
        owner.progress.setMax(response.config.languages.length);
        owner.progress.setMax(response.config.cities.length);
        // ConfigLoader's constructor sets only context, so this branch runs only if something else
        // set the activity field.
        if (owner.activity != null) {
            owner.categoryLoader = new CategoryLoader(response.config.languages, response.config.cities, owner.progress, owner, owner.activity, 0);
        } else {
            owner.categoryLoader = new CategoryLoader(response.config.languages, response.config.cities, owner.progress, owner, owner.context, 0);
        }
        owner.categoryLoader.load();
    }
}
