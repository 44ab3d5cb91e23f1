/*
 * Supported text languages, each mapped to a short code string.
 */
package sr.rs.tors.tool.enums;

public enum Language {

	Latin("sr"), English("en"), Cyrilic("ch");

	public String code;

	Language(String code) {
		this.code = code;
	}
}
