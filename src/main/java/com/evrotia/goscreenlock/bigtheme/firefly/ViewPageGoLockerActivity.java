/*
 * Shows a screen with a single download button that opens an app's store listing, or opens it at
 * once when the intent's gotodownload extra is 2. Either way the store is reached through
 * MarketLauncher and the activity finishes.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class ViewPageGoLockerActivity extends Activity implements View.OnClickListener {

	private Button downloadButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		int gotoDownload = intent.getIntExtra("gotodownload", -1);
		// No layout is set on this path. openDownloadPage already finishes the activity, so the
		// finish below repeats that.
		if (gotoDownload == 2) {
			openDownloadPage();
			finish();

		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.download_keyboard_layout);
			downloadButton = (Button) findViewById(R.id.download);
			downloadButton.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.download) {
			openDownloadPage();
		}
	}

	/**
	 * Uses the application context, which can start the store activity because MarketLauncher adds
	 * FLAG_ACTIVITY_NEW_TASK.
	 */
	private void openDownloadPage() {
		MarketLauncher.isBothNotInstalled(getApplicationContext());
		MarketLauncher.openStore(getApplicationContext(),
				"market://details?id=com.evrotia.goscreenlock&referrer=utm_source%2in1firefly%26utm_medium%3Dhyperlink%26utm_campaign%3DFirefly",
				"https://play.google.com/store/apps/details?id=com.evrotia.goscreenlock&referrer=utm_source%2in1firefly%26utm_medium%3Dhyperlink%26utm_campaign%3DFirefly");
		finish();
	}

}
