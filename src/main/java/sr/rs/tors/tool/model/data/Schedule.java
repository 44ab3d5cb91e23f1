/*
 * JSON model of one timetable: its id, name and description, plus separate arrays of arrival and
 * departure entries.
 */
package sr.rs.tors.tool.model.data;

import com.a.a.e.JsonKey;
import com.a.a.e.JsonModel;

public class Schedule extends JsonModel {

	@JsonKey(name = "id")
	public int id;

	@JsonKey(name = "name")
	public String name;

	@JsonKey(name = "description")
	public String description;

	@JsonKey(name = "arrivals")
	public ScheduleEntry[] arrivals;
	@JsonKey(name = "departures")
	public ScheduleEntry[] departures;
}
