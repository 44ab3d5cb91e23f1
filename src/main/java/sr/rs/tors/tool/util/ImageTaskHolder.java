/*
 * Holds process-wide static lists and ids that any class can read or replace, with no locking and
 * no reset. UiUtils.getString reads langId and cityId from here to fill the {langId} and {cityId}
 * placeholders in endpoint URLs, so those two fields must be set before URLs are built.
 */
package sr.rs.tors.tool.util;

import com.a.a.b.ReplaceableList;

import sr.rs.tors.tool.model.city.CityItem;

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
    public static ReplaceableList cities = new ReplaceableList();
    public static ReplaceableList<CityItem> languages = new ReplaceableList<CityItem>();
    public static ReplaceableList<String> photoUrls = new ReplaceableList<String>();
    public static ReplaceableList categoryItems = new ReplaceableList();
    public static ReplaceableList contentItems = new ReplaceableList();
    public static ReplaceableList homeCategories = new ReplaceableList();
    public static ReplaceableList placeCategories = new ReplaceableList();
    public static ReplaceableList scheduleEntries = new ReplaceableList();
    public static ReplaceableList searchResults = new ReplaceableList();

    /**
     * langId and cityId start at 0 until code assigns them, so URLs built earlier contain 0 for
     * these placeholders.
     */
    public static int langId;
    public static String languageCode;
    public static int cityId;
}
