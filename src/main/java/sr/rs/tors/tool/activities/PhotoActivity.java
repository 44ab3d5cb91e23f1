/*
 * Shows the photos listed in the shared ImageTaskHolder.photoUrls as swipeable pages, starting at
 * the page given by the "position" extra. PhotoPageChangeListener receives this activity.
 * updateView builds the counter from currentPosition and the size of that shared list.
 */
package sr.rs.tors.tool.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.adapter.PhotoPagerAdapter;
import sr.rs.tors.tool.util.ImageTaskHolder;

/**
 * The gallery of an object's photos (ImageTaskHolder.photoUrls), opened at the tapped photo; the
 * counter shows which photo is on screen.
 */
public class PhotoActivity extends BaseActivity {

	ViewPager photoPager;
	TextView counterView;
	int currentPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getIntent().getStringExtra("objectName"));
		// Inflated without a parent, the root loses the layout params from its XML, so the next
		// line makes it fill the container.
		View rootView = getLayoutInflater().inflate(R.layout.activity_photo, null);
		rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		photoPager = (ViewPager) rootView.findViewById(R.id.photoPager);
		counterView = (TextView) rootView.findViewById(R.id.photoCounter);
		photoPager.setAdapter(new PhotoPagerAdapter(getSupportFragmentManager()));
		currentPosition = getIntent().getIntExtra("position", 0);
		// Jumps straight to the tapped photo with no scroll animation. The listener is attached
		// only afterwards, so updateView is called by hand for this first page.
		photoPager.setCurrentItem(currentPosition, false);
		photoPager.addOnPageChangeListener(new PhotoPageChangeListener(this));
		updateView();
		container.addView(rootView);
	}

	void updateView() {
		// Shows a position counted from 1: index 0 of 5 photos reads "1 / 5".
		counterView.setText((currentPosition + 1) + " / " + ImageTaskHolder.photoUrls.size());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		openMenuItem(item);
		return super.onOptionsItemSelected(item);
	}
}
