/*
 * Groups a category's name, id, icon URLs and the array of Place points in it, with a visible flag
 * that starts true.
 */
package sr.rs.tors.tool.model.place;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import com.a.a.e.JsonKey;
import com.a.a.e.JsonModel;

public class PlaceCategory extends JsonModel implements Parcelable {

	@JsonKey(name = "categoryName")
	public String categoryName;

	@JsonKey(name = "categoryId")
	public int categoryId;

	@JsonKey(name = "iconUrl")
	public String iconUrl;

	@JsonKey(name = "map_icon_url")
	public String mapIconUrl;

	@JsonKey(name = "coordinates")
	public Place[] coordinates;

	public boolean visible = true;

	public PlaceCategory() {
	}

	/**
	 * Restores name, id, icon URL and the Place array in the order writeToParcel writes them;
	 * mapIconUrl and visible are not in the parcel, so they come back as null and true.
	 */
	public PlaceCategory(Parcel in) {
		categoryName = in.readString();
		categoryId = in.readInt();
		iconUrl = in.readString();
		// readArray returns a plain Object[], so copy into a typed array
		Object[] coordinateValues = in.readArray(Place.class.getClassLoader());
		coordinates = coordinateValues == null ? null
				: Arrays.copyOf(coordinateValues, coordinateValues.length, Place[].class);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(categoryName);
		parcel.writeInt(categoryId);
		parcel.writeString(iconUrl);
		// Each Place is written through its own writeToParcel; a null array round-trips as null.
		parcel.writeArray(coordinates);
	}

	public final static Parcelable.Creator CREATOR = new PlaceCategoryCreator();
}
