/*
 * Dialog button handler that opens the store through ViewPageActivity for the UpdateDialog and
 * then finishes it, whichever button was pressed.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.content.DialogInterface;

final class UpdateDialogClickListener implements DialogInterface.OnClickListener {

	final UpdateDialog dialog;

	UpdateDialogClickListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		ViewPageActivity.openMarket(dialog);
		dialog.finish();
	}

}
