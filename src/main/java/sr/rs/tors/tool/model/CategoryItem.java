package sr.rs.tors.tool.model;

import sr.rs.tors.tool.enums.ItemType;

/**
 * One row of a category or subcategory list: a subcategory, a tourist object or a schedule, told
 * apart by type. image is the picture's URL, icon the icon's URL.
 */
public class CategoryItem {

	public int id;

	public ItemType type;

	public String title;

	public String description = "";

	public String shortDescription;

	public String image;

	public String icon;

	public String mapIconUrl;

	public String category;

	public String location;
}
