/*
 * Shows an informational message with the activity's cache-load title and explanation strings when
 * the view is clicked; it loads nothing itself.
 */
package sr.rs.tors.tool.activities;

import android.view.View;

import com.a.a.f.SessionHolder;

import sr.rs.tors.samac.R;

class CacheLoadClickListener implements View.OnClickListener {

	final PreferenceActivity activity;

	CacheLoadClickListener(PreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		SessionHolder.showMessage(activity, activity.getString(R.string.cacheLoad), activity.getString(R.string.cach_expl), 0);

	}
}
