/*
 * JSON model of one point of interest in the guide. It holds descriptive text, contact details,
 * map coordinates, a main image with its thumbnail set, and its photo albums.
 */
package sr.rs.tors.tool.model.data;

import com.a.a.e.JsonKey;
import com.a.a.e.JsonModel;

import sr.rs.tors.tool.model.thumb.PhotoId;
import sr.rs.tors.tool.model.thumb.Thumbnails;

public class TouristObject extends JsonModel {

	@JsonKey(name = "id")
	public int id;

	@JsonKey(name = "name")
	public String name;

	@JsonKey(name = "description")
	public String description;

	@JsonKey(name = "short_description")
	public String shortDescription;

	@JsonKey(name = "address")
	public String address;

	@JsonKey(name = "phone")
	public String phone;

	@JsonKey(name = "fax")
	public String fax;

	@JsonKey(name = "email")
	public String email;

	@JsonKey(name = "web")
	public String web;

	/**
	 * Coordinates are primitive doubles, so an unset latitude or longitude reads as 0.0 rather
	 * than null.
	 */
	@JsonKey(name = "geo_lat")
	public double geoLat;

	@JsonKey(name = "geo_lng")
	public double geoLng;

	@JsonKey(name = "main_image_url")
	public String mainImageUrl;

	@JsonKey(name = "main_image_thumbs")
	public Thumbnails mainImageThumbs;

	@JsonKey(name = "photo_albums")
	public PhotoId[] photoAlbums;
}
