/*
 * Takes a loaded schedule for ScheduleActivity and merges its departures and arrivals into one
 * list, with each entry tagged by direction. It stores that list in the shared holder, binds a new
 * adapter, and swaps the loading layout for the list view.
 */
package sr.rs.tors.tool.activities;

import android.view.View;

import com.app.core.task.ModelResultListener;
import com.a.a.e.JsonModel;

import java.util.ArrayList;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.enums.Direction;
import sr.rs.tors.tool.model.data.Schedule;
import sr.rs.tors.tool.model.data.ScheduleEntry;
import sr.rs.tors.tool.adapter.arrivals.ArrivalsDeparturesAdapter;
import sr.rs.tors.tool.util.ImageTaskHolder;

class ScheduleResultCallback implements ModelResultListener {
    final ScheduleActivity activity;

    ScheduleResultCallback(ScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleSuccess(JsonModel result) {
        // The cast expects this listener only ever to get a Schedule; any other model type throws
        // ClassCastException.
        Schedule schedule = (Schedule) result;
        populateSchedule(schedule);
    }

    @Override
    public void onError(String errorMessage) {
    }

    public void populateSchedule(Schedule schedule) {
        // Departures go in first and arrivals after them, so that is the order the adapter sees.
        // Each entry's direction field is changed in place on the original objects.
        ArrayList<ScheduleEntry> entries = new ArrayList<ScheduleEntry>();
        for (ScheduleEntry entry : schedule.departures) {
            entry.direction = Direction.Departure;
            entries.add(entry);
        }
        for (ScheduleEntry entry : schedule.arrivals) {
            entry.direction = Direction.Arrival;
            entries.add(entry);
        }

        ImageTaskHolder.scheduleEntries.replaceWith(entries);
        // The adapter is created only after the holder is filled, and the list stays hidden until
        // it is set. onError does nothing, so the loading layout then stays on screen.
        activity.adapter = new ArrivalsDeparturesAdapter(activity);
        activity.listView.setAdapter(activity.adapter);
        activity.findViewById(R.id.category_content_loading_layout).setVisibility(View.INVISIBLE);
        activity.listView.setVisibility(View.VISIBLE);
    }


}
