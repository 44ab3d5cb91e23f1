/*
 * One named line of a timetable, with its list of times.
 */
package sr.rs.tors.tool.model.data;

import com.a.a.e.JsonKey;
import com.a.a.e.JsonModel;

import sr.rs.tors.tool.enums.Direction;

public class ScheduleEntry extends JsonModel {

	@JsonKey(name = "name")
	public String name;

	/**
	 * Unlike the other fields, this one has no JsonKey annotation.
	 */
	public Direction direction;

	@JsonKey(name = "times")
	public ScheduleTime[] times;
}
