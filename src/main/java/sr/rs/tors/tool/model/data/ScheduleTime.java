package sr.rs.tors.tool.model.data;

import com.a.a.e.b;
import com.a.a.e.c;

public class ScheduleTime extends c {

	/**
	 * Times stay raw strings, with no parsing or format check here.
	 */
	@b(a = "time")
	public String time;
}
