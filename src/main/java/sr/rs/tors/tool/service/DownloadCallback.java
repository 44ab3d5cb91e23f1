/*
 * Receives the offline map package list fetched for DownloadManager. On success it stores the list
 * in manager.packages and starts a DownloadTask over it; on failure it marks maps as loaded and
 * stops the service.
 */
package sr.rs.tors.tool.service;

import android.os.AsyncTask;

import com.app.core.task.ListResultListener;

import java.util.ArrayList;

import sr.rs.tors.tool.util.AppPreferences;

class DownloadCallback implements ListResultListener {

	final DownloadManager manager;

	DownloadCallback(DownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public void onError(String message) {
		// Maps are marked loaded even on error, so prepareOfflineMaps stops instead of fetching on
		// a later start.
		manager.downloadRunning = false;
		AppPreferences.setMapLoaded(manager
				.getApplicationContext(), true);
		manager.shutdown();

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(ArrayList results) {
		manager.packages = results;

		new DownloadTask(manager).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
	}
}
