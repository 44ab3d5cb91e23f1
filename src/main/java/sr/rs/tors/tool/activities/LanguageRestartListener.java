/*
 * Handles the positive button of the language-change dialog. It sets the shared languageChanged
 * flag and restarts the app from the splash screen, which loads the newly saved language.
 */
package sr.rs.tors.tool.activities;

import android.content.DialogInterface;
import android.content.Intent;

import sr.rs.tors.tool.util.UiUtils;

class LanguageRestartListener implements DialogInterface.OnClickListener {

    final LanguageSelectListener listener;

    LanguageRestartListener(LanguageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        UiUtils.languageChanged = true;
        dialog.dismiss();
        Intent intent = new Intent(listener.activity, SplashScreenActivity.class);

        // NEW_TASK together with CLEAR_TASK drops the whole back stack, so no screen built with
        // the old language is left behind the restart.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        listener.activity.startActivity(intent);
        listener.activity.finish();
    }
}
