/*
 * Bundles a session id with arrays of CityItem languages and City cities, parcelled as the two
 * arrays followed by the id string.
 */
package sr.rs.tors.tool.model.city;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import com.a.a.e.JsonKey;
import com.a.a.e.JsonModel;

public class Session extends JsonModel implements Parcelable {

	@JsonKey(name = "languages")
	public CityItem languages[];

	@JsonKey(name = "cities")
	public City cities[];

	@JsonKey(name = "session_id")
	public String sessionId;

	public Session() {

	}

	/**
	 * Mirrors writeToParcel's order: languages, cities, then session id; an array written as null
	 * comes back as null rather than empty.
	 */
	public Session(Parcel in) {
		// readArray returns a plain Object[], so copy into typed arrays
		Object[] languageValues = in.readArray(CityItem.class.getClassLoader());
		languages = languageValues == null ? null
				: Arrays.copyOf(languageValues, languageValues.length, CityItem[].class);
		Object[] cityValues = in.readArray(City.class.getClassLoader());
		cities = cityValues == null ? null
				: Arrays.copyOf(cityValues, cityValues.length, City[].class);
		sessionId = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Each element goes through Parcel.writeValue, so every CityItem and City entry must be a
		// type Parcel can write, such as a Parcelable.
		parcel.writeArray(languages);
		parcel.writeArray(cities);
		parcel.writeString(sessionId);
	}

	public final static Parcelable.Creator CREATOR = new SessionCreator();
}
