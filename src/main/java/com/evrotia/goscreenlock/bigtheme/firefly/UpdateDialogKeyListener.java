/*
 * Key handler that finishes the UpdateDialog when the back key is pressed. It returns false for
 * every key, so the event is never consumed and the dialog's default key handling still runs.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class UpdateDialogKeyListener implements DialogInterface.OnKeyListener {

	final UpdateDialog dialog;

	UpdateDialogKeyListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.finish();
		}
		return false;
	}

}
