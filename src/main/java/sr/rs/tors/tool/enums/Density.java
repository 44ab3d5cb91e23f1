package sr.rs.tors.tool.enums;

/**
 * Screen densities; the qualifier is the size name the server takes for map icons.
 */
public enum Density {
	MDPI("mdpi"), HDPI("hdpi"), XHDPI("xhdpi"), XXHDPI("xxhdpi"), XXXHDPI("xxxhdpi");

	public String qualifier;

	Density(String qualifier) {
		this.qualifier = qualifier;
	}
}
