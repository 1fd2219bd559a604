/*
 * Finishes the owning GOBigThemeInstallDialog whenever any dialog button is clicked, whichever
 * button it was.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.content.DialogInterface;

final class InstallDialogClickListener implements DialogInterface.OnClickListener {
	final GOBigThemeInstallDialog dialog;
	
	InstallDialogClickListener(GOBigThemeInstallDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialog.finish();
	}
}
