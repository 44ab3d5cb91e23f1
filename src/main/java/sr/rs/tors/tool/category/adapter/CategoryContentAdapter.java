/*
 * Binds the shared list ImageTaskHolder.contentItems to card rows. Each row is a
 * category_content_object_list_item card whose margins are sized from the card's elevation and
 * corner radius. Its picture is loaded in the background according to the item type, and its title
 * and a short description are filled in. Clicks go through CategoryViewHolder to the activity,
 * which must implement ItemClickListener.
 */
package sr.rs.tors.tool.category.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.core.task.ActivityImageLoader;
import com.app.core.task.CachedImageLoader;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.enums.ItemType;
import sr.rs.tors.tool.model.CategoryItem;
import sr.rs.tors.tool.listener.ItemClickListener;
import sr.rs.tors.tool.util.ImageTaskHolder;
import sr.rs.tors.tool.util.UiUtils;

public class CategoryContentAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

	Context context;
	ActionBarActivity activity;
	ItemClickListener listener;

	int itemLayoutId = R.layout.category_content_object_list_item;

	public CategoryContentAdapter(ActionBarActivity activity) {
		this.context = activity;
		this.activity = activity;
		// Throws ClassCastException unless the activity implements ItemClickListener.
		listener = (ItemClickListener) activity;
	}

	@Override
	public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View layout = LayoutInflater.from (context).inflate (itemLayoutId, null);
		CardView cardView = (CardView) layout;
		float elevation = cardView.getMaxCardElevation ();
		float cornerRadius = cardView.getRadius ();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins of 5 on each side, 10 on top and 0 at the bottom are each passed through
		// UiUtils.getAdjustedSize together with the card's maximum elevation and corner radius.
		lp.setMargins (UiUtils.getAdjustedSize (context, 5, elevation, cornerRadius), UiUtils.getAdjustedSize (context, 10, elevation, cornerRadius), 
						UiUtils.getAdjustedSize (context, 5, elevation, cornerRadius), 0);
		layout.setLayoutParams (lp);
		return new CategoryViewHolder (layout, listener);
	}

	@Override
	public void onBindViewHolder(CategoryViewHolder holder, int position) {
		holder.item = (CategoryItem) ImageTaskHolder.contentItems.get (position);
		holder.position = position;
		// SubCategory and Schedule rows load the item's icon, and all other types load its image.
		// Running on THREAD_POOL_EXECUTOR lets several rows load at once instead of one after
		// another.
		if (holder.item.type == ItemType.SubCategory) {
			new CachedImageLoader (activity, holder.item.icon, holder.iconView).executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
		} else if (holder.item.type == ItemType.Schedule) {
			new ActivityImageLoader (activity, holder.item.icon, holder.iconView)
					.executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
		} else {
			new CachedImageLoader (activity, holder.item.image, holder.iconView).executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
		}
		holder.titleView.setText (holder.item.title);
		// description is read here even when shortDescription will be used, so it must not be
		// null. Its length is capped at 100 for the cut below.
		int length = holder.item.description.length();
		if (length > 100) {
			length = 100;
		}
		String description = null;
		// A non-empty shortDescription is shown as is. Otherwise description is cut to 100
		// characters and gets "..." appended: 250 characters show 100 plus the dots, 40 characters
		// show in full, and exactly 100 characters still get the dots.
		if (holder.item.shortDescription != null && !holder.item.shortDescription.equals ("")) {
			description = holder.item.shortDescription;
		} else {
			description = holder.item.description.substring (0, length);
			if (description.length () >= 100) {
				description += "...";
			}
		}
		holder.descriptionView.setText (description);
	}

	@Override
	public int getItemCount() {
		// Counts the same shared list that onBindViewHolder reads, so the adapter must be notified
		// after contentItems changes.
		return ImageTaskHolder.contentItems.size ();
	}

}
