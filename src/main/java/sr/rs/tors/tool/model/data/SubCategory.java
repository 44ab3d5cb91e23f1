/*
 * JSON model of a subcategory: its numeric id, name, description and icon URL.
 */
package sr.rs.tors.tool.model.data;

import com.a.a.e.JsonKey;
import com.a.a.e.JsonModel;

public class SubCategory extends JsonModel {

	@JsonKey(name = "id")
	public int id;

	@JsonKey(name = "name")
	public String name;

	@JsonKey(name = "description")
	public String description;

	@JsonKey(name = "icon_url")
	public String iconUrl;
}
