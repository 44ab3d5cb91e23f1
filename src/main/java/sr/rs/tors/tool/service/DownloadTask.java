/*
 * Downloads each package in manager.packages, in order, to osmdroid/name.zip on external storage,
 * passing megabyte progress to the manager's notification straight from the loop. onPostExecute
 * then releases the Wi-Fi lock, marks maps loaded and stops the service whether or not an error
 * occurred.
 */
package sr.rs.tors.tool.service;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.model.place.OfflineMapPackage;
import sr.rs.tors.tool.util.AppPreferences;

class DownloadTask extends AsyncTask<Void, ProgressInfo, Object> {

	final DownloadManager manager;
	/**
	 * Index of the next package; it advances only after a package is done, so after an error it
	 * points at the failing one.
	 */
	int index = 0;

	DownloadTask(DownloadManager manager) {
		super();
		this.manager = manager;
	}

	/**
	 * Returns null when the loop finishes or meets an entry with empty name or url, or the
	 * exception that stopped it; onPostExecute treats only null as success.
	 */
	protected Object doDownload(Void... params) {
		try {
			while (index < manager.packages.size()) {
				OfflineMapPackage pack = manager.packages.get(index);

				// an entry without name or url ends the download
				if (pack.name.equals("") || pack.url.equals("")) {
					break;
				}

				URL url = new URL(pack.url);
				URLConnection ucon = url.openConnection();
				ucon.connect();
				// getContentLength gives -1 when no length is sent; then no existing file matches
				// and the size-based final progress report never fires.
				int fileLength = ucon.getContentLength();
				InputStream is = new BufferedInputStream(ucon.getInputStream());
				String extStorageState = Environment.getExternalStorageState();
				File storageDir;

				if (extStorageState.equals(Environment.MEDIA_UNMOUNTED)) {
					throw new Exception(
							manager.getString(R.string.sdcardNotFound));
				}

				storageDir = Environment.getExternalStorageDirectory();

				File osmDroidDir = new File(
						storageDir.getAbsolutePath() + "/osmdroid");
				if (!osmDroidDir.exists()) {
					osmDroidDir.mkdir();
				}

				File osmDroidFile = new File(osmDroidDir.getAbsolutePath() + "/"
						+ pack.name + ".zip");
				// The canonical path check keeps the file inside osmdroid, so a name such as ../x
				// throws instead of writing elsewhere.
				if (!osmDroidFile.getCanonicalPath().startsWith(
						osmDroidDir.getCanonicalPath() + File.separator)) {
					throw new Exception("Invalid package name: " + pack.name);
				}

				// an existing file of the same size is taken as complete
				boolean needToDownload = true;
				if (osmDroidFile.exists()) {
					long fileSize = osmDroidFile.length();
					if (fileLength == fileSize) {
						needToDownload = false;
					} else {
						osmDroidFile.delete();
					}
				}

				if (needToDownload) {
					FileOutputStream outputStream = new FileOutputStream(
							osmDroidFile.getAbsoluteFile());
					byte[] data = new byte[1024];
					int total = 0;
					int count;
					int iteration = 0;
					while ((count = is.read(data)) != -1) {
						total += count;
						outputStream.write(data, 0, count);
						iteration++;
						// Reports every 1024 reads, at most 1 MB when each read fills the buffer,
						// and once more when the byte count reaches the content length.
						if (iteration % 1024 == 0 || total == fileLength) {
							ProgressInfo info = new ProgressInfo(this.manager);
							info.totalBytes = fileLength;
							info.downloadedBytes = total;
							info.fileName = pack.name;
							updateProgress(info);
							iteration = 0;
						}
					}
					outputStream.flush();
					outputStream.close();
				}
				is.close();

				index++;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return ex;
		}
		return null;
	}

	protected void updateProgress(ProgressInfo... progress) {
		super.onProgressUpdate(progress);
		// Integer division truncates to whole megabytes, e.g. 5,767,168 bytes shows as 5 and
		// anything under 1 MB as 0.
		int totalMegabytes = (int) (progress[0].totalBytes / 1024 / 1024);
		int downloadedMegabytes = (int) (progress[0].downloadedBytes / 1024 / 1024);

		this.manager.setTotalCount(totalMegabytes);
		this.manager.setCompletedCount(downloadedMegabytes);

		this.manager.showDialog(manager.getString(R.string.cacheLoad),
				progress[0].fileName, true);
	}

	@Override
	protected Object doInBackground(Void... params) {
		return doDownload(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Runs for success and failure alike; only success also removes the notification, and
		// failure still marks maps loaded so they are not fetched again.
		this.manager.releaseWifiLock();

		// finished without error: remove the progress notification
		if (result == null) {
			NotificationManager mNM = (NotificationManager) manager
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mNM.cancel(6341364);
		}

		this.manager.downloadRunning = false;
		AppPreferences.setMapLoaded(manager.getApplicationContext(), true);
		this.manager.shutdown();
	}

	@Override
	protected void onProgressUpdate(ProgressInfo[] progress) {
		updateProgress(progress);
	}
}
