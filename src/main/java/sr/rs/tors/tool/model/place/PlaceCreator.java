/*
 * Rebuilds Place objects from a Parcel and allocates typed Place arrays for Parcelable readers.
 */
package sr.rs.tors.tool.model.place;

import android.os.Parcel;
import android.os.Parcelable;

final class PlaceCreator implements Parcelable.Creator {

	@Override
	public Place createFromParcel(Parcel in) {
		return new Place(in);
	}

	@Override
	public Place[] newArray(int size) {
		return new Place[size];
	}
}
