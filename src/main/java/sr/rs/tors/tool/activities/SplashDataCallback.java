/*
 * Applies the startup configuration on the splash screen. It fills the shared city and language
 * lists, stores the session id and restores the saved city, then calls onConfigLoaded on the
 * activity.
 */
package sr.rs.tors.tool.activities;

import com.app.core.task.ModelResultListener;
import com.a.a.e.JsonModel;
import com.a.a.f.SessionHolder;

import sr.rs.tors.tool.model.ConfigResponse;
import sr.rs.tors.tool.model.city.City;
import sr.rs.tors.tool.util.AppPreferences;
import sr.rs.tors.tool.util.ImageTaskHolder;

class SplashDataCallback implements ModelResultListener {
    final SplashScreenActivity activity;

    SplashDataCallback(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleSuccess(JsonModel result) {
        ConfigResponse response = (ConfigResponse) result;

        applyStartupData(response);
    }

    @Override
    public void onError(String errorMessage) {
    }

    public void applyStartupData(final ConfigResponse response) {
        ImageTaskHolder.cities.replaceWith(response.config.cities);
        ImageTaskHolder.languages.replaceWith(response.config.languages);
        SessionHolder.sessionId = response.config.sessionId;
        // The saved city is read first so that a single-city config below can overwrite both it
        // and the saved preference.
        ImageTaskHolder.cityId = AppPreferences.getCity(activity);
        // With a single city available it is selected automatically
        if (ImageTaskHolder.cities.size() == 1) {
            ImageTaskHolder.cityId = ((City) ImageTaskHolder.cities.get(0)).id;
            AppPreferences.setCity(activity, ImageTaskHolder.cityId);
        }
        // This is reached only on success; onError is empty, so a failed request never calls
        // onConfigLoaded.
        activity.onConfigLoaded();
    }
}
