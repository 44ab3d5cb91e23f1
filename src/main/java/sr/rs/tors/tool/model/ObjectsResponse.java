package sr.rs.tors.tool.model;

import com.a.a.e.b;
import com.a.a.e.c;

import sr.rs.tors.tool.model.data.Schedule;
import sr.rs.tors.tool.model.data.TouristObject;

/**
 * Same as SubCategoryResponse but without subcategories.
 */
public class ObjectsResponse extends c {

	@b(a = "objects")
	public TouristObject[] objects;

	@b(a = "schedules")
	public Schedule[] schedules;
}
