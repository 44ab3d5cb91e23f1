/*
 * Holds one tourist-object card's icon, title and description views, found once by id, plus the
 * object and position last bound by CategoryContentAdapter. A click on the card sends that stored
 * position to the ItemClickListener passed in.
 */
package sr.rs.tors.tool.adapter.content;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.listener.ItemClickListener;
import sr.rs.tors.tool.model.data.TouristObject;

public class CategoryContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
    public TouristObject item;
    /**
     * Written by the adapter on each bind; onClick reports this value rather than asking
     * RecyclerView.
     */
    public int position;
    View view;
    ImageView iconView;
    TextView descriptionView;
    ItemClickListener listener;
    TextView titleView;
    
    public CategoryContentViewHolder(final View view, final ItemClickListener listener) {
        super(view);
        this.view = view;
        this.listener = listener;
        iconView = (ImageView)view.findViewById(R.id.categoryContentObjectIcon);
        try {
            // If the id is absent from the layout, findViewById returns null rather than throwing,
            // so descriptionView can end up null here.
            descriptionView = (TextView)view.findViewById(R.id.categoryContentObjectDescription);
        }
        catch (Exception ex) {}
        titleView = (TextView)view.findViewById(R.id.categoryContentObjectTitle);
        // Makes the whole card clickable through onClick below.
        this.view.setOnClickListener(this);
    }
    
    @Override
    public void onClick(final View view) {
        listener.onItemClick(view, position);
    }
}
