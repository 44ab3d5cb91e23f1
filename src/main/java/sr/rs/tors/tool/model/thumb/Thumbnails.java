/*
 * Data holder for three thumbnail URL strings: very small, small and medium.
 */
package sr.rs.tors.tool.model.thumb;

import com.a.a.e.JsonKey;
import com.a.a.e.JsonModel;

public class Thumbnails extends JsonModel {

	@JsonKey(name = "very_small")
	public String verySmall;
	@JsonKey(name = "small")
	public String small;
	@JsonKey(name = "medium")
	public String medium;
}
