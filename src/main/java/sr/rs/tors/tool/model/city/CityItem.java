package sr.rs.tors.tool.model.city;

import android.os.Parcel;
import android.os.Parcelable;

import com.a.a.e.JsonKey;
import com.a.a.e.JsonModel;

/**
 * One language of the config: its id (the {langId} of the endpoints), its name and its code.
 * Parcel order is id, name, code in both the constructor and writeToParcel.
 */
public class CityItem extends JsonModel implements Parcelable {

	@JsonKey(name = "id")
	public int id;

	@JsonKey(name = "name")
	public String name;

	@JsonKey(name = "code")
	public String code;

	public CityItem() {
	}

	public CityItem(Parcel in) {
		id = in.readInt();
		name = in.readString();
		code = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(id);
		parcel.writeString(name);
		parcel.writeString(code);
	}

	public final static Parcelable.Creator CREATOR = new CityItemCreator();
}
