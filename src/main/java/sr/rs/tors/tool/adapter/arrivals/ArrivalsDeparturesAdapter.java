package sr.rs.tors.tool.adapter.arrivals;

import android.content.Context;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.CardView;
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

/**
 * Lists the shared static list ImageTaskHolder.scheduleEntries. A section title is shown above the
 * first entry of each run that shares a direction.
 */
public class ArrivalsDeparturesAdapter extends RecyclerView.Adapter
{
    int layoutRes;
    /**
     * This is the direction of the entry before the one last bound. It is set only when n > 0.
     */
    public Direction previousSchedule;
    Context context;
    
    ActionBarActivity activity;
    
    ItemClickListener listener;
    
    /**
     * The activity must implement ItemClickListener, or the cast throws ClassCastException.
     */
    public ArrivalsDeparturesAdapter(final ActionBarActivity activity) {
        layoutRes = R.layout.schedule_list_item;
        context = activity;
        this.activity = activity;
        listener = (ItemClickListener)activity;
    }
    
    public ArrivalsDeparturesViewHolder createArrivalsViewHolder(final ViewGroup viewGroup, final int n) {
        final View inflate = LayoutInflater.from(context).inflate(layoutRes, null);
        final CardView cardView = (CardView)inflate;
        cardView.getMaxCardElevation();
        cardView.getRadius();
        // Full width and content height, with no margins, unlike the category cards.
        inflate.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        return new ArrivalsDeparturesViewHolder(inflate, listener);
    }
    
    public void bindArrivalsViewHolder(final ArrivalsDeparturesViewHolder arrivalsDeparturesViewHolder, final int n) {
        arrivalsDeparturesViewHolder.item = (ScheduleEntry)ImageTaskHolder.scheduleEntries.get(n);
        arrivalsDeparturesViewHolder.position = n;
        if (n > 0) {
            // The previous entry is read from the list on every bind, so the title decision does
            // not depend on the order of binds.
            previousSchedule = ((ScheduleEntry)ImageTaskHolder.scheduleEntries.get(n - 1)).direction;
        }
        String string = "";
        try {
            if (arrivalsDeparturesViewHolder.item.direction.value == Direction.Arrival.value) {
                string = context.getString(R.string.arrival);
            }
            else {
                string = context.getString(R.string.departure);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        arrivalsDeparturesViewHolder.titleView.setText((CharSequence)string);
        // The section title is shown only where the direction changes
        if (n == 0) {
            // 0 is View.VISIBLE and 8 is View.GONE. GONE also removes the title's space.
            arrivalsDeparturesViewHolder.titleView.setVisibility(0);
        }
        else if (arrivalsDeparturesViewHolder.item.direction.value != previousSchedule.value) {
            arrivalsDeparturesViewHolder.titleView.setVisibility(0);
        }
        else {
            // Every branch sets the visibility, so a recycled holder never keeps its earlier title
            // state.
            arrivalsDeparturesViewHolder.titleView.setVisibility(8);
        }
        try {
            arrivalsDeparturesViewHolder.stationNameView.setText((CharSequence)arrivalsDeparturesViewHolder.item.name);
        }
        catch (Exception ex2) {}
        String s2;
        // An entry with no times shows an empty line. A null times array, or any time shorter than
        // five characters, makes the whole line five spaces.
        try {
            String s = "";
            final ScheduleTime[] times = arrivalsDeparturesViewHolder.item.times;
            for (int length = times.length, i = 0; i < length; ++i) {
                // Keeps the first five characters of each time. For example, "08:15:00" and
                // "14:30:00" become "08:15; 14:30; ".
                s = s + times[i].time.substring(0, 5) + "; ";
            }
            s2 = s;
        }
        catch (Exception ex3) {
            s2 = "     ";
        }
        arrivalsDeparturesViewHolder.timesView.setText((CharSequence)s2);
    }
    
    @Override
    public int getItemCount() {
        return ImageTaskHolder.scheduleEntries.size();
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        this.bindArrivalsViewHolder((ArrivalsDeparturesViewHolder)viewHolder, n);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        return this.createArrivalsViewHolder(viewGroup, n);
    }
}
