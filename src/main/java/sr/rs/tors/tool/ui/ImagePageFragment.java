/*
 * Fragment page that shows one photo. onCreate reads the position and URL from the arguments
 * bundle, and onCreateView inflates the layout and finds the ImageView. Once the activity exists,
 * onActivityCreated starts an ImageLoadTask for that view and passes placeholderRes along with it.
 * Subclasses can swap the layout and set photoUrl before the load starts.
 */
package sr.rs.tors.tool.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.util.ImageLoadTask;

public class ImagePageFragment extends Fragment {

	ImageView photoView;
	public int position;
	/**
	 * Starts as an empty string until onCreate runs, but getString returns null if the "photoUrl"
	 * argument is missing.
	 */
	public String photoUrl = "";

	protected int placeholderRes = R.drawable.samac_splash_logo;

	// Inflates the photo layout
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.galleryphoto, null);

		photoView = (ImageView) rootView.findViewById(R.id.galleryimage);

		return rootView;
	}

	// Reads position and photo URL from the fragment arguments
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getArguments must be non-null here, so a fragment created without arguments throws at
		// this line.
		position = getArguments().getInt("position");
		photoUrl = getArguments().getString("photoUrl");
	}

	// Starts loading the photo into the view
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ImageLoadTask task = new ImageLoadTask(getActivity(), photoUrl, photoView, placeholderRes);
		// The thread-pool executor lets several pages load at once instead of queuing on
		// AsyncTask's serial default.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
	}

	// Saves position and photo URL
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("position", position);
		outState.putString("photourl", photoUrl);
		super.onSaveInstanceState(outState);
	}
}
