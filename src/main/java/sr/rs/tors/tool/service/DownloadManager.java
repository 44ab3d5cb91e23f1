/*
 * Runs as a started and bound Android service that first caches content through ConfigLoader and
 * then downloads offline map packages, showing progress in one ongoing notification. startDownload
 * posts the notification, holds a Wi-Fi lock, and either runs ConfigLoader or goes straight to
 * prepareOfflineMaps; the loader's part callbacks also lead there. prepareOfflineMaps fetches the
 * package list for DownloadCallback, which starts DownloadTask. Clients talk through a Messenger
 * handled by ServiceHandler, and downloadRunning and packages are shared with these
 * package-private helpers.
 */
package sr.rs.tors.tool.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import java.util.ArrayList;

import com.app.core.task.ModelFetchTask;
import sr.rs.tors.samac.R;
import sr.rs.tors.tool.activities.SplashScreenActivity;
import sr.rs.tors.tool.enums.ApiEndpoint;
import sr.rs.tors.tool.loader.ConfigLoader;
import sr.rs.tors.tool.loader.LoadListener;
import sr.rs.tors.tool.loader.ProgressListener;
import sr.rs.tors.tool.model.place.OfflineMapPackage;
import sr.rs.tors.tool.util.AppPreferences;
import sr.rs.tors.tool.util.ImageTaskHolder;
import sr.rs.tors.tool.util.UiUtils;

