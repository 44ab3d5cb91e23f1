/*
 * Runs on the UI thread once the splash delay is over. It copies the stored language code and id
 * into the shared holder, marks cache loading as started, opens the home page and finishes the
 * splash activity.
 */
package sr.rs.tors.tool.activities;

import android.content.Intent;

import sr.rs.tors.tool.util.AppPreferences;
import sr.rs.tors.tool.util.ImageTaskHolder;

class HomeNavigationRunnable implements Runnable {
    final SplashDelayRunnable task;

    HomeNavigationRunnable(SplashDelayRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        ImageTaskHolder.languageCode = AppPreferences.getLang(task.activity);
        ImageTaskHolder.langId = AppPreferences.getLangId(task.activity);
        AppPreferences.setCacheLoadingStarted(task.activity, true);
        Intent i = new Intent(task.activity, HomePageActivity.class);

        task.activity.startActivity(i);
        task.activity.finish();
    }

}
