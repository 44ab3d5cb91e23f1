package sr.rs.tors.tool.model;

import com.a.a.e.b;
import com.a.a.e.c;

import sr.rs.tors.tool.model.city.Session;

/**
 * Reads the config object into a Session.
 */
public class ConfigResponse extends c {

	@b(a = "config")
	public Session config;
}
