/*
 * Holds one content card's icon, title and description views, and forwards taps on the whole card
 * to an ItemClickListener with the position the adapter last bound.
 */
package sr.rs.tors.tool.category.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.model.CategoryItem;
import sr.rs.tors.tool.listener.ItemClickListener;

public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	ItemClickListener listener;
	public CategoryItem item;
	public int position;

	View itemView;
	ImageView iconView;
	TextView titleView;
	TextView descriptionView;

	public CategoryViewHolder(View itemView, ItemClickListener listener) {
		super (itemView);
		this.itemView = itemView;
		this.listener = listener;
		iconView = (ImageView) itemView.findViewById (R.id.categoryContentObjectIcon);
		descriptionView = (TextView) itemView.findViewById (R.id.categoryContentObjectDescription);
		titleView = (TextView) itemView.findViewById (R.id.categoryContentObjectTitle);
		this.itemView.setOnClickListener (this);
	}

	@Override
	public void onClick(View v) {
		// position is the value stored in onBindViewHolder, not a fresh adapter position, so it
		// matches the list as it was at the last bind.
		listener.onItemClick (v, this.position);
	}
}
