/*
 * Shows an osmdroid map bubble for one Place, with a fixed description text and a more-info image.
 * A tap on that image starts TouristObjectDetails and passes the place's id, category name and
 * name as extras. The constructor stores the place and activity that onClick later reads.
 */
package sr.rs.tors.tool.util;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import org.osmdroid.bonuspack.overlays.MarkerInfoWindow;
import org.osmdroid.views.MapView;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.activities.TouristObjectDetails;
import sr.rs.tors.tool.model.place.Place;

public class TouristObjectInfoWindow extends MarkerInfoWindow implements OnClickListener {
    Place touristObject = null;
    FragmentActivity activity = null;


    public TouristObjectInfoWindow(MapView mapView, Place touristObject, FragmentActivity activity, String description) {
        super(R.layout.bonuspack_bubble, mapView);


        // The listener is set on this single view, so onClick is only reached for the more-info
        // image.
        ImageView image = (ImageView)(mView.findViewById(R.id.bubble_moreinfo));
        image.setOnClickListener(this);

        TextView txtView = (TextView) mView.findViewById(R.id.bubble_description);
        txtView.setText(description);

        this.touristObject = touristObject;
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        // The three extra keys must match the ones TouristObjectDetails reads, or the details
        // screen gets no values.
        if (v.getId() == R.id.bubble_moreinfo){
            Intent intent = new Intent(activity, TouristObjectDetails.class);
            intent.putExtra("touristObjectId",touristObject.objectId);
            intent.putExtra("parentName",touristObject.categoryName);
            intent.putExtra("touristObjectName",touristObject.name);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onOpen(Object item){
        super.onOpen(item);

        // Runs after super.onOpen, so the more-info image is made visible every time the bubble
        // opens, whatever the layout or the base class set before.
        mView.findViewById(R.id.bubble_moreinfo).setVisibility(View.VISIBLE);

    }

}
