package sr.rs.tors.tool.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import sr.rs.tors.tool.ui.SliderPhotoFragment;
import sr.rs.tors.tool.util.ImageTaskHolder;

/**
 * fragments holds only the pages that are currently instantiated, keyed by position; getFragment
 * returns null for any other position.
 */
public class CachedPagerAdapter extends FragmentStatePagerAdapter {
	SparseArray fragments = new SparseArray();

	public CachedPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	// -2 marks every page as changed, so pages are recreated on refresh
	@Override
	public int getItemPosition(Object object) {
		return -2;
	}

	// Page fragment for the given position
	@Override
	public Fragment getItem(int position) {
		Bundle arguments = new Bundle();
		arguments.putInt("position", position);
		// Only the position goes into the Bundle; unlike PhotoPagerAdapter, no URL is passed.
		SliderPhotoFragment fragment = new SliderPhotoFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	// Keeps a reference to each instantiated page
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		SliderPhotoFragment fragment = (SliderPhotoFragment) super
				.instantiateItem(container, position);
		fragments.put(position, fragment);
		return fragment;
	}

	// Drops the reference of a destroyed page
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// After this, getFragment(position) returns null until the page is instantiated again.
		fragments.remove(position);
		super.destroyItem(container, position, object);
	}

	// Page count
	@Override
	public int getCount() {
		return ImageTaskHolder.photoUrls.size();
	}

	public SliderPhotoFragment getFragment(int position) {
		return (SliderPhotoFragment) fragments.get(position);
	}
}
