/*
 * Holds one schedule row's title, station-name and times views, found once by id. It also holds
 * the entry and position that the adapter last bound into it. A click anywhere on the row reports
 * the stored position to the ItemClickListener passed in.
 */
package sr.rs.tors.tool.adapter.arrivals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.listener.ItemClickListener;
import sr.rs.tors.tool.model.data.ScheduleEntry;

public class ArrivalsDeparturesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
    public ScheduleEntry item;
    /**
     * Set by the adapter on each bind; onClick reports this value as it stood at the last bind.
     */
    public int position;
    View view;
    ItemClickListener listener;
    TextView titleView;
    TextView stationNameView;
    TextView timesView;
    
    public ArrivalsDeparturesViewHolder(final View view, final ItemClickListener listener) {
        super(view);
        this.view = view;
        this.listener = listener;
        titleView = (TextView)view.findViewById(R.id.arrivalsDeparturesTitleTextView);
        stationNameView = (TextView)view.findViewById(R.id.departureArrivalStationNameTextView);
        timesView = (TextView)view.findViewById(R.id.departuresArrivalsTimesTextView);
        // Registering this holder as the row's click listener routes every tap on the row to
        // onClick below.
        this.view.setOnClickListener(this);
    }
    
    @Override
    public void onClick(final View view) {
        listener.onItemClick(view, position);
    }
}
