package sr.rs.tors.tool.model.data;

import com.a.a.e.b;
import com.a.a.e.c;

public class Schedule extends c {

	@b(a = "id")
	public int id;

	@b(a = "name")
	public String name;

	@b(a = "description")
	public String description;

	/**
	 * Arrivals and departures are separate arrays of named entries with times.
	 */
	@b(a = "arrivals")
	public ScheduleEntry[] arrivals;
	@b(a = "departures")
	public ScheduleEntry[] departures;
}
