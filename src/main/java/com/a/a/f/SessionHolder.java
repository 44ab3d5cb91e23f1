package com.a.a.f;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.a.a.d.ResultCallback;

/**
 * Holds the server's session id, which HttpJsonClient sends as a cookie, and shows the app's
 * messages. A message's OK and Cancel answer come back to the activity as onSuccess and onFailure
 * with the message id, when the activity is a ResultCallback.
 */
public class SessionHolder {

	public static String sessionId = null;

	public static void showMessage(final FragmentActivity activity, String title, String message, final int id) {
		DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (activity instanceof ResultCallback) {
					if (which == DialogInterface.BUTTON_POSITIVE)
						((ResultCallback) activity).onSuccess(id);
					else
						((ResultCallback) activity).onFailure(id);
				}
			}
		};
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton(android.R.string.ok, answer)
				.setNegativeButton(android.R.string.cancel, answer).show();
	}
}
