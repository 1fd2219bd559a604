/*
 * Shows an alert asking the user to update the launcher app, with its text chosen by the default
 * locale's language. Button clicks and key presses are handled by listener classes that receive
 * this activity.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import java.util.Locale;

/**
 * 主题桌面界面太旧不支持,点开主题Activity
 */
public class UpdateDialog extends Activity {
	private Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String title = null;
		String message = null;
		String positiveButton = null;

		Locale locale = Locale.getDefault();

		// Only the language code is compared, so every zh locale gets the escaped strings below,
		// whatever its country.
		if (locale.getLanguage().equals("zh")) {
			title = "\u8bf7\u5347\u7ea7GO\u684c\u9762";
			message = "\u8bf7\u5347\u7ea7\u60a8\u7684GO\u684c\u9762\uff0c\u4ee5\u83b7\u5f97\u66f4\u597d\u4f53\u9a8c";
			positiveButton = "\u5347\u7ea7";
		} else {
			title = "Please update GOLauncher";
			message = "Please upgrade your GO Launcher to obtain the best experience.";
			positiveButton = "Update";
		}

		dialog = new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(positiveButton,
						new UpdateDialogClickListener(this))
				.setOnKeyListener(new UpdateDialogKeyListener(this)).show();

	}

	@Override
	protected void onDestroy() {
		// Dismissing here stops the dialog's window from outliving, and leaking past, the
		// destroyed activity.
		if (dialog!=null) {
			dialog.dismiss();
			dialog=null;
		}
		super.onDestroy();
	}
}
