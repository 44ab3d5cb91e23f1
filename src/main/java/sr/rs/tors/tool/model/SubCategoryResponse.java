package sr.rs.tors.tool.model;

import com.a.a.e.b;
import com.a.a.e.c;

import sr.rs.tors.tool.model.data.Schedule;
import sr.rs.tors.tool.model.data.SubCategory;
import sr.rs.tors.tool.model.data.TouristObject;

/**
 * Holds subcategories, objects and schedules from one response, under the annotated keys.
 */
public class SubCategoryResponse extends c {

	@b(a = "subcategories")
	public SubCategory[] subCategories;

	@b(a = "objects")
	public TouristObject[] objects;

	@b(a = "schedules")
	public Schedule[] schedules;
}
