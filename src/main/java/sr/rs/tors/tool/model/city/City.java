/*
 * Carries a city's id, name, info text, two timestamp strings, coordinates and logo and weather
 * URLs, both as JsonKey-annotated fields and as a Parcelable that CityCreator rebuilds through the
 * Parcel constructor.
 */
package sr.rs.tors.tool.model.city;

import android.os.Parcel;
import android.os.Parcelable;

import com.a.a.e.JsonKey;
import com.a.a.e.JsonModel;

public class City extends JsonModel implements Parcelable {

	@JsonKey(name = "id")
	public int id;

	@JsonKey(name = "name")
	public String name;

	@JsonKey(name = "info")
	public String info;

	@JsonKey(name = "created_at")
	public String createdAt;

	@JsonKey(name = "updated_at")
	public String updatedAt;

	@JsonKey(name = "geo_lat")
	public double geoLat;

	@JsonKey(name = "geo_lng")
	public double geoLng;

	@JsonKey(name = "logo_url")
	public String logoUrl;

	@JsonKey(name = "weather_url")
	public String weatherUrl;

	public City() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them: an int, four strings, two
	 * doubles, two strings; adding or moving a field on one side only shifts every later read.
	 */
	public City(Parcel in) {
		id = in.readInt();
		name = in.readString();
		info = in.readString();
		createdAt = in.readString();
		updatedAt = in.readString();
		geoLat = in.readDouble();
		geoLng = in.readDouble();
		logoUrl = in.readString();
		weatherUrl = in.readString();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(id);
		parcel.writeString(name);
		parcel.writeString(info);
		parcel.writeString(createdAt);
		parcel.writeString(updatedAt);
		parcel.writeDouble(geoLat);
		parcel.writeDouble(geoLng);
		parcel.writeString(logoUrl);
		parcel.writeString(weatherUrl);
	}

	public final static Parcelable.Creator CREATOR = new CityCreator();
}
