/*
 * Chooses one of two paths on start. For a split theme it asks ThemeInstaller to merge the parts
 * on a background thread and waits for the handler's reply; it then either opens the system
 * package installer on the merged APK and finishes, or shows an error dialog. For any other theme,
 * or when no split info can be read, it shows the ready message at once. The dialog field holds
 * the shown dialog so onDestroy can dismiss it.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * Install dialog of the big theme. A split theme (split_info.data mode 1) is first merged into
 * GOTheme/merge.apk and the package installer is opened on it; otherwise the dialog says the theme
 * is ready. Back or the dialog's button closes it.
 */
public class GOBigThemeInstallDialog extends Activity {
	private AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SplitInfo splitInfo = ThemeInstaller.readSplitInfo(this);
		if (splitInfo != null && splitInfo.isSplit()) {
			// The Handler is created here on the main thread, so the merge result is handled there
			// and may open an activity or show a dialog.
			ThemeInstaller.mergeApkInBackground(new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// what 0: merged, 1: failed
					if (msg.what == 0) {
						openInstaller();
					} else {
						showMessage("The theme package could not be prepared, please try again.");
					}
				}
			}, this);
		} else {
			showMessage("The theme is ready. Apply it in GO Launcher EX or the lock-screen app.");
		}
	}

	private void openInstaller() {
		// The installer is started as a new task and this activity finishes right away, so only
		// the installer remains on screen.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(ThemeInstaller.themeDirectory + "merge.apk")),
				"application/vnd.android.package-archive");
		startActivity(intent);
		finish();
	}

	private void showMessage(String message) {
		dialog = new KeyAwareAlertDialog(this, this);
		dialog.setTitle(getString(R.string.app_name));
		dialog.setMessage(message);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok),
				new InstallDialogClickListener(this));
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		// Dismissed here so the dialog window is not left attached to the destroyed activity.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		super.onDestroy();
	}
}
