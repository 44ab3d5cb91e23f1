/*
 * JSON response model for a listing that can hold three kinds of item. Subcategories, tourist
 * objects and schedules are each bound from their own JSON array key.
 */
package sr.rs.tors.tool.model;

import com.a.a.e.JsonKey;
import com.a.a.e.JsonModel;

import sr.rs.tors.tool.model.data.Schedule;
import sr.rs.tors.tool.model.data.SubCategory;
import sr.rs.tors.tool.model.data.TouristObject;

public class SubCategoryResponse extends JsonModel {

	@JsonKey(name = "subcategories")
	public SubCategory[] subCategories;

	@JsonKey(name = "objects")
	public TouristObject[] objects;

	@JsonKey(name = "schedules")
	public Schedule[] schedules;
}
