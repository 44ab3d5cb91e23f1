/*
 * Data holder for one offline map package: its name and download url.
 */
package sr.rs.tors.tool.model.place;

import com.a.a.e.JsonKey;
import com.a.a.e.JsonModel;

public class OfflineMapPackage extends JsonModel {
	@JsonKey(name = "name")
	public String name;

	@JsonKey(name = "url")
	public String url;
}
