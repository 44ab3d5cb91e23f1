package sr.rs.tors.tool.model;

import com.a.a.e.b;
import com.a.a.e.c;

import sr.rs.tors.tool.model.category.Category;

/**
 * Wraps the JSON categories array as Category objects.
 */
public class CategoriesResponse extends c {

	@b(a = "categories")
	public Category[] categories;
}
