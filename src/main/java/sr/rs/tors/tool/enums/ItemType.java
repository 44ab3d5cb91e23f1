/*
 * Kinds of guide item, each tagged with a numeric id from 1 to 3.
 */
package sr.rs.tors.tool.enums;

public enum ItemType {

	SubCategory(1), Schedule(2), TouristObject(3);

	public int id;

	ItemType(int id) {
		this.id = id;
	}
}
