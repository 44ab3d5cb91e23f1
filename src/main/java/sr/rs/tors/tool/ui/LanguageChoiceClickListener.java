/*
 * Handles the language dialog's confirm button. It turns the spinner selection into an alphabet
 * code and language id taken from the shared ImageTaskHolder list. It stores both in that shared
 * state and in AppPreferences and marks the choice as made. Then it dismisses the dialog and
 * notifies the host.
 */
package sr.rs.tors.tool.ui;

import android.view.View;

import sr.rs.tors.tool.util.AppPreferences;
import sr.rs.tors.tool.util.ImageTaskHolder;
import sr.rs.tors.tool.util.UiUtils;

class LanguageChoiceClickListener implements View.OnClickListener {

	final LanguageChoiceDialog dialog;

	LanguageChoiceClickListener(LanguageChoiceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The spinner was filled in the same order as ImageTaskHolder.languages, so this position
		// indexes that list directly.
		int index = dialog.languageSpinner.getSelectedItemPosition();
		ImageTaskHolder.languageCode = UiUtils.getAlphabetForLanguage(ImageTaskHolder.languages.get(index).code);
		ImageTaskHolder.langId = ImageTaskHolder.languages.get(index).id;

		AppPreferences.setLang(dialog.activity, ImageTaskHolder.languageCode);
		AppPreferences.setLangId(dialog.activity, ImageTaskHolder.langId);
		AppPreferences.setLanguageChosen(dialog.activity, true);

		dialog.closeDialog();
		dialog.listener.onLanguageChosen();
	}
}
