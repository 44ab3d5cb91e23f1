package sr.rs.tors.tool.util;

import com.a.a.b.ReplaceableList;

/**
 * Process-wide shared state; every field is static and starts as an empty list or zero.
 */
public class ImageTaskHolder {
    public static ReplaceableList firstImageTasks = new ReplaceableList();
    public static ReplaceableList secondImageTasks = new ReplaceableList();
    public static ReplaceableList thirdImageTasks = new ReplaceableList();
    public static ReplaceableList fourthImageTasks = new ReplaceableList();
    public static ReplaceableList fifthImageTasks = new ReplaceableList();
    public static ReplaceableList sixthImageTasks = new ReplaceableList();
    public static ReplaceableList seventhImageTasks = new ReplaceableList();
    public static ReplaceableList eighthImageTasks = new ReplaceableList();
    public static ReplaceableList ninthImageTasks = new ReplaceableList();
    public static ReplaceableList tenthImageTasks = new ReplaceableList();
    public static ReplaceableList eleventhImageTasks = new ReplaceableList();

    /**
     * langId and cityId are substituted into endpoint URLs by UiUtils.getString. They are separate
     * from the values AppPreferences stores.
     */
    public static int langId;
    public static String languageCode;
    public static int cityId;
}
