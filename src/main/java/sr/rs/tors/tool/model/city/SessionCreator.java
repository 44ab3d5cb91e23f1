package sr.rs.tors.tool.model.city;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Session through its Parcel constructor; newArray gives typed Session arrays.
 */
final class SessionCreator implements Parcelable.Creator {

	public Session createFromParcel(Parcel in) {
		return new Session(in);
	}

	public Session[] newArray(int size) {
		return new Session[size];
	}
}
