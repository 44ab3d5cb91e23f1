/*
 * JSON response model whose "categories" array is bound to Category objects.
 */
package sr.rs.tors.tool.model;

import com.a.a.e.JsonKey;
import com.a.a.e.JsonModel;

import sr.rs.tors.tool.model.category.Category;

public class CategoriesResponse extends JsonModel {

	@JsonKey(name = "categories")
	public Category[] categories;
}
