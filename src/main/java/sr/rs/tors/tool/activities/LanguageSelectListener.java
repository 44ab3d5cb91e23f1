/*
 * Reacts to a pick in the preferences language list. It maps the chosen item's code to an alphabet
 * code and puts that code and the item's id in the shared holder. Only when the code differs from
 * before does it save both and show a dialog, whose buttons are handled by LanguageRestartListener
 * and LanguageCancelListener.
 */
package sr.rs.tors.tool.activities;

import android.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.model.city.CityItem;
import sr.rs.tors.tool.util.AppPreferences;
import sr.rs.tors.tool.util.ImageTaskHolder;
import sr.rs.tors.tool.util.UiUtils;

class LanguageSelectListener implements AdapterView.OnItemSelectedListener {

    final PreferenceActivity activity;

    LanguageSelectListener(PreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // This is read before the holder is overwritten so the check below compares against the
        // old code; a null value here would make equals throw.
        String prevLang = ImageTaskHolder.languageCode;
        // The list position indexes the shared languages list directly, so the spinner entries
        // must be in the same order as that list.
        CityItem language = (CityItem) ImageTaskHolder.languages.get(position);

        ImageTaskHolder.languageCode = UiUtils.getAlphabetForLanguage(language.code);
        ImageTaskHolder.langId = language.id;
        // The comparison uses the derived alphabet codes, so two languages with the same alphabet
        // count as no change: nothing is saved and no dialog appears.
        if (!prevLang.equals(ImageTaskHolder.languageCode)) {
            AppPreferences.setLang(activity, ImageTaskHolder.languageCode);
            AppPreferences.setLangId(activity, ImageTaskHolder.langId);
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);

            alert.setTitle(activity.getString(R.string.languageChange));
            alert.setMessage(Html.fromHtml(activity.getString(R.string.languageChangeMessage)));
            alert.setPositiveButton("OK", new LanguageRestartListener(this));
            alert.setNegativeButton(activity.getString(R.string.cancel), new LanguageCancelListener(this));
            alert.create().show();
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
