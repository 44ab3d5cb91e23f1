/*
 * Dialog button handler that dismisses the dialog, whichever button was pressed.
 */
package sr.rs.tors.tool.activities;

class TouristDetailsDismissListener implements
		android.content.DialogInterface.OnClickListener {

	final TouristObjectDetails details;

	TouristDetailsDismissListener(TouristObjectDetails details) {
		this.details = details;
	}

	@Override
	public void onClick(android.content.DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
