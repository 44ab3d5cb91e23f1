/*
 * Handles client messages for DownloadManager: code 120 records the client's reply Messenger and
 * answers with a running status, and code 190 starts downloading only once a client is recorded.
 */
package sr.rs.tors.tool.service;

import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler {

	final DownloadManager manager;

	ServiceHandler(DownloadManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// client connected
		case 120:
			manager.clientMessenger = msg.replyTo;
			manager.sendStatus(true);
			break;
		// client asks to start the download
		case 190:
			if (manager.clientMessenger != null) {
				manager.startDownload();
			}
			break;
		}

		super.handleMessage(msg);
	}
}
