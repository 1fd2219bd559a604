/*
 * An AlertDialog tied to a GOBigThemeInstallDialog that finishes its owner on any key press.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;

final class KeyAwareAlertDialog extends AlertDialog {
	final GOBigThemeInstallDialog dialog;
	
	public KeyAwareAlertDialog(GOBigThemeInstallDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Default key handling runs first and its result is returned unchanged, so finishing the
		// owner does not alter how the dialog itself treated the key.
		boolean ret = super.onKeyDown(keyCode, event);
		dialog.finish();
		return ret;
	}
}
