/*
 * Data holder wrapping a single photo id integer.
 */
package sr.rs.tors.tool.model.thumb;

import com.a.a.e.JsonKey;
import com.a.a.e.JsonModel;

public class PhotoId extends JsonModel {

	@JsonKey(name = "id")
	public int id;
}
