/*
 * Turns numeric weather codes into drawable ids, and day text or month indexes into localized
 * string resources. Build it through create so the context is set. getDayName and getMonthName
 * read that context, while getWeatherIconRes does not use it. Inputs that match no case give 0 or
 * an empty string instead of throwing.
 */
package sr.rs.tors.tool.util;

import android.content.Context;

import sr.rs.tors.samac.R;

public class WeatherHelper {

    /**
     * This field is null until setContext is called; create sets it, but a helper built with new
     * has none.
     */
    private Context context;

    /**
     * A factory method that sets the context, so the returned helper can resolve string resources
     * at once.
     */
    public static WeatherHelper create(Context context){

        WeatherHelper result = new WeatherHelper();
        result.setContext(context);

        return result;
    }

    public int getWeatherIconRes(int code){
        // This 0 is returned for any code with no case below, such as 48 or -1, so callers must
        // treat 0 as no icon.
        int res = 0;

        //storm
        switch (code){
            case 0 : res = R.drawable.weather_storm_icon; break;
            case 1 : res = R.drawable.weather_storm_icon; break;

            case 2 : res = R.drawable.weather_storm_icon; break;
            case 3 : res = R.drawable.weather_storm_icon; break;
            case 4 : res = R.drawable.weather_storm_icon; break;
            case 37 : res = R.drawable.weather_storm_icon; break;
            case 38 : res = R.drawable.weather_storm_icon; break;
            case 39 : res = R.drawable.weather_storm_icon; break;
            case 45 : res = R.drawable.weather_storm_icon; break;
            case 47 : res = R.drawable.weather_storm_icon; break;

            //snow
            case 5 : res = R.drawable.weather_snow_rain_icon; break;
            case 6 : res = R.drawable.weather_snow_rain_icon; break;

            case 7 : res = R.drawable.weather_snow_scattered_icon; break;
            case 12 : res = R.drawable.weather_snow_scattered_icon; break;
            case 14 : res = R.drawable.weather_snow_scattered_icon; break;
            case 42 : res = R.drawable.weather_snow_scattered_icon; break;
            case 46 : res = R.drawable.weather_snow_scattered_icon; break;

            case 8 : res = R.drawable.weather_hail_icon; break;
            case 16 : res = R.drawable.weather_hail_icon; break;
            case 35 : res = R.drawable.weather_hail_icon; break;

            case 9 : res = R.drawable.weather_showers_scattered_icon; break;
            case 40 : res = R.drawable.weather_showers_scattered_icon; break;

            case 10 : res = R.drawable.weather_showers_icon; break;
            case 11 : res = R.drawable.weather_showers_icon; break;

            case 13 : res = R.drawable.weather_snow_icon; break;
            case 15 : res = R.drawable.weather_snow_icon; break;
            case 17 : res = R.drawable.weather_snow_icon; break;
            case 41 : res = R.drawable.weather_snow_icon; break;
            case 43 : res = R.drawable.weather_snow_icon; break;

            // Eleven codes share the clouds icon: 18 to 25, then 29, 30 and 44.
            case 18 : res = R.drawable.weather_clouds_icon; break;
            case 19 : res = R.drawable.weather_clouds_icon; break;
            case 20 : res = R.drawable.weather_clouds_icon; break;
            case 21 : res = R.drawable.weather_clouds_icon; break;
            case 22 : res = R.drawable.weather_clouds_icon; break;
            case 23 : res = R.drawable.weather_clouds_icon; break;
            case 24 : res = R.drawable.weather_clouds_icon; break;
            case 25 : res = R.drawable.weather_clouds_icon; break;

            case 29 : res = R.drawable.weather_clouds_icon; break;
            case 30 : res = R.drawable.weather_clouds_icon; break;
            case 44 : res = R.drawable.weather_clouds_icon; break;

            // Only codes 26, 27 and 28 give the many-clouds icon.
            case 26 : res = R.drawable.weather_many_clouds_icon; break;
            case 27 : res = R.drawable.weather_many_clouds_icon; break;
            case 28 : res = R.drawable.weather_many_clouds_icon; break;

            // Codes 31, 32 and 36 give the clear icon, and 33 and 34 give the few-clouds icon.
            case 31 : res = R.drawable.weather_clear_icon; break;
            case 32 : res = R.drawable.weather_clear_icon; break;
            case 36 : res = R.drawable.weather_clear_icon; break;

            case 33 : res = R.drawable.weather_few_clouds_icon; break;
            case 34 : res = R.drawable.weather_few_clouds_icon; break;

        }

        return res;
    }

    /**
     * dayOfWeek must not be null. The first match in order from "Mon" to "Sun" wins, so "Tue, 05"
     * resolves to R.string.uto.
     */
    public String getDayName(String dayOfWeek) {

        String result = "";

        // Matching uses contains and is case-sensitive, so "mon" or "MONDAY" match nothing and the
        // result stays an empty string.
        if (dayOfWeek.contains("Mon"))
            result = context.getString(R.string.pon);
        else if (dayOfWeek.contains("Tue"))
            result = context.getString(R.string.uto);
        else if (dayOfWeek.contains("Wed"))
            result = context.getString(R.string.sri);
        else if (dayOfWeek.contains("Thu"))
            result = context.getString(R.string.cet);
        else if (dayOfWeek.contains("Fri"))
            result = context.getString(R.string.pet);
        else if (dayOfWeek.contains("Sat"))
            result = context.getString(R.string.sub);
        else if (dayOfWeek.contains("Sun"))
            result = context.getString(R.string.ned);

        return result;
    }

    /**
     * The month index is zero-based: 0 gives R.string.jan and 11 gives R.string.dec.
     */
    public String getMonthName(int month) {
        String result = "";

        // Any index outside 0 to 11 keeps the empty string instead of throwing.
        if (month == 0)
            result = context.getString(R.string.jan);
        else if (month == 1)
            result = context.getString(R.string.feb);
        else if (month == 2)
            result = context.getString(R.string.mar);
        else if (month == 3)
            result = context.getString(R.string.apr);
        else if (month == 4)
            result = context.getString(R.string.maj);
        else if (month == 5)
            result = context.getString(R.string.jun);
        else if (month == 6)
            result = context.getString(R.string.jul);
        else if (month == 7)
            result = context.getString(R.string.avg);
        else if (month == 8)
            result = context.getString(R.string.sep);
        else if (month == 9)
            result = context.getString(R.string.okt);
        else if (month == 10)
            result = context.getString(R.string.nov);
        else if (month == 11)
            result = context.getString(R.string.dec);

        return result;
    }

    /**
     * Must be called before getDayName or getMonthName, because both call getString on this
     * context.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
