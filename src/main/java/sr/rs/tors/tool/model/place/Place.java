/*
 * Holds one map place: coordinates, name, category name, object id, address and phone, parcelled
 * field by field and rebuilt by PlaceCreator.
 */
package sr.rs.tors.tool.model.place;

import android.os.Parcel;
import android.os.Parcelable;

import com.a.a.e.JsonKey;
import com.a.a.e.JsonModel;

public class Place extends JsonModel implements Parcelable {

	@JsonKey(name = "latitude")
	public double latitude;

	@JsonKey(name = "longitude")
	public double longitude;

	@JsonKey(name = "name")
	public String name;

	@JsonKey(name = "categoryName")
	public String categoryName;

	@JsonKey(name = "objectId")
	public int objectId;

	@JsonKey(name = "address")
	public String address;

	@JsonKey(name = "phone")
	public String phone;

	public Place() {

	}

	/**
	 * Read order must match writeToParcel exactly: two doubles, two strings, an int, two strings;
	 * any mismatch misreads every later field.
	 */
	public Place(Parcel in) {
		latitude = in.readDouble();
		longitude = in.readDouble();
		name = in.readString();
		categoryName = in.readString();
		objectId = in.readInt();
		address = in.readString();
		phone = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// PlaceCategory writes its Place arrays through this method, so this layout also governs
		// those arrays.
		parcel.writeDouble(latitude);
		parcel.writeDouble(longitude);
		parcel.writeString(name);
		parcel.writeString(categoryName);
		parcel.writeInt(objectId);
		parcel.writeString(address);
		parcel.writeString(phone);
	}

	public final static Parcelable.Creator CREATOR = new PlaceCreator();
}
