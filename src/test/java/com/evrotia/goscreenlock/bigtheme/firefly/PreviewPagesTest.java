/*
 * Robolectric tests of the launcher, locker and theme preview pages. The pager holds 32 items that
 * cycle through the preview drawables named in themecfg.xml, settles on item 16 and auto-scrolls,
 * and the dot of the current page is disabled. pages reads the private pageViews list through
 * reflection, and dots reads the dot row. @After stops auto-scroll, so scheduled scrolls do not
 * run into later tests.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The host apps' pages: previews from themecfg.xml, dots, auto-scroll, the store. */
@RunWith(RobolectricTestRunner.class)
public class PreviewPagesTest {
	private ViewPageGoLauncherActivity launcherPage;
	private ViewPageActivity themePage;

	@After
	public void stopAutoScroll() {
		// Setting autoScrollPaused or userTouched stops the page's scheduled scrolling.
		if (launcherPage != null) launcherPage.autoScrollPaused = true;
		if (themePage != null) themePage.userTouched = true;
	}

	private static String startedUri(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	/** Drawable of each page, and the enabled state of each dot ('c' = current, disabled). */
	private static String pages(Activity activity) throws Exception {
		// pageViews is private, so reflection is used; it holds one view per pager item.
		Field field = activity.getClass().getDeclaredField("pageViews");
		field.setAccessible(true);
		StringBuilder s = new StringBuilder();
		for (Object page : (List) field.get(activity)) {
			View preview = ((View) page).findViewById(R.id.preview);
			// Takes the eighth character of each background's resource name. For example,
			// "preview2" gives '2'.
			s.append(activity.getResources().getResourceEntryName(
					shadowOf(preview.getBackground()).getCreatedFromResId()).charAt(7));
		}
		return s.toString();
	}

	private static String dots(Activity activity) {
		ViewGroup dots = activity.findViewById(R.id.llayout);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < dots.getChildCount(); i++) {
			// 'o' marks an enabled dot and 'c' the disabled current one. For example, item 16 with
			// three previews gives 16 % 3 = 1, which is "oco".
			s.append(dots.getChildAt(i).isEnabled() ? 'o' : 'c');
		}
		return s.toString();
	}

	@Test
	public void launcherPageScrollsPausesOnDragAndTapOpensStore() throws Exception {
		launcherPage = Robolectric.buildActivity(ViewPageGoLauncherActivity.class).setup().get();
		ViewPager pager = launcherPage.findViewById(R.id.viewpager);
		// Three previews repeated over 32 items.
		assertEquals(32, pager.getAdapter().getCount());
		// The pager is expected to settle on item 16, the middle of the 32 items.
		Device.await(() -> pager.getCurrentItem() == 16);
		assertEquals("oco", dots(launcherPage));

		// A down followed by a move 55 pixels to the side counts as a drag, and it pauses
		// auto-scroll.
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_MOVE, 60, 5, 0));
		assertTrue(launcherPage.autoScrollPaused);

		// Tapping a preview opens the https store link for the launcher package and finishes the
		// page.
		pager.findViewById(R.id.preview).performClick();
		assertTrue(startedUri(launcherPage)
				.startsWith("https://play.google.com/store/apps/details?id=com.gau.go.launcherex&"));
		assertTrue(launcherPage.isFinishing());
	}

	@Test
	public void lockerPageButtonOpensMarketApp() {
		// With the store app installed, the button opens a market: link in it.
		Device.install("com.android.vending");
		ViewPageGoLockerActivity page = Robolectric.buildActivity(ViewPageGoLockerActivity.class)
				.setup().get();
		page.findViewById(R.id.download).performClick();
		Intent market = shadowOf(page).getNextStartedActivity();
		assertEquals("com.android.vending", market.getPackage());
		assertTrue(market.getDataString()
				.startsWith("market://details?id=com.evrotia.goscreenlock&"));
		assertTrue(page.isFinishing());
	}

	@Test
	public void goToDownloadTwoOpensStoreStraightAway() {
		// Passing gotodownload 2 makes each page open the store during create and finish, so
		// create alone is enough.
		Intent intent = new Intent().putExtra("gotodownload", 2);
		Activity locker = Robolectric.buildActivity(ViewPageGoLockerActivity.class,
				intent).create().get();
		assertTrue(startedUri(locker).contains("?id=com.evrotia.goscreenlock&"));
		assertTrue(locker.isFinishing());
		launcherPage = Robolectric.buildActivity(ViewPageGoLauncherActivity.class, intent)
				.create().get();
		assertTrue(startedUri(launcherPage).contains("?id=com.gau.go.launcherex&"));
		assertTrue(launcherPage.isFinishing());
	}

	@Test
	public void launcherPageDropsNamesStartingWithTFromFirstFour() throws Exception {
		launcherPage = Robolectric.buildActivity(ViewPageGoLauncherActivity.class).setup().get();
		// themepreview, preview1..preview3 are read; themepreview starts with 't'
		assertEquals("12312312312312312312312312312312", pages(launcherPage));
		ViewPager pager = launcherPage.findViewById(R.id.viewpager);
		Device.await(() -> pager.getCurrentItem() == 16);
		// Fifteen steps move the pager from 16 to 31, the last item. Since 31 % 3 = 1, the middle
		// dot is current, and reaching the end pauses auto-scroll.
		for (int i = 17; i < 32; i++) {
			launcherPage.scrollToNextPage();
		}
		assertEquals(31, pager.getCurrentItem());
		assertEquals("oco", dots(launcherPage)); // 31 % 3
		assertTrue(launcherPage.autoScrollPaused);
	}

	/** A launcher page whose themecfg.xml can't be opened. */
	public static class NoConfigLauncherPage extends ViewPageGoLauncherActivity {
		/**
		 * A null AssetManager makes opening themecfg.xml fail, so the page falls back to the
		 * themepreview drawable.
		 */
		@Override
		public AssetManager getAssets() {
			return null;
		}
	}

	@Test
	public void launcherPageWithoutConfigShowsDefaultPreview() {
		launcherPage = Robolectric.buildActivity(NoConfigLauncherPage.class).setup().get();
		View preview = launcherPage.findViewById(R.id.preview);
		assertEquals(R.drawable.themepreview, shadowOf(preview.getBackground()).getCreatedFromResId());
	}

	@Test
	public void themePageSkipsFirstNameAndStopsAtLastPage() throws Exception {
		themePage = Robolectric.buildActivity(ViewPageActivity.class).setup().get();
		// The theme page cycles four previews, skipping the first configured name.
		assertEquals("12341234123412341234123412341234", pages(themePage));
		ViewPager pager = themePage.findViewById(R.id.viewpager);
		Device.await(() -> pager.getCurrentItem() == 16);
		assertEquals("cooo", dots(themePage)); // 16 % 4
		// autoScroll steps from 16 to the last item, 31, and then sets userTouched instead of
		// wrapping around.
		for (int i = 17; i < 32; i++) {
			themePage.autoScroll();
		}
		assertEquals(31, pager.getCurrentItem());
		// 31 % 4 = 3, so the last dot is current.
		assertEquals("oooc", dots(themePage));
		assertTrue(themePage.userTouched);
	}
}
