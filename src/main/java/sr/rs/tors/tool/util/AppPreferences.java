/*
 * Keeps seven app settings as static fields and writes each one through to the default
 * SharedPreferences, so values survive restarts. Each getter first calls ensureLoaded, which runs
 * init only while the preferences field is null; init copies every stored value into the static
 * fields. Each setter updates its static field and then commits the same key at once. The getters
 * and setters share the static fields as one process-wide cache, so a Context is only needed to
 * reach storage.
 */
package sr.rs.tors.tool.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class AppPreferences {

    /**
     * Null means storage has not been read into the static fields yet; only init assigns it, so
     * calling a setter does not count as loading.
     */
    static SharedPreferences preferences = null;
    /**
     * The initial values of these fields match the defaults used in loadPreferences, so the values
     * read before and after loading agree when nothing has been stored.
     */
    private static boolean cacheLoaded = false;
    private static boolean mapLoaded = false;
    private static boolean cacheLoadingStarted = false;
    private static boolean languageChosen = false;
    private static int city = 0;
    private static String lang = "sr";
    private static int langId = 6;

    public static void init(Context context){
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        loadPreferences(preferences);
    }


    /**
     * Setters write to storage on their own and do not need init first; a later getter that runs
     * init reads back the value just committed.
     */
    public static void setCity(Context context, int cityId){
        city = cityId;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor =  pref.edit();
        editor.putInt("city", city);
        // commit writes synchronously before it returns, so a getter that reloads straight
        // afterwards sees the new value.
        editor.commit();
    }

    public static void setLang(Context context, String lang){
        AppPreferences.lang = lang;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor =  pref.edit();
        editor.putString("lang", lang);
        editor.commit();
    }

    public static void setCacheLoaded(Context context, boolean b){
        cacheLoaded = b;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor =  pref.edit();
        editor.putBoolean("cacheLoaded", b);
        editor.commit();
    }

    /**
     * Each key here must match the key its setter writes, or a stored value is never read back and
     * the default returns after a restart.
     */
    private static void loadPreferences(SharedPreferences pref) {

        cacheLoaded = pref.getBoolean("cacheLoaded",false);
        mapLoaded = pref.getBoolean("mapLoaded",false);
        cacheLoadingStarted = pref.getBoolean("cacheLoadingStarted",false);
        // The key "languageChoosed" differs from the field name; setLanguageChosen writes that
        // same key, and both must stay equal.
        languageChosen = pref.getBoolean("languageChoosed",false);
        city = pref.getInt("city",0);
        lang = pref.getString("lang", "sr");
        langId = pref.getInt("langId",6);
    }

    public static void setLangId(Context context, int langId){
        AppPreferences.langId = langId;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor =  pref.edit();
        editor.putInt("langId", langId);
        editor.commit();
    }

    public static void setCacheLoadingStarted(Context context, boolean b){
        cacheLoadingStarted = b;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor =  pref.edit();
        editor.putBoolean("cacheLoadingStarted", b);
        editor.commit();
    }

    public static boolean isCacheLoaded(Context context){
        ensureLoaded(context);
        return cacheLoaded;
    }

    public static void setMapLoaded(Context context, boolean b){
        mapLoaded = b;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor =  pref.edit();
        editor.putBoolean("mapLoaded", b);
        editor.commit();
    }

    public static boolean isMapLoaded(Context context){
        ensureLoaded(context);
        return mapLoaded;
    }


    public static void setLanguageChosen(Context context, boolean b) {
        languageChosen = b;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor =  pref.edit();
        editor.putBoolean("languageChoosed", b);
        editor.commit();
    }

    public static boolean isCacheLoadingStarted(Context context){
        ensureLoaded(context);
        return cacheLoadingStarted;
    }


    public static boolean isLanguageChosen(Context context) {
        ensureLoaded(context);
        return languageChosen;
    }

    public static int getCity(Context context) {
        ensureLoaded(context);
        return city;
    }

    public static String getLang(Context context) {
        ensureLoaded(context);
        return lang;
    }

    public static int getLangId(Context context) {
        ensureLoaded(context);
        return langId;
    }

    /**
     * Loading happens at most once per process while preferences stays non-null, so the getters
     * later return only the in-memory values.
     */
    private static void ensureLoaded(Context context) {
        if (preferences == null)
            init(context);
    }


}
