/*
 * Data holder pairing a photo's url with a Thumbnails object of smaller-size URLs.
 */
package sr.rs.tors.tool.model.photo;

import com.a.a.e.JsonKey;
import com.a.a.e.JsonModel;

import sr.rs.tors.tool.model.thumb.Thumbnails;

public class Photo extends JsonModel {
	@JsonKey(name = "url")
	public String url;

	@JsonKey(name = "thumbs")
	public Thumbnails thumbs;
}
