/*
 * Supplies the pager's pages from the shared ImageTaskHolder.photoUrls list. The page count is
 * that list's size, and each page is a new ImagePageFragment whose arguments carry its position
 * and the URL stored at that position, so the list must hold a string at every index below the
 * count.
 */
package sr.rs.tors.tool.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import sr.rs.tors.tool.ui.ImagePageFragment;
import sr.rs.tors.tool.util.ImageTaskHolder;

public class PhotoPagerAdapter extends FragmentStatePagerAdapter {

	public PhotoPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	// Page fragment for the given position
	@Override
	public Fragment getItem(int position) {
		String photoUrl = (String) ImageTaskHolder.photoUrls.get(position);
		Bundle arguments = new Bundle();
		arguments.putInt("position", position);
		arguments.putString("photoUrl", photoUrl);

		ImagePageFragment fragment = new ImagePageFragment();
		fragment.setArguments(arguments);

		return fragment;
	}

	// Page count
	@Override
	public int getCount() {
		return ImageTaskHolder.photoUrls.size();
	}
}
