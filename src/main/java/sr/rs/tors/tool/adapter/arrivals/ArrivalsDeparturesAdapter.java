/*
 * Feeds a RecyclerView with schedule rows read from the shared static list
 * ImageTaskHolder.scheduleEntries, so both the item count and each bound row come from that list.
 * Each row shows a section title, the station name and the entry's times. The title reads arrival
 * or departure, and it is visible only on the first row or where the direction differs from the
 * row above. Clicks go to the hosting activity, which must implement ItemClickListener.
 */
package sr.rs.tors.tool.adapter.arrivals;

import android.content.Context;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.listener.ItemClickListener;
import sr.rs.tors.tool.enums.Direction;
import sr.rs.tors.tool.model.data.ScheduleEntry;
import sr.rs.tors.tool.model.data.ScheduleTime;
import sr.rs.tors.tool.util.ImageTaskHolder;

public class ArrivalsDeparturesAdapter extends RecyclerView.Adapter
{
    int layoutRes;
    /**
     * This is the direction of the entry before the one last bound. It is set only when position > 0.
     */
    public Direction previousSchedule;
    Context context;
    
    ActionBarActivity activity;
    
    ItemClickListener listener;
    
    public ArrivalsDeparturesAdapter(final ActionBarActivity activity) {
        layoutRes = R.layout.schedule_list_item;
        context = activity;
        this.activity = activity;
        // Throws ClassCastException if the activity does not implement ItemClickListener.
        listener = (ItemClickListener)activity;
    }
    
    public ArrivalsDeparturesViewHolder createArrivalsViewHolder(final ViewGroup viewGroup, final int viewType) {
        // The row is inflated with a null parent, so the next line sets layout params explicitly:
        // full width and content height.
        final View view = LayoutInflater.from(context).inflate(layoutRes, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new ArrivalsDeparturesViewHolder(view, listener);
    }
    
    public void bindArrivalsViewHolder(final ArrivalsDeparturesViewHolder holder, final int position) {
        holder.item = (ScheduleEntry)ImageTaskHolder.scheduleEntries.get(position);
        holder.position = position;
        // The visibility check below reads previousSchedule only when position > 0, so any value
        // left over from an earlier bind at position 0 is never used.
        if (position > 0) {
            previousSchedule = ((ScheduleEntry)ImageTaskHolder.scheduleEntries.get(position - 1)).direction;
        }
        String title = "";
        try {
            // Directions are compared by their value field. Any direction other than Arrival gets
            // the departure title, and an exception here leaves the title empty.
            if (holder.item.direction.value == Direction.Arrival.value) {
                title = context.getString(R.string.arrival);
            }
            else {
                title = context.getString(R.string.departure);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        holder.titleView.setText(title);
        // The section title is shown only where the direction changes
        if (position == 0) {
            holder.titleView.setVisibility(View.VISIBLE);
        }
        else if (holder.item.direction.value != previousSchedule.value) {
            holder.titleView.setVisibility(View.VISIBLE);
        }
        else {
            holder.titleView.setVisibility(View.GONE);
        }
        try {
            holder.stationNameView.setText(holder.item.name);
        }
        catch (Exception ex) {}
        String timesText;
        try {
            String text = "";
            final ScheduleTime[] times = holder.item.times;
            // Each time keeps only its first five characters, followed by "; ". For example, times
            // "08:15:00" and "14:30:00" give "08:15; 14:30; ".
            for (int length = times.length, i = 0; i < length; ++i) {
                text = text + times[i].time.substring(0, 5) + "; ";
            }
            timesText = text;
        }
        catch (Exception ex) {
            timesText = "     ";
        }
        holder.timesView.setText(timesText);
    }
    
    @Override
    public int getItemCount() {
        return ImageTaskHolder.scheduleEntries.size();
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        this.bindArrivalsViewHolder((ArrivalsDeparturesViewHolder)viewHolder, position);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        return this.createArrivalsViewHolder(viewGroup, viewType);
    }
}