public class DownloadManager extends Service implements LoadListener,
		ProgressListener {

	private String title;

	private Notification notification;

	private NotificationCompat.Builder notificationBuilder = null;

	/**
	 * Set by ServiceHandler when a client connects; until then sendMessage drops every message.
	 */
	Messenger clientMessenger = null;
	/**
	 * Its binder is returned from onBind, so client messages reach ServiceHandler on the main
	 * thread's looper.
	 */
	final Messenger messenger = new Messenger(new ServiceHandler(this));
	private ConfigLoader configLoader = null;

	/**
	 * Set by startDownload and cleared on error or completion; prepareOfflineMaps fetches packages
	 * only while it is true.
	 */
	boolean downloadRunning = false;
	ArrayList<OfflineMapPackage> packages = new ArrayList<OfflineMapPackage>();

	private WifiManager.WifiLock wifiLock;
	private boolean isMapDownload = false;
	private String mapName;
	private int completedCount = 0, totalCount = 0;

	/**
	 * Returns false without posting until showForegroundNotification has built the builder;
	 * otherwise it reposts under id 6341364, replacing the ongoing notification.
	 */
	private boolean updateNotification(String text, String title) {
		if (notificationBuilder == null) {
			return false;
		}

		NotificationManager mNM = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);

		notificationBuilder.setContentTitle(title);
		notificationBuilder.setContentText(text);
		notificationBuilder.setProgress(totalCount, completedCount, false);

		mNM.notify(6341364, notificationBuilder.build());
		return true;
	}

	private void updateProgressNotification() {
		int cc = completedCount;
		int tc = totalCount;
		// Clamps the total shown in the text, e.g. completed 5 and total 3 reads 5 of 5.
		if (tc < cc) {
			tc = cc;
		}

		String title, text;
		text = cc + " " + getString(R.string.of) + " " + tc;

		if (isMapDownload) {
			title = getString(R.string.mapDownload) + ": " + mapName;
			text = text + " MB";
		} else {
			title = getString(R.string.torsCaching);
			text = text + " " + getString(R.string.items);
		}

		updateNotification(text, title);
	}

	/**
	 * Any exception from release, including a lock that was never created, is printed and
	 * swallowed, so callers need no checks.
	 */
	final void releaseWifiLock() {
		try {
			this.wifiLock.release();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sends an error message with code 180 and the text under ERROR_KEY, then a not-running
	 * status, then stops the service.
	 */
	private void reportError(String errStr) {
		Message m = Message.obtain(null, 180);
		Bundle b = new Bundle();
		b.putString("ERROR_KEY", errStr);
		m.replyTo = messenger;
		m.setData(b);
		sendMessage(m);

		sendStatus(false);
		shutdown();
	}

	/**
	 * Code 140 status message; DOWNLOAD_RUNNING is false whenever running is false, whatever
	 * downloadRunning holds.
	 */
	void sendStatus(boolean running) {
		Message m = Message.obtain(null, 140);
		Bundle b = new Bundle();
		b.putBoolean("SERVICE_RUNNING", running);
		if (running) {
			b.putBoolean("DOWNLOAD_RUNNING", downloadRunning);
		} else {
			b.putBoolean("DOWNLOAD_RUNNING", false);
		}

		m.replyTo = messenger;
		m.setData(b);
		sendMessage(m);
	}

	final void shutdown() {
		stopSelf();
	}

	/**
	 * Creates the builder that updateNotification reuses, so progress updates made before this are
	 * dropped. Tapping opens SplashScreenActivity with the ToolDownloadNotification extra on a
	 * back stack built from its parents.
	 */
	public void showForegroundNotification() {
		notificationBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.ic_stat_notify_tool)
				.setContentText(getResources().getString(R.string.app_name))
				.setContentTitle("");

		// the pending Intent
		final Intent intent = new Intent(this, SplashScreenActivity.class);
		intent.putExtra("ToolDownloadNotification", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		notificationBuilder.setOngoing(true);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		stackBuilder.addParentStack(SplashScreenActivity.class);
		stackBuilder.addNextIntent(intent);

		// request code, flags
		PendingIntent resultPendingIntent = stackBuilder
				.getPendingIntent(683416384, PendingIntent.FLAG_UPDATE_CURRENT);

		notificationBuilder.setContentIntent(resultPendingIntent);
		NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = notificationBuilder.build();

		mNM.notify(6341364, notification);
	}

	@Override
	public void onPartReady(int partNumber) {
		prepareOfflineMaps();

	}

	/**
	 * Clearing downloadRunning first makes prepareOfflineMaps take its shutdown branch, while
	 * still marking the cache loaded.
	 */
	@Override
	public void onPartFailed(int partNumber, String message) {
		downloadRunning = false;
		prepareOfflineMaps();
		reportError(message);
	}

	@Override
	public void onPartDone(int partNumber) {
		prepareOfflineMaps();

	}

	/**
	 * Failures, including a null clientMessenger, are ignored, so the message is simply lost.
	 */
	public void sendMessage(Message message) {
		try {
			clientMessenger.send(message);
		} catch (Exception ex) {
		}
	}

	@Override
	public void showDialog(String title, String itemName, boolean mapDownload) {
		this.title = title;
		this.isMapDownload = mapDownload;
		this.mapName = itemName;
		updateProgressNotification();
	}

	/**
	 * A loaded cache skips ConfigLoader and goes directly to the map step.
	 */
	public void startDownload() {
		showForegroundNotification();

		// A second start must not leave the earlier lock held
		if (wifiLock != null)
			releaseWifiLock();
		WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL,
				"TOOLWifiLock");
		// With reference counting off, one release frees the lock however many times acquire ran.
		wifiLock.setReferenceCounted(false);
		wifiLock.acquire();

		configLoader = new ConfigLoader(this, this, getApplicationContext());
		downloadRunning = true;

		if (!AppPreferences.isCacheLoaded(getApplicationContext()))
			configLoader.load();
		else
			prepareOfflineMaps();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	/**
	 * Runs after caching succeeds, fails or is skipped; it stops the service if downloadRunning is
	 * false or maps are already loaded, otherwise fetches the package list for DownloadCallback.
	 */
	private void prepareOfflineMaps() {
		configLoader = null;
		// The chain set the shared language to each one it cached: back to the chosen one
		ImageTaskHolder.languageCode = AppPreferences.getLang(getApplicationContext());
		ImageTaskHolder.langId = AppPreferences.getLangId(getApplicationContext());

		AppPreferences.setCacheLoaded(getApplicationContext(), true);

		if (!downloadRunning
				|| AppPreferences.isMapLoaded(getApplicationContext())) {
			shutdown();
		} else {
			new ModelFetchTask(getApplicationContext(),
					OfflineMapPackage.class,
					UiUtils.getString(ApiEndpoint.OfflineMapPackages))
					.executeWithArrayListener(new DownloadCallback(this));
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With START_STICKY, a restart by the system runs startDownload again.
		startDownload();
		return START_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent) {

		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		Log.d("DS", "ON DESTROY");
		// Releases the lock and removes the progress notification, however the service ends.
		releaseWifiLock();
		NotificationManager mNM = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		mNM.cancel(6341364);
		super.onDestroy();
	}

	/**
	 * advance and setMax add to the counts, while setTotalCount and setCompletedCount below
	 * replace them, as DownloadTask does with megabytes.
	 */
	@Override
	public void advance(int n) {
		completedCount = completedCount + n;
		updateProgressNotification();
	}

	@Override
	public void setMax(int max) {
		totalCount += max;
		updateProgressNotification();
	}

	public void setTotalCount(int count) {
		totalCount = count;
		updateProgressNotification();
	}

	public void setCompletedCount(int count) {
		completedCount = count;
		updateProgressNotification();
	}
}
