/*
 * Host callback, run once a language is saved and the dialog is closed.
 */
package sr.rs.tors.tool.ui;

public interface LanguageChoiceListener {
	void onLanguageChosen();
}
