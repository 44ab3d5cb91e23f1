package sr.rs.tors.tool.model.data;

import com.a.a.e.b;
import com.a.a.e.c;

import sr.rs.tors.tool.model.thumb.PhotoId;
import sr.rs.tors.tool.model.thumb.Thumbnails;

public class TouristObject extends c {

	@b(a = "id")
	public int id;

	@b(a = "name")
	public String name;

	@b(a = "description")
	public String description;

	@b(a = "short_description")
	public String shortDescription;

	@b(a = "address")
	public String address;

	@b(a = "phone")
	public String phone;

	@b(a = "fax")
	public String fax;

	@b(a = "email")
	public String email;

	@b(a = "web")
	public String web;

	/**
	 * As primitive doubles, coordinates default to 0.0 when unset, so a missing value looks like
	 * zero.
	 */
	@b(a = "geo_lat")
	public double geoLat;

	@b(a = "geo_lng")
	public double geoLng;

	@b(a = "main_image_url")
	public String mainImageUrl;

	@b(a = "main_image_thumbs")
	public Thumbnails mainImageThumbs;

	/**
	 * An object can reference several photo albums.
	 */
	@b(a = "photo_albums")
	public PhotoId[] photoAlbums;
}
