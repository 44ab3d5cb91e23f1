package org.osmdroid.bonuspack.overlays;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * Stand-in for the osmdroid bonuspack's marker bubble, which no registry serves here. It inflates
 * the given layout once and, when opened, places it on the map above a geographic point as a child
 * of the MapView; the bubble's views are the app's own (its layout names bubble_moreinfo).
 */
public class MarkerInfoWindow {

    protected View mView;

    protected MapView mMapView;

    public MarkerInfoWindow(int layoutResId, MapView mapView) {
        mMapView = mapView;
        mView = LayoutInflater.from(mapView.getContext()).inflate(layoutResId, mapView, false);
    }

    /**
     * Shows the bubble with its bottom centre offsetX, offsetY pixels from the point.
     */
    public void open(Object item, GeoPoint position, int offsetX, int offsetY) {
        close();
        onOpen(item);
        mMapView.addView(mView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                position, MapView.LayoutParams.BOTTOM_CENTER, offsetX, offsetY));
    }

    public void close() {
        if (isOpen())
            mMapView.removeView(mView);
    }

    public boolean isOpen() {
        return mView.getParent() != null;
    }

    /**
     * Called before the bubble shows; the "more info" view starts hidden, for a subclass to show.
     */
    public void onOpen(Object item) {
        int moreInfo = mView.getResources().getIdentifier("bubble_moreinfo", "id", mView.getContext().getPackageName());
        View moreInfoView = mView.findViewById(moreInfo);
        if (moreInfoView != null)
            moreInfoView.setVisibility(View.GONE);
    }
}
