/*
 * Shows a looping pager of theme previews that promotes a launcher app and opens its store listing
 * whenever a preview or the button is tapped. onCreate reads the split info and jumps to the store
 * when the intent asks for it. It then builds the pager from the preview list in themecfg.xml,
 * along with a row of dots. When there is more than one preview, it starts a
 * GoLauncherAutoScrollTask thread. scrollToNextPage advances one page at a time and sets
 * autoScrollPaused at the end, and a drag sets the same flag. Destroying the activity kills the
 * whole process.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ViewPageGoLauncherActivity extends Activity implements ViewPager.OnPageChangeListener,
		View.OnTouchListener {

	private ViewPager viewPager; // ViewPager object
	private ViewPagerAdapter pagerAdapter; // Adapter used by ViewPager
	private List pageViews; // item views of viewPager

	private Button downloadButton;
	/**
	 * Boxed flag that is set by a drag or by reaching the last page; nothing in this class clears
	 * it, so once set it stays set.
	 */
	Boolean autoScrollPaused = false;

	private ImageView[] dotViews;
	/**
	 * Count of distinct previews, capped at MAX_PREVIEWS. After initViewPager it is at least 1,
	 * and the dot count and every modulo mapping from page to dot depend on it.
	 */
	private int previewCount;

	/**
	 * Fixed at 32 pages. The previews repeat across these pages, so scrolling can go on long after
	 * every preview has been shown.
	 */
	private int pageTotal;

	private int currentDot;
	private ArrayList previewNames;
	private final int MAX_PREVIEWS = 4;

	/**
	 * Starts at 16, the middle of the 32 pages, so the first auto step jumps the pager from item 0
	 * to item 16.
	 */
	private int scrollPosition = 16;
	private SplitInfo splitInfo = null;
	/**
	 * Set to 2 when the intent's gotodownload extra is 2; openDownloadPage then skips the install
	 * checks.
	 */
	int downloadFlag = 0;

	private boolean isScrolling = false;

	Handler handler = new GoLauncherPageHandler(this);

	/**
	 * Shows page scrollPosition, moves the current dot to that page's preview and then advances.
	 * With 32 pages it shows 16 through 31 in turn. After page 31 the position becomes 32 and
	 * autoScrollPaused is set. One more call at 32 changes only the dot and moves the position to
	 * 33. From then on, every call returns at once.
	 */
	public final void scrollToNextPage() {
		if ((scrollPosition < 0) || (scrollPosition > pageTotal)) {
			return;
		}
		if ((scrollPosition >= 0) && (scrollPosition < pageTotal)) {
			viewPager.setCurrentItem(scrollPosition);
		}
		setCurrentDot(scrollPosition % previewCount);

		scrollPosition++;

		if ((scrollPosition == pageTotal) || (scrollPosition == 0)) {
			autoScrollPaused = true;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		splitInfo = ThemeInstaller.readSplitInfo(this);
		Intent intent = getIntent();
		// An extra value of 2 sends the user straight to the store. finish does not return from
		// onCreate, so the layout and pager below are still built afterwards.
		int gotoDownload = intent.getIntExtra("gotodownload", -1);
		if (gotoDownload == 2) {
			downloadFlag = 2;
			openDownloadPage();
			finish();
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		final int screenHeight = dm.heightPixels;

		Locale mLocale = getResources().getConfiguration().locale;
		String country = mLocale.getCountry();

		setContentView(R.layout.main_mini);

		// initViewPager must run before initDownloadButton, because the dot row is sized from
		// previewCount and that count is computed while the pager is set up.
		initViewPager();
		initDownloadButton();

		// A single preview, including the fallback image, gets no auto-scroll thread, so the pager
		// stays put until the user swipes.
		if (previewCount > 1) {
			Thread autoScrollThread = new Thread(new GoLauncherAutoScrollTask(this));

			autoScrollThread.start();

		}
	}

	/**
	 * Reads the preview tag from the themecfg.xml asset and resolves its attribute values to
	 * drawable ids. It then fills 32 pages that cycle through those ids and installs a
	 * FixedDurationScroller by reflection. If the asset cannot be opened, or parsing fails before
	 * the preview tag is reached, previewNames stays null and the single themepreview image is
	 * used.
	 */
	private void initViewPager() {
		pageViews = new ArrayList();

		LayoutInflater inflater = getLayoutInflater();

		XmlPullParser xmlPullParser = null;
		InputStream is = null;
		try {
			is = this.getAssets().open("themecfg.xml");
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(is, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (xmlPullParser != null) {
			try {
				while (xmlPullParser.getEventType() != XmlPullParser.END_DOCUMENT) {
					if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
						String tagName = xmlPullParser.getName();
						if (tagName.equals("preview")) {
							// Only the first MAX_PREVIEWS attributes are examined, and within them
							// any value starting with t is dropped. Example: for values a, t1, b,
							// c, d the cap is 4, so a, t1, b and c are read. t1 is removed,
							// leaving previewCount 3 and the names a, b, c, and d is never read.
							// An empty value makes charAt throw, which ends parsing and leads to
							// the fallback image.
							previewCount = xmlPullParser.getAttributeCount();
							if (previewCount > MAX_PREVIEWS) {
								previewCount = MAX_PREVIEWS;
							}
							int attributeCount = previewCount;
							// values starting with 't' are not counted as previews
							for (int i = 0; i < attributeCount; i++) {
								String previewName = xmlPullParser
										.getAttributeValue(i);
								char firstChar = previewName.charAt(0);
								if (firstChar == 't') {
									previewCount--;
								}
							}
							previewNames = new ArrayList(previewCount);
							for (int i = 0; i < attributeCount; i++) {
								String previewName = xmlPullParser
										.getAttributeValue(i);
								char firstChar = previewName.charAt(0);
								if (firstChar != 't') {
									previewNames.add(previewName);
								}
							}
							// Parsing stops at the first preview tag, so any later preview tags
							// are ignored.
							break;
						}
					} else if (xmlPullParser.getEventType() == XmlPullParser.END_TAG) {

					} else if (xmlPullParser.getEventType() == XmlPullParser.TEXT) {

					}
					xmlPullParser.next();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (is != null) {
			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// A null result, meaning there were no usable names, is replaced by the single built-in
		// preview with a count of 1.
		ArrayList resIds = loadPreviewIds(previewNames, getResources());

		if (resIds == null) {
			resIds = new ArrayList();
			resIds.add(R.drawable.themepreview);
			previewCount = 1;
		}

		pageTotal = 32;

		int resIndex = 0;
		View page;
		// Page i shows the id at index i modulo the id count. With three ids the pages run 0, 1,
		// 2, 0, 1, 2 and so on, so page 16 shows the id at index 1, matching dot 16 mod 3 = 1. An
		// id of 0 from an unknown name clears that page's background.
		for (int i = 0; i < pageTotal; i++) {
			page = inflater.inflate(R.layout.viewitem, null);

			ImageView imageView = (ImageView) page.findViewById(R.id.preview);
			imageView.setBackgroundResource((Integer) resIds.get(resIndex));
			imageView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					openDownloadPage();
				}
			});
			pageViews.add(page);

			resIndex++;
			if (resIndex >= resIds.size()) {
				resIndex = 0;
			}
		}

		pagerAdapter = new ViewPagerAdapter(pageViews);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnTouchListener(this);
		viewPager.setOnPageChangeListener(this);
		// replace the pager's private scroller to control the page scroll animation
		try {
			Field mScroller;
			// If the ViewPager class has no mScroller field, or setting it fails, the exception is
			// printed and the pager keeps its default scroll animation.
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedDurationScroller scroller = new FixedDurationScroller(
					viewPager.getContext(), new AccelerateInterpolator());
			mScroller.set(viewPager, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps each drawable name to its resource id in this package. A null or empty list returns
	 * null, and a name with no matching drawable yields id 0.
	 */
	private ArrayList loadPreviewIds(ArrayList names, Resources res) {
		ArrayList resIds = null;

		if (names != null && names.size() > 0) {
			resIds = new ArrayList();
			for (int i = 0; i < names.size(); i++) {
				resIds.add(res.getIdentifier((String) names.get(i),
						"drawable", getPackageName()));
			}
		}

		return resIds;
	}

	/**
	 * Tiles the layout background and rebuilds the dot row with one dot per preview. It marks dot
	 * 0 as current and sets the download button's label and click handler. theme_Bg's background
	 * must be a BitmapDrawable, or the cast fails.
	 */
	private void initDownloadButton() {
		RelativeLayout bg = (RelativeLayout) findViewById(R.id.theme_Bg);
		BitmapDrawable bmp = (BitmapDrawable) bg.getBackground();
		bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.llayout);
		if (mLinearLayout != null) {
			mLinearLayout.removeAllViews();
		}
		dotViews = new ImageView[previewCount];
		for (int i = 0; i < previewCount; i++) {

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			params.gravity = Gravity.CENTER_VERTICAL;

			dotViews[i] = new ImageView(getApplicationContext());

			dotViews[i].setClickable(true);

			float density = getResources().getDisplayMetrics().density;
			// Converts 5dp to pixels with rounding; at density 1.5 this is (int)(7.5 + 0.5) = 8.
			int padding = (int) ((5.0f * density) + 0.5f);

			dotViews[i].setPadding(padding, padding, padding, padding);
			dotViews[i].setImageResource(R.drawable.guide_round);
			dotViews[i].setLayoutParams(params);
			dotViews[i].setEnabled(true);
			dotViews[i].setTag(i);

			mLinearLayout.addView(dotViews[i]);
		}

		currentDot = 0;
		// Dot 0 starts as the current dot, matching pager item 0, which the pager shows before any
		// scroll.
		dotViews[currentDot].setEnabled(false);

		downloadButton = (Button) findViewById(R.id.download);

		// Only a split install gets the install wording; otherwise the button keeps the text from
		// the layout.
		if ((splitInfo != null) && splitInfo.isSplit()) {
			String buttonText = "Install GO Launcher";
			String language = Locale.getDefault().getLanguage();
			if (language.equals("zh")) {
				buttonText = "安装GO桌面";
			}
			downloadButton.setText(buttonText);
		}

		downloadButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				openDownloadPage();
			}
		});
	}

	// set a dot as current dot:
	// re-enable the previous one, disable the new current one
	private void setCurrentDot(int position) {
		// Both callers in this class pass a value already reduced modulo previewCount, which is
		// below pageTotal. The modulo below keeps the index inside dotViews.
		if ((position < 0) || (position > pageTotal - 1)) {
			return;
		}

		if (currentDot == position) {
			return;
		}

		dotViews[currentDot].setEnabled(true);
		dotViews[position % previewCount].setEnabled(false);

		currentDot = position % previewCount;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the dots in step with manual swipes; setCurrentItem in scrollToNextPage also
		// reports a selection here.
		setCurrentDot(position % previewCount);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ending the process once this activity is destroyed also stops the auto-scroll thread and
		// anything else running in the app.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int mode = event.getAction();
		// Only a move counts as user interaction, so a plain tap does not pause auto-scroll.
		// Returning false lets the pager still handle the touch.
		if (MotionEvent.ACTION_MOVE == mode) {
			autoScrollPaused = true;
		}
		return false;
	}

	/**
	 * Opens the launcher's store listing with referral parameters through MarketLauncher, then
	 * finishes this activity. The application context works here because MarketLauncher adds
	 * FLAG_ACTIVITY_NEW_TASK.
	 */
	final void openDownloadPage() {
		Context context = null;

		if (downloadFlag == 2) {
			context = getApplicationContext();
		} else {
			context = getApplicationContext();
			AppInstallChecker.isGoLauncherInstalled(getApplicationContext());
			AppInstallChecker.isGoLauncherInstalled(getApplicationContext());
		}

		MarketLauncher.openStore(context,
				"market://details?id=com.gau.go.launcherex&referrer=utm_source%2in1firefly%26utm_medium%3Dbanner%26utm_campaign%3DgobigthemeFirefly",
				"https://play.google.com/store/apps/details?id=com.gau.go.launcherex&referrer=utm_source%2in1firefly%26utm_medium%3Dbanner%26utm_campaign%3DgobigthemeFirefly");
		finish();
	}

}
