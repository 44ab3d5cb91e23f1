package sr.rs.tors.tool.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.widget.Toast;

import sr.rs.tors.tool.service.DownloadManager;

/**
 * The client of DownloadManager's messages: binds the service, registers (120) and asks it to
 * start (190); it hears the status (140) and the errors (180), and unbinds once the service says it
 * stopped. It binds with the application's context, so the caching goes on when settings close.
 */
class DownloadClient extends Handler implements ServiceConnection {

	final Context context;
	final Messenger replies = new Messenger(this);
	boolean serviceRunning;
	String error;

	DownloadClient(Context context) {
		this.context = context.getApplicationContext();
	}

	static DownloadClient start(Context context) {
		DownloadClient client = new DownloadClient(context);
		client.context.bindService(new Intent(client.context, DownloadManager.class), client, Context.BIND_AUTO_CREATE);
		return client;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		Messenger service = new Messenger(binder);
		try {
			Message register = Message.obtain(null, 120);
			register.replyTo = replies;
			service.send(register);
			service.send(Message.obtain(null, 190));
		} catch (RemoteException e) {
			error = e.toString();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		serviceRunning = false;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 140:
			serviceRunning = msg.getData().getBoolean("SERVICE_RUNNING");
			if (!serviceRunning)
				context.unbindService(this);
			break;
		case 180:
			error = msg.getData().getString("ERROR_KEY");
			Toast.makeText(context, error, Toast.LENGTH_LONG).show();
			break;
		}
	}
}
