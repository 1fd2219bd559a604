/*
 * Plays the host's part for one run. It builds the start intent from system properties, then
 * either broadcasts it to a receiver or walks a chain of started activities, and finally reports
 * what is left. In each hop the activity is set up and settle lets the looper and background
 * threads run. On the first hop only, act types and clicks. Every service the app asked to start
 * is created and started before the next started activity is taken. The last activity built, or a
 * dialog it still shows, is what gets printed and pictured.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: does the host's part for one run of the app. It starts the activity named by -Dstart
 * (default: the MAIN/LAUNCHER activity the manifest names; a receiver gets the broadcast -Daction
 * with -Dextras and the notifications are printed), follows the activities it starts,
 * optionally types -Dtext into the first text field and clicks the view whose id is -Dclick, runs
 * the services it starts, then prints what the screen shows and the notifications, and writes
 * target/start-<activity>.png. Not a test: it runs only when named, e.g.
 * mvn -q test -Dtest=StartRunner -Dstart=.PreviewTheme
 */
@RunWith(HttpClientFriendlyRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent();
		// With no start property, the first activity answering MAIN/LAUNCHER in the app's package
		// is taken, and the intent keeps that action and category.
		String name = System.getProperty("start", "");
		if (name.isEmpty()) {
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(app.getPackageName());
			List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
			name = found.get(0).activityInfo.name;
			intent = main;
		} else if (name.startsWith(".")) {
			// A leading dot is relative to the package: .PreviewTheme becomes the package name
			// followed by .PreviewTheme.
			name = app.getPackageName() + name;
		}
		intent.setComponent(new ComponentName(app, name));
		for (String extra : System.getProperty("extras", "").split(",")) {
			// Each entry is split at its first equals sign only, so index=1,mode=a=b gives int
			// index 1 and string mode a=b. Whole numbers, with an optional minus, become int
			// extras. Entries without an equals sign are skipped, including the empty string an
			// unset property gives.
			String[] pair = extra.split("=", 2);
			if (pair.length == 2 && pair[1].matches("-?\\d+")) {
				intent.putExtra(pair[0], Integer.parseInt(pair[1]));
			} else if (pair.length == 2) {
				intent.putExtra(pair[0], pair[1]);
			}
		}
		// Class.forName loads the named class to decide whether it is a receiver. The broadcast
		// then carries the -Daction value, which is null when that property is unset.
		if (BroadcastReceiver.class.isAssignableFrom(Class.forName(name))) {
			System.out.println("broadcast: " + intent.setAction(System.getProperty("action")));
			app.sendBroadcast(intent);
			settle();
			printNotifications(app);
			return;
		}
		Activity activity = null;
		// At most five activities are followed, so activities that keep starting one another still
		// come to an end.
		for (int hop = 0; intent != null && hop < 5; hop++) {
			System.out.println("start: " + intent);
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			activity = Robolectric.buildActivity(type, intent).setup().get();
			settle();
			// Only the first activity is typed into and clicked, and that happens before its
			// services run and before any follow-up activity starts.
			if (hop == 0) {
				act(activity);
			}
			for (Intent service; (service = shadowOf(app).getNextStartedService()) != null;) {
				System.out.println("start service: " + service);
				Robolectric.buildService(Class.forName(service.getComponent().getClassName())
						.asSubclass(Service.class), service).create().startCommand(0, 1);
				settle();
			}
			intent = shadowOf(app).getNextStartedActivity();
			// Started intents that name no component, belong to another package or don't resolve
			// to an activity are printed and dropped.
			while (intent != null && (intent.getComponent() == null
					|| !app.getPackageName().equals(intent.getComponent().getPackageName())
					|| app.getPackageManager().resolveActivity(intent, 0) == null)) {
				System.out.println("started, not an activity of the app: " + intent);
				intent = shadowOf(app).getNextStartedActivity();
			}
		}
		View root = activity.getWindow().getDecorView();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dialog that is still showing covers the activity, so its window is printed and drawn
		// instead.
		if (dialog != null && dialog.isShowing()) {
			root = dialog.getWindow().getDecorView();
		}
		System.out.println("screen of " + activity.getClass().getSimpleName()
				+ (activity.isFinishing() ? " (finished)" : "") + ":");
		printTexts(root);
		printNotifications(app);
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		// A view with zero width or height gets no picture.
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target", "start-" + activity.getClass().getSimpleName() + ".png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("picture: " + png.getAbsolutePath());
		}
	}

	private static void printNotifications(Application app) {
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification notification : shadowOf(notifications).getAllNotifications()) {
			CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
			// A notification with a title prints its title and text; one without prints its ticker
			// text. Both are followed by the intent their content PendingIntent holds.
			System.out.println("notification: " + (title != null ? title + ": "
					+ notification.extras.getCharSequence(Notification.EXTRA_TEXT) : notification.tickerText)
					+ " -> " + shadowOf(notification.contentIntent).getSavedIntent());
		}
	}

	/** Types -Dtext into the first text field and clicks the view named by -Dclick. */
	private void act(Activity activity) throws InterruptedException {
		String text = System.getProperty("text");
		// Nothing is typed unless -Dtext is set and the window holds an EditText.
		EditText field = text == null ? null : Device.find(activity.getWindow().getDecorView(), EditText.class);
		if (field != null) {
			field.setText(text);
			settle();
		}
		String click = System.getProperty("click");
		if (click != null) {
			// The click id is looked up by name among the app's resources. If no view is found or
			// performClick returns false, the line ends with (nothing to click).
			int id = activity.getResources().getIdentifier(click, "id", activity.getPackageName());
			View view = activity.findViewById(id);
			System.out.println("click: " + click + (view != null && view.performClick() ? "" : " (nothing to click)"));
			settle();
		}
	}

	/** Lets the main looper and the app's background work run for -Dwait milliseconds. */
	private void settle() throws InterruptedException {
		// Real time passes here, not only looper time, so threads the app started can finish.
		// -Dwait sets the length, 1000 ms by default.
		long end = System.currentTimeMillis() + Long.getLong("wait", 1000);
		// The do-while idles at least once, even with a wait of 0. The 50 ms sleeps give other
		// threads time to post to the main looper.
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		} while (System.currentTimeMillis() < end);
		// A last idle runs whatever was posted during the final sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void printTexts(View view) {
		// A view that isn't VISIBLE is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and text fields are printed too, since they are TextViews; empty text is left
		// out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
