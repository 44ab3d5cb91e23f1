package sr.rs.tors.tool.model.city;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a CityItem through its Parcel constructor; newArray gives typed CityItem arrays.
 */
final class CityItemCreator implements Parcelable.Creator {

	public CityItem createFromParcel(Parcel in) {
		return new CityItem(in);
	}

	public CityItem[] newArray(int size) {
		return new CityItem[size];
	}
}
