/*
 * Photo page for a slider. It reuses ImagePageFragment's loading and position handling, but
 * inflates its own layout. It takes the URL from the shared ImageTaskHolder.photoUrls list by
 * position rather than from the arguments.
 */
package sr.rs.tors.tool.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.util.ImageLoadTask;
import sr.rs.tors.tool.util.ImageTaskHolder;

public class SliderPhotoFragment extends ImagePageFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_slider, null);
		photoView = (ImageView) rootView.findViewById(R.id.sliderphoto);
		return rootView;
	}

	/**
	 * Reloads on demand for the current position, re-reading the shared list so the shown URL
	 * follows any change to it. Like the first load, it needs photoView already inflated.
	 */
	public void loadPhoto() {
		photoUrl = ImageTaskHolder.photoUrls.get(position);
		ImageLoadTask task = new ImageLoadTask(getActivity(), photoUrl, photoView, placeholderRes);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Set before super.onActivityCreated so the inherited load uses this URL. Position must be within
		// photoUrls.
		photoUrl = ImageTaskHolder.photoUrls.get(position);
		placeholderRes = R.drawable.samac_splash_logo;
		super.onActivityCreated(savedInstanceState);
	}
}
