/*
 * Handles the negative button of the language-change dialog by only dismissing it, so the new
 * language already saved by the select listener stays saved.
 */
package sr.rs.tors.tool.activities;

import android.content.DialogInterface;

class LanguageCancelListener implements DialogInterface.OnClickListener {

    final LanguageSelectListener listener;

    LanguageCancelListener(LanguageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        dialog.dismiss();
    }
}
