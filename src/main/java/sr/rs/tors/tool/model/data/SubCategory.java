package sr.rs.tors.tool.model.data;

import com.a.a.e.b;
import com.a.a.e.c;

public class SubCategory extends c {

	@b(a = "id")
	public int id;

	@b(a = "name")
	public String name;

	@b(a = "description")
	public String description;

	/**
	 * The JSON key icon_url differs from the field name iconUrl.
	 */
	@b(a = "icon_url")
	public String iconUrl;
}
