package sr.rs.tors.tool.model.data;

import com.a.a.e.b;
import com.a.a.e.c;

import sr.rs.tors.tool.enums.Direction;

public class ScheduleEntry extends c {

	@b(a = "name")
	public String name;

	/**
	 * Unlike the other fields, this has no JSON key annotation.
	 */
	public Direction direction;

	@b(a = "times")
	public ScheduleTime[] times;
}
