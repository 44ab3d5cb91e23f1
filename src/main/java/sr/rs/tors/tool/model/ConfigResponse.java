/*
 * JSON response model binding the "config" object to a Session instance.
 */
package sr.rs.tors.tool.model;

import com.a.a.e.JsonKey;
import com.a.a.e.JsonModel;

import sr.rs.tors.tool.model.city.Session;

public class ConfigResponse extends JsonModel {

	@JsonKey(name = "config")
	public Session config;
}
