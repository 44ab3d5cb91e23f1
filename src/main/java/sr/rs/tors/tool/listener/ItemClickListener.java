/*
 * The three list adapters cast their hosting activity to this callback; it receives the clicked
 * row view and the position stored at the row's last bind.
 */
package sr.rs.tors.tool.listener;

import android.view.View;

public interface ItemClickListener
{
    void onItemClick(final View view, final int position);
}
