/*
 * Arrival and departure directions, each carrying an integer code, 0 or 1.
 */
package sr.rs.tors.tool.enums;

public enum Direction {
	Arrival(0), Departure(1);

	public int value;

	Direction(int value) {
		this.value = value;
	}
}
