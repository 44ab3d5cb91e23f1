/*
 * Feeds a RecyclerView with category cards read from the shared static list
 * ImageTaskHolder.categoryItems. Each card is inflated with margins that UiUtils adjusts for the
 * card's elevation and corner radius. It is then bound with an icon loaded asynchronously, a
 * title, and a description preview that depends on the item type. The hosting activity must
 * implement ItemClickListener, which receives card clicks through CategoryViewHolder.
 */
package sr.rs.tors.tool.adapter.category;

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
import sr.rs.tors.tool.listener.ItemClickListener;
import sr.rs.tors.tool.enums.ItemType;
import sr.rs.tors.tool.model.CategoryItem;
import sr.rs.tors.tool.util.ImageTaskHolder;
import sr.rs.tors.tool.util.UiUtils;

public class CategoryAdapter extends RecyclerView.Adapter
{
    int layoutRes = R.layout.category_content_object_list_item;
    Context context;
    
    ActionBarActivity activity;
    
    ItemClickListener listener;
    
    public CategoryAdapter(final ActionBarActivity activity) {
        context = activity;
        this.activity = activity;
        // Throws ClassCastException if the activity does not implement ItemClickListener.
        listener = (ItemClickListener)activity;
    }
    
    public CategoryViewHolder createCategoryViewHolder(final ViewGroup viewGroup, final int viewType) {
        final View view = LayoutInflater.from(context).inflate(layoutRes, null);
        // The cast requires the root of the inflated layout to be a CardView.
        final CardView cardView = (CardView)view;
        final float maxCardElevation = cardView.getMaxCardElevation();
        final float radius = cardView.getRadius();
        // Full width and content height
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Left and right margins request 5 and the top margin requests 10, each passed to
        // UiUtils.getAdjustedSize with the card's max elevation and radius. The bottom stays 0, so
        // the gap between cards comes only from each card's top margin.
        layoutParams.setMargins(UiUtils.getAdjustedSize(context, 5, maxCardElevation, radius), UiUtils.getAdjustedSize(context, 10, maxCardElevation, radius), UiUtils.getAdjustedSize(context, 5, maxCardElevation, radius), 0);
        view.setLayoutParams(layoutParams);
        return new CategoryViewHolder(view, listener);
    }
    
    public void bindCategoryViewHolder(final CategoryViewHolder categoryViewHolder, final int position) {
        categoryViewHolder.item = (CategoryItem)ImageTaskHolder.categoryItems.get(position);
        categoryViewHolder.position = position;
        // SubCategory and Schedule items load item.icon, and TouristObject items load item.image,
        // all through ActivityImageLoader. Every other type loads item.image through
        // CachedImageLoader. A new load starts on each bind and runs on the parallel thread pool.
        if (categoryViewHolder.item.type == ItemType.SubCategory) {
            new ActivityImageLoader(activity, categoryViewHolder.item.icon, categoryViewHolder.iconView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
        }
        else if (categoryViewHolder.item.type == ItemType.Schedule) {
            new ActivityImageLoader(activity, categoryViewHolder.item.icon, categoryViewHolder.iconView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
        }
        else if (categoryViewHolder.item.type == ItemType.TouristObject) {
            new ActivityImageLoader(activity, categoryViewHolder.item.image, categoryViewHolder.iconView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
        }
        else {
            new CachedImageLoader(activity, categoryViewHolder.item.image, categoryViewHolder.iconView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
        }
        categoryViewHolder.titleView.setText(categoryViewHolder.item.title);
        // Description previews are cut to at most 100 characters
        final int min = Math.min(categoryViewHolder.item.description.length(), 100);
        if (categoryViewHolder.item.type.equals(ItemType.TouristObject)) {
            String description;
            // A non-empty shortDescription is shown whole. Otherwise the first min characters of
            // description are used, with "..." added only when the cut reached 100. A
            // 250-character text shows 100 characters plus "...", and a 40-character text shows in
            // full.
            if (categoryViewHolder.item.shortDescription != null && !categoryViewHolder.item.shortDescription.equals("")) {
                description = categoryViewHolder.item.shortDescription;
            }
            else {
                description = categoryViewHolder.item.description.substring(0, min);
                if (description.length() >= 100) {
                    description = description + "...";
                }
            }
            categoryViewHolder.descriptionView.setText(description);
        }
        else if (categoryViewHolder.item.type.equals(ItemType.SubCategory)) {
            String description;
            // SubCategory items never use shortDescription. An empty description leaves the
            // preview blank, and a longer one is cut as for TouristObject items.
            if (categoryViewHolder.item.description == null || categoryViewHolder.item.description.equals("")) {
                description = "";
            }
            else {
                description = categoryViewHolder.item.description.substring(0, min);
                if (description.length() >= 100) {
                    description += "...";
                }
            }
            categoryViewHolder.descriptionView.setText(description);
        }
        else {
            // Other items show no description, also in a card recycled from another item
            categoryViewHolder.descriptionView.setText("");
        }
    }
    
    @Override
    public int getItemCount() {
        return ImageTaskHolder.categoryItems.size();
    }
    
    @Override
    public int getItemViewType(final int position) {
        // View type 0 marks SubCategory items and 1 marks all others. onCreateViewHolder ignores
        // it, so both types get the same card layout, but RecyclerView recycles each type from its
        // own pool.
        return ((CategoryItem)ImageTaskHolder.categoryItems.get(position)).type.equals(ItemType.SubCategory) ? 0 : 1;
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        this.bindCategoryViewHolder((CategoryViewHolder)viewHolder, position);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        return this.createCategoryViewHolder(viewGroup, viewType);
    }
}
