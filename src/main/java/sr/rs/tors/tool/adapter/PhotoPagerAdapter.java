package sr.rs.tors.tool.adapter;

import android.os.Bundle;
import android.support.v4.a.ab;
import android.support.v4.a.aj;
import android.support.v4.a.as;

import sr.rs.tors.tool.ui.ImagePageFragment;
import sr.rs.tors.tool.util.ImageTaskHolder;

public class PhotoPagerAdapter extends as {

	public PhotoPagerAdapter(aj fm) {
		super(fm);
	}

	// Page fragment for the given position
	@Override
	public ab a(int position) {
		// position must be below photoUrls.size(). Each element is cast to String, so an entry of
		// any other type throws ClassCastException.
		String photoUrl = (String) ImageTaskHolder.photoUrls.get(position);
		Bundle arguments = new Bundle();
		arguments.putInt("position", position);
		arguments.putString("photoUrl", photoUrl);

		ImagePageFragment fragment = new ImagePageFragment();
		fragment.g(arguments);

		return fragment;
	}

	// Page count
	@Override
	public int b() {
		return ImageTaskHolder.photoUrls.size();
	}
}
