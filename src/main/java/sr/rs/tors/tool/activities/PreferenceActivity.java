/*
 * Fills a spinner with the names of the configured languages, preselects the one whose id matches
 * ImageTaskHolder.langId, and wires a cache button. Both listeners receive this activity. As a
 * ResultCallback it reacts only to a successful request with id 0, which starts the download and
 * keeps the returned DownloadClient; failures are ignored.
 */
package sr.rs.tors.tool.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.a.a.d.ResultCallback;

import java.util.ArrayList;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.model.city.CityItem;
import sr.rs.tors.tool.util.ImageTaskHolder;
import sr.rs.tors.tool.util.UiUtils;

/**
 * Settings: the language, and caching all content and maps for offline use. A confirmed caching
 * request (message id 0) starts the download service through a DownloadClient.
 */
public class PreferenceActivity extends BaseActivity implements ResultCallback {

	Spinner languageSpinner;
	DownloadClient downloadClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiUtils.applyLocale(this);
		getSupportActionBar().setTitle(getString(R.string.settings));
		FrameLayout rootView = (FrameLayout) getLayoutInflater().inflate(R.layout.activity_preference, null);
		rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		languageSpinner = (Spinner) rootView.findViewById(R.id.preferenceLanguageSpinner);
		ArrayList<String> names = new ArrayList<String>();
		// Index of the current language in names, taken before its name is added. With ids 3, 7, 9
		// and langId 7 it ends at 1. If no id matches, the first entry stays selected.
		int current = 0;
		for (CityItem language : ImageTaskHolder.languages) {
			if (language.id == ImageTaskHolder.langId)
				current = names.size();
			names.add(language.name);
		}
		languageSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, names));
		// The current language is selected before the listener is set, so it asks nothing
		languageSpinner.setSelection(current, false);
		languageSpinner.setOnItemSelectedListener(new LanguageSelectListener(this));
		rootView.findViewById(R.id.preferenceCacheButton).setOnClickListener(new CacheLoadClickListener(this));
		container.addView(rootView);
	}

	@Override
	public void onSuccess(int requestId, Object... results) {
		// Any other request id, and every failure below, leaves the screen as it is.
		if (requestId == 0)
			downloadClient = DownloadClient.start(this);
	}

	@Override
	public void onFailure(int requestId, Object... results) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		openMenuItem(item);
		return super.onOptionsItemSelected(item);
	}
}
