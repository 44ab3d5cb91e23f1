/*
 * Plain data holder for a category: an id, a name and icon, image and map-icon URL strings, each
 * field annotated with its JsonKey name.
 */
package sr.rs.tors.tool.model.category;

import com.a.a.e.JsonKey;
import com.a.a.e.JsonModel;

public class Category extends JsonModel {

	@JsonKey(name = "id")
	public int id;

	@JsonKey(name = "name")
	public String name;

	@JsonKey(name = "icon_url")
	public String iconUrl;

	@JsonKey(name = "image_url")
	public String imageUrl;

	@JsonKey(name = "map_icon_url")
	public String mapIconUrl;

	public Category() {
	}

}
