/*
 * JSON response model with two arrays: tourist objects under "objects" and timetables under
 * "schedules".
 */
package sr.rs.tors.tool.model;

import com.a.a.e.JsonKey;
import com.a.a.e.JsonModel;

import sr.rs.tors.tool.model.data.Schedule;
import sr.rs.tors.tool.model.data.TouristObject;

public class ObjectsResponse extends JsonModel {

	@JsonKey(name = "objects")
	public TouristObject[] objects;

	@JsonKey(name = "schedules")
	public Schedule[] schedules;
}
