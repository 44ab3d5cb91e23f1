/*
 * Receives the loaded place categories, stores them in the shared ImageTaskHolder.placeCategories,
 * and adds places to the map from that shared list; errors are ignored.
 */
package sr.rs.tors.tool.activities;

import java.util.ArrayList;

import com.app.core.task.ListResultListener;

import sr.rs.tors.tool.util.ImageTaskHolder;

class MapLoadCallback implements ListResultListener {

	final MapActivity activity;

	MapLoadCallback(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(String message) {
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(ArrayList list) {
		ImageTaskHolder.placeCategories.replaceWith(list);
		activity.addPlaces(ImageTaskHolder.placeCategories);
	}
}
