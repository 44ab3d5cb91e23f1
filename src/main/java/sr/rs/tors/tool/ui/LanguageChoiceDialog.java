/*
 * Dialog for picking a language from ImageTaskHolder.languages. onAttach captures the host both as
 * the listener and as a FragmentActivity, and onCreateDialog sets the title. onCreateView fills a
 * spinner with the language names and wires the confirm button to LanguageChoiceClickListener.
 * That listener reads the selection back by position, then calls closeDialog and the host's
 * onLanguageChosen.
 */
package sr.rs.tors.tool.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import java.util.ArrayList;

import sr.rs.tors.samac.R;
import sr.rs.tors.tool.model.city.CityItem;
import sr.rs.tors.tool.util.ImageTaskHolder;
import sr.rs.tors.tool.util.UiUtils;

public class LanguageChoiceDialog extends DialogFragment {

	Spinner languageSpinner;
	Button confirmButton;
	boolean init = false;

	/**
	 * Package-private wrapper, so the click listener in this package can dismiss the dialog.
	 */
	final void closeDialog() {
		dismiss();
	}

	LanguageChoiceListener listener;
	/**
	 * Set in onAttach, which runs before onCreateView, so the adapter below always has a context.
	 */
	FragmentActivity activity;

	@Override
	public void onAttach(Activity activity) {
		// Throws ClassCastException if the activity does not implement LanguageChoiceListener or
		// is not an FragmentActivity.
		listener = (LanguageChoiceListener) activity;
		this.activity = (FragmentActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.setTitle(getString(R.string.chooseLanguage));
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_language_choice_dialog, container, false);

		languageSpinner = (Spinner) view.findViewById(R.id.languageChoiceFragmentSpinner);
		confirmButton = (Button) view.findViewById(R.id.languageChoosedButton);
		confirmButton.setOnClickListener(new LanguageChoiceClickListener(this));

		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < ImageTaskHolder.languages.size(); i++) {
			CityItem language = ImageTaskHolder.languages.get(i);
			UiUtils.getAlphabetForLanguage(language.code);
			list.add(language.name);
		}
		// Names are added in list order, so spinner position i matches languages.get(i).
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, list);
		languageSpinner.setAdapter(dataAdapter);

		return view;
	}
}
