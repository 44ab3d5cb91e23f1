/*
 * Fetches one Schedule by the "scheduleId" extra and titles the screen with "scheduleName".
 * Filling the list is left to ScheduleResultCallback, which receives this activity. Taps on
 * entries do nothing.
 */
package sr.rs.tors.tool.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.app.core.task.ModelFetchTask;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.adapter.arrivals.ArrivalsDeparturesAdapter;
import sr.rs.tors.tool.enums.ApiEndpoint;
import sr.rs.tors.tool.listener.ItemClickListener;
import sr.rs.tors.tool.model.data.Schedule;
import sr.rs.tors.tool.util.UiUtils;

/**
 * A timetable: departures, then arrivals, each entry with its times.
 */
public class ScheduleActivity extends BaseActivity implements ItemClickListener {

	RecyclerView listView;
	ArrivalsDeparturesAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiUtils.applyLocale(this);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getIntent().getStringExtra("scheduleName"));
		// addListLayout returns the layout that holds the list; the list's view id is the same one
		// the category screens use.
		listView = (RecyclerView) addListLayout().findViewById(R.id.categoryContentList);
		// A missing scheduleId falls back to 0, and that id is still requested.
		new ModelFetchTask(this, Schedule.class, UiUtils.getString(ApiEndpoint.Schedule, getIntent().getIntExtra("scheduleId", 0)), true)
				.executeWithSingleListener(new ScheduleResultCallback(this));
	}

	/**
	 * A timetable entry opens nothing.
	 */
	@Override
	public void onItemClick(View view, int position) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		openMenuItem(item);
		return super.onOptionsItemSelected(item);
	}
}
