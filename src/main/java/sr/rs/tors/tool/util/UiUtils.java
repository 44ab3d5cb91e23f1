/*
 * Holds static helpers for dp to pixel conversion, spinner loading views, language and alphabet
 * codes, URL templates and density qualifiers. getString fills endpoint URL templates from its
 * arguments and from ImageTaskHolder's langId and cityId. applyLocale reads the saved language
 * from AppPreferences and applies it to the context's resources.
 */
package sr.rs.tors.tool.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.Locale;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.enums.ApiEndpoint;
import sr.rs.tors.tool.enums.Density;
import sr.rs.tors.tool.enums.Language;

public class UiUtils {
    public static boolean languageChanged = false;

    public static double dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }


    /**
     * Unlike dpToPx, this truncates toward zero: 10 dp at density 1.5 gives 15, and 3 dp at 1.5
     * gives 4.5, which becomes 4.
     */
    public static int toPixels(Context context, int dp) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }


    /**
     * The result is in pixels despite the variable name. Example before Lollipop at density 2:
     * baseSize 40 gives 80 px; border 2 and arc 10 give corners 3 + 0.2929 × 10 ≈ 5.93; 80 − 5.93
     * = 74.07, floored to 74.
     */
    public static int getAdjustedSize(Context context, int baseSize, float borderWidth, float arcWidth) {

        int actualSizeDp = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // before Lollipop the border and arc insets are subtracted from the size
            double corners = borderWidth * 1.5 + (1 - Math.cos(Math.toRadians(45))) * arcWidth;

            double actualSizePx = dpToPx(context, baseSize) - corners;
            // A negative result after subtracting the corners is clamped to 0.
            if (actualSizePx < 0)
                actualSizeDp = 0;
            else
                actualSizeDp = (int) Math.floor(actualSizePx);
        } else {
            double actualSizePx = dpToPx(context, baseSize);

            actualSizeDp = (int) Math.floor(actualSizePx);
        }

        return actualSizeDp;

    }

    /**
     * Turns one full circle around the view's own center each second, at constant speed, and
     * repeats until it is cleared.
     */
    public static RotateAnimation createSpinAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        return rotateAnimation;
    }

    public static FrameLayout createLoadingView(LayoutInflater inflater, String text) {
        // The view is inflated with a null parent, so it gets its match-parent, centered layout
        // params set by hand below; the spin starts at once.
        FrameLayout loadingView = (FrameLayout) inflater.inflate(R.layout.loading_layout, null);

        Animation animation = createSpinAnimation();
        View imageView = loadingView.findViewById(R.id.loading_image_view);
        imageView.startAnimation(animation);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        loadingView.setLayoutParams(layoutParams);

        return loadingView;
    }

    public static LinearLayout createLoadingLayout(Activity context, LayoutInflater inflater) {
        LinearLayout linearLayout = new LinearLayout(context);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutParams);

        linearLayout.setGravity(Gravity.TOP);

        FrameLayout loadingView = createLoadingView(inflater, context.getString(R.string.loading));

        linearLayout.addView(loadingView);

        return linearLayout;
    }

    public static String getAlphabetForLanguage(String languageCode) {

        String result = "";

        // The order of checks matters: a code containing "lat", such as "SR_LAT", gives Latin
        // before the "en" test runs. A code without "lat" but containing "en" gives English. Only
        // an exact "sr", ignoring case, gives Cyrilic. Any other code gives Latin. A null code
        // throws a NullPointerException.
        if (languageCode.toLowerCase().contains("lat")) {
            result = Language.Latin.code;
        } else {
            if (languageCode.toLowerCase().contains("en"))
                result = Language.English.code;
            else {
                if (languageCode.toLowerCase().equals("sr"))
                    result = Language.Cyrilic.code;
                else
                    result = Language.Latin.code;  //default is latin
            }
        }

        return result;
    }

    public static String getString(ApiEndpoint endpoint) {
        // The cast makes args a one-element array holding null rather than a null array, so any
        // {0} in the URL is replaced with the text "null".
        return getString(endpoint, (Object) null);
    }

    /**
     * Placeholders are matched by position: for a template "{0}/items?l={langId}", args 42 and
     * langId 6 give "42/items?l=6". Each occurrence of the same placeholder is replaced.
     */
    public static String getString(ApiEndpoint endpoint, Object... args) {
        String result = endpoint.url;

        if (args != null) {
            int i = 0;
            for (Object arg : args) {
                String value = String.valueOf(arg);
                result = result.replace("{" + String.valueOf(i) + "}", value);
                i++;
            }
        }

        // These placeholders are filled after the positional ones, so an argument whose text
        // contains "{langId}" is also replaced.
        result = result.replace("{langId}", String.valueOf(ImageTaskHolder.langId));
        result = result.replace("{cityId}",String.valueOf(ImageTaskHolder.cityId));

        return result;
    }



    /**
     * Changes the locale of the context's shared Resources, so resource lookups made after this
     * call use the saved language, which is "sr" by default.
     */
    public static void applyLocale(Context context) {

        Resources res = context.getResources();

        String lang = AppPreferences.getLang(context);

        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = new Locale(lang);
        res.updateConfiguration(conf, dm);

    }

    public static String getDensityQualifier(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float density = metrics.density;
        String result = Density.MDPI.qualifier;

        // The density is compared exactly, so only 1, 1.5, 2, 3 and 4 are matched; any other
        // density, such as 2.625, falls back to MDPI.
        if (density == (float) 1.0)
            result = Density.MDPI.qualifier;
        else if (density == (float) (1.5))
            result = Density.HDPI.qualifier;
        else if (density == (float) 2.0)
            result = Density.XHDPI.qualifier;
        else if (density == (float) 3.0)
            result = Density.XXHDPI.qualifier;
        else if (density == (float) 4.0)
            result = Density.XXXHDPI.qualifier;

        return result;
    }
}
