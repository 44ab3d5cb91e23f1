package sr.rs.tors.tool.model.place;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PlaceCategory through its Parcel constructor; newArray gives typed arrays.
 */
final class PlaceCategoryCreator implements Parcelable.Creator {

	@Override
	public PlaceCategory createFromParcel(Parcel in) {
		return new PlaceCategory(in);
	}

	@Override
	public PlaceCategory[] newArray(int size) {
		return new PlaceCategory[size];
	}
}
