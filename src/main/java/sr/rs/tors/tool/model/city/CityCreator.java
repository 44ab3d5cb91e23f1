/*
 * Rebuilds City objects from a Parcel and allocates City arrays for Parcelable readers.
 */
package sr.rs.tors.tool.model.city;

import android.os.Parcel;
import android.os.Parcelable;

final class CityCreator implements Parcelable.Creator {

	public City createFromParcel(Parcel in) {
		return new City(in);
	}

	public City[] newArray(int size) {
		return new City[size];
	}

}
