/*
 * Checks the lock screen that PreviewTheme builds: the clock's formats, the background chosen from
 * the saved selection, and how monitor events, resume, the time-tick broadcast and destroy reach
 * the view tree. Tests steer it through the static Config fields and
 * ThemeSetProvider.saveSelection. They read results off RootView, its first child the UnlockView,
 * and that view's spinner and clock.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evrotia.goscreenlock.bigtheme.firefly.Device;
import com.evrotia.goscreenlock.bigtheme.firefly.PreviewTheme;
import com.evrotia.goscreenlock.bigtheme.firefly.R;
import com.evrotia.goscreenlock.bigtheme.firefly.ThemeSetProvider;
import com.evrotia.goscreenlock.bigtheme.firefly.util.LockerUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Rules of the lock screen PreviewTheme shows: clock, background choice, event dispatch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private RootView root;

	@Before
	public void open() throws InterruptedException {
		Robolectric.buildActivity(PreviewTheme.class).setup();
		root = LockerUtils.getRootView();
		Device.awaitBackgroundPanel(root);
	}

	private static void assertNow(String pattern, CharSequence shown) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		String now = format.format(new Date());
		// A minute may turn between drawing and checking, so the previous minute's text also
		// passes. Case is ignored, so PM and pm both match, and Locale.US fixes the month and day
		// names.
		String earlier = format.format(new Date(System.currentTimeMillis() - 60000));
		String text = shown.toString();
		assertTrue(text, text.equalsIgnoreCase(now) || text.equalsIgnoreCase(earlier));
	}

	@Test
	public void clockIs12Or24HourAndDateFormatFallsBack() {
		// Style 0 is the 12-hour clock, such as 9:05PM. A null date format falls back to MMM.dd
		// EEEE.
		Config.clockStyle = 0;
		Config.dateFormat = null;
		ClockView clock = new ClockView(app);
		assertNow("h:mma", ((TextView) clock.getChildAt(0)).getText());
		assertNow("MMM.dd EEEE", ((TextView) clock.getChildAt(1)).getText());
		// The empty string and Default, in either case, fall back to the same format.
		for (String fallback : new String[] { "", "Default", "default" }) {
			Config.dateFormat = fallback;
			// refresh reads Config again, so the same view shows the new format.
			clock.refresh();
			assertNow("MMM.dd EEEE", ((TextView) clock.getChildAt(1)).getText());
		}
		Config.clockStyle = 1;
		Config.dateFormat = "yyyy/MM";
		clock.refresh();
		assertNow("HH:mm", ((TextView) clock.getChildAt(0)).getText());
		// A custom format is shown with the weekday name appended: yyyy/MM becomes yyyy/MM EEEE.
		assertNow("yyyy/MM EEEE", ((TextView) clock.getChildAt(1)).getText());
	}

	private int shownColor() {
		Bitmap bitmap = ((BitmapDrawable) root.getBackground()).getBitmap();
		// Only the centre pixel is compared, so each background is told apart by one colour.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	private int resourceColor(int id) {
		Bitmap bitmap = BitmapFactory.decodeResource(app.getResources(), id);
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	@Test
	public void backgroundComesFromSelectionWithFallbacks() throws Exception {
		int bg1 = resourceColor(R.drawable.bg1);
		int bg2 = resourceColor(R.drawable.bg2);
		File picture = new File(app.getFilesDir(), "bg2.jpg");
		// The file holds PNG data under a .jpg name. Its solid blue fill tells it apart from the
		// drawables.
		Bitmap custom = Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888);
		custom.eraseColor(0xff0000ff);
		FileOutputStream out = new FileOutputStream(picture);
		custom.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		ThemeSetProvider.saveSelection(app, "1", "");
		// Selection 1 with no path shows the bg2 drawable, even though a bg2.jpg file now exists.
		assertEquals(bg2, shownColor());
		String[][] fallbacks = { { "x", "" }, { "4", "" }, { "4", "/missing.jpg" } };
		for (String[] selection : fallbacks) {
			// Each fallback is saved after switching to selection 2. A non-numeric index, index 4
			// without a path, and index 4 with a missing file all show bg1.
			ThemeSetProvider.saveSelection(app, "2", "");
			ThemeSetProvider.saveSelection(app, selection[0], selection[1]);
			assertEquals(selection[0] + selection[1], bg1, shownColor());
		}
		// Each pick takes the path at the chosen index's position.
		for (int i = 0; i < 10; i++) {
			// Indexes and paths are comma lists paired by position, so 1 pairs with an empty path
			// and 4 with the picture. Either resulting colour is accepted, and the ten repeats
			// give both picks a chance to be checked.
			ThemeSetProvider.saveSelection(app, "1,4", "," + picture.getPath());
			int color = shownColor();
			assertTrue(color == bg2 || color == 0xff0000ff);
		}
	}

	@Test
	public void resumeResumesTheUnlockViewInsteadOfPausingIt() {
		Config.themePreview = false; // a pause would hide the spinner
		UnlockView unlockView = (UnlockView) root.getChildAt(0);
		unlockView.spinner.setVisibility(View.VISIBLE);
		root.onResume();
		assertEquals(View.VISIBLE, unlockView.spinner.getVisibility());
	}

	@Test
	public void monitorEventsAndTimeTicksReachUnlockViewAndChildren() {
		String[] types = { "call", "sms", "batterystate", "batterylevel" };
		for (int i = 0; i < types.length; i++) {
			Bundle event = new Bundle();
			event.putString("type", types[i]);
			// Params 10 to 13 differ per type, which shows that each Config field comes from its
			// own event.
			event.putInt("param", 10 + i);
			root.onMonitor(event);
		}
		assertEquals(10, Config.callCount);
		assertEquals(11, Config.smsCount);
		assertEquals(12, Config.batteryState);
		assertEquals(13, Config.batteryLevel);

		UnlockView unlockView = (UnlockView) root.getChildAt(0);
		Bundle event = new Bundle();
		event.putString("type", "themepreview");
		event.putInt("param", 1);
		root.onMonitor(event);
		assertEquals(View.VISIBLE, unlockView.spinner.getVisibility());
		event.putInt("param", 0);
		// Param 0 hides the spinner with GONE, not INVISIBLE.
		root.onMonitor(event);
		assertEquals(View.GONE, unlockView.spinner.getVisibility());

		Config.clockStyle = 1;
		// Once the looper runs, the tick updates the UnlockView's clock to the 24-hour style set
		// just before.
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		assertNow("HH:mm", ((TextView) unlockView.clock.getChildAt(0)).getText());
		// After onDestroy, no RootReceiver may be left among the app's registered receivers.
		root.onDestroy();
		assertTrue(shadowOf(app).getRegisteredReceivers().stream()
				.noneMatch(wrapper -> wrapper.broadcastReceiver instanceof RootReceiver));
	}
}
