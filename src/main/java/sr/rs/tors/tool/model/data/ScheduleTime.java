/*
 * Wraps a single timetable time, kept as the raw JSON string.
 */
package sr.rs.tors.tool.model.data;

import com.a.a.e.JsonKey;
import com.a.a.e.JsonModel;

public class ScheduleTime extends JsonModel {

	@JsonKey(name = "time")
	public String time;
}
