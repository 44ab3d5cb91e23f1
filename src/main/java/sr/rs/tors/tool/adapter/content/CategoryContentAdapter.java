/*
 * Feeds a RecyclerView with tourist-object cards from the list passed to the constructor. The
 * adapter keeps that same list object rather than a copy. Each card is inflated with
 * UiUtils-adjusted margins, then bound with its main image loaded through CachedImageLoader on the
 * parallel thread pool, its name and a description preview. The hosting activity must implement
 * ItemClickListener, which receives clicks through CategoryContentViewHolder.
 */
package sr.rs.tors.tool.adapter.content;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import com.app.core.task.CachedImageLoader;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.listener.ItemClickListener;
import sr.rs.tors.tool.model.data.TouristObject;
import sr.rs.tors.tool.util.UiUtils;

public class CategoryContentAdapter extends RecyclerView.Adapter
{
    int layoutRes = R.layout.category_content_object_list_item;
    Context context;
    
    ActionBarActivity activity;
    
    ItemClickListener listener;
    ArrayList<TouristObject> items;
    
    public CategoryContentAdapter(final ActionBarActivity activity, final ArrayList<TouristObject> items) {
        context = activity;
        this.activity = activity;
        // Throws ClassCastException if the activity does not implement ItemClickListener.
        listener = (ItemClickListener)activity;
        this.items = items;
    }
    
    public CategoryContentViewHolder createContentViewHolder(final ViewGroup viewGroup, final int viewType) {
        final View view = LayoutInflater.from(context).inflate(layoutRes, null);
        final CardView cardView = (CardView)view;
        final float maxCardElevation = cardView.getMaxCardElevation();
        final float radius = cardView.getRadius();
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Same margins as CategoryAdapter's cards: 5 on the sides and 10 on top before adjustment
        // by UiUtils, and 0 at the bottom.
        layoutParams.setMargins(UiUtils.getAdjustedSize(context, 5, maxCardElevation, radius), UiUtils.getAdjustedSize(context, 10, maxCardElevation, radius), UiUtils.getAdjustedSize(context, 5, maxCardElevation, radius), 0);
        view.setLayoutParams(layoutParams);
        return new CategoryContentViewHolder(view, listener);
    }
    
    public void bindContentViewHolder(final CategoryContentViewHolder categoryContentViewHolder, final int position) {
        categoryContentViewHolder.item = items.get(position);
        categoryContentViewHolder.position = position;
        // A new image load starts on every bind, including when a recycled card is bound again.
        new CachedImageLoader(activity, categoryContentViewHolder.item.mainImageUrl, categoryContentViewHolder.iconView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
        categoryContentViewHolder.titleView.setText(categoryContentViewHolder.item.name);
        // Description previews are cut to at most 100 characters
        final int min = Math.min(categoryContentViewHolder.item.description.length(), 100);
        String description;
        // A non-empty shortDescription is shown whole. Otherwise description is cut to min
        // characters, with "..." added only when the cut reached 100. For example, 180 characters
        // show as the first 100 plus "...", while 60 characters show unchanged.
        if (categoryContentViewHolder.item.shortDescription != null && !categoryContentViewHolder.item.shortDescription.equals("")) {
            description = categoryContentViewHolder.item.shortDescription;
        }
        else {
            description = categoryContentViewHolder.item.description.substring(0, min);
            if (description.length() >= 100) {
                description += "...";
            }
        }
        categoryContentViewHolder.descriptionView.setText(description);
    }
    
    @Override
    public int getItemCount() {
        // Counts the list held since construction, so changes the caller makes to that list are
        // reflected here.
        return items.size();
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        this.bindContentViewHolder((CategoryContentViewHolder)viewHolder, position);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        return this.createContentViewHolder(viewGroup, viewType);
    }
}
