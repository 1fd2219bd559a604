/*
 * Shows a swipeable gallery of up to four theme preview images repeated over 32 pages, with a row
 * of dots marking which image is showing and a download button handled by DownloadClickListener.
 * onCreate picks a layout, builds the pages from image names in the themecfg.xml asset, wires up
 * the dots and button, and then starts a thread running PageAutoScrollTask. autoScroll moves the
 * pager forward one page per call from the middle. userTouched is set by a drag or on reaching the
 * last page, which marks automatic scrolling as over. Destroying the activity kills the whole
 * process.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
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

public class ViewPageActivity extends Activity implements OnPageChangeListener,
		View.OnTouchListener {
	private ViewPager viewPager; // ViewPager
	private ViewPagerAdapter pagerAdapter; // 对应的pagerAdapter
	private List pageViews; // 页面

	private Button downloadButton;

	private ImageView[] dots; // 圆点
	/**
	 * Number of distinct preview images, capped at maxPreviews, and also the modulus that maps a
	 * page index to its dot.
	 */
	private int dotCount; // 圆点数
	private int pageCount; // 页数
	/**
	 * Index of the dot that is disabled, which is how the selected dot is shown. It stays within
	 * 0..dotCount-1.
	 */
	private int currentDot; // 圆点初始位置
	private ArrayList previewNames; // 预览图名

	// 页面滚动
	Boolean userTouched = false; // 用户设置的动作触发标记
	private final int maxPreviews = 4; // 预览图最大数
	/**
	 * The next page autoScroll moves to. Starting at 16 puts the first automatic move in the
	 * middle of the 32 pages.
	 */
	private int scrollPosition = 16;
	private int scrollDelay = 600;

	/**
	 * When this reports a split, the download button gets replacement text; when it is null or not
	 * split, the layout's own text stays.
	 */
	private SplitInfo splitInfo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 请求主题信息
		splitInfo = ThemeInstaller.readSplitInfo(this);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;

		Locale locale = getResources().getConfiguration().locale;
		String country = locale.getCountry();

		// A height of 480 pixels or less picks the mini layouts, and a CN country code or one
		// ending in TW picks the non-English variant. For example, an 800-pixel-high screen with
		// country US gets main_english.
		if (screenHeight <= 480) {
			if (country.equals("CN")
					|| country.endsWith("TW")) {
				setContentView(R.layout.main_mini); // 初始化布局_低分辨率
			} else {
				setContentView(R.layout.main_mini_english); // 初始化布局_低分辨率_英文
			}
		} else {
			if (country.equals("CN")
					|| country.endsWith("TW")) {
				setContentView(R.layout.main); // 初始化布局_常规分辨率
			} else {
				setContentView(R.layout.main_english); // 初始化布局_常规分辨率_英文
			}
		}
		// initControls sizes the dot array from the dotCount that initPages sets, so these two
		// calls must stay in this order.
		initPages(); // 初始化viewPager
		initControls(); // 初始化其余控件

		// 定时线程
		Thread autoThread = new Thread(new PageAutoScrollTask(this));
		autoThread.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 初始化页面
	 */
	private void initPages() {
		pageViews = new ArrayList();
		LayoutInflater inflater = getLayoutInflater();

		// 读取预览图文件名配置文件
		XmlPullParser parser = null;
		InputStream is = null;
		// If the asset can't be opened or the parser can't be set up, parser stays null,
		// previewNames stays null, and the pages fall back to the default image.
		try {
			is = getAssets().open("themecfg.xml");
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			parser = factory.newPullParser();
			parser.setInput(is, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (parser != null) {
			try {
				while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
					if (parser.getEventType() == XmlPullParser.START_TAG) {
						if (parser.getName().equals("preview")) { // 读取预览图文件名
							// The first attribute is skipped and each later one is an image name:
							// six attributes give five names, which the cap cuts to four.
							dotCount = parser.getAttributeCount() - 1; // 默认预览图数为属性数
							if (dotCount > maxPreviews) // 取最大预览图数的最小值
								dotCount = maxPreviews;
							Log.i("aremo", "mViewCount = " + dotCount);
							previewNames = new ArrayList(dotCount);
							for (int i = 0; i < dotCount; i++) {
								String s = parser.getAttributeValue(i + 1);
								previewNames.add(s);
							}
							// Only the first preview element is read; break leaves the loop before
							// parser.next() is called.
							break; // 预览图读取完毕，退出循环
						}
					} else if (parser.getEventType() == XmlPullParser.END_TAG) {

					} else if (parser.getEventType() == XmlPullParser.TEXT) {

					}
					parser.next();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Closed whether or not parsing succeeded.
		if (is != null) {
			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		ArrayList ids = loadPreviewIds(previewNames, getResources());

		// Null when no names were read, in which case one default image fills every page and a
		// single dot is used.
		if (ids == null) { // 如果没找到预览图文件，使用默认图
			ids = new ArrayList();
			ids.add(R.drawable.themepreview);
			dotCount = 1;
		}

		// 构建各页
		pageCount = 8 * 4;
		// The 32 pages cycle through the images: with three images the pages hold 0,1,2,0,1,2 and
		// so on, so page p shows image p % count.
		int pageIndex = 0;
		for (int i = 0; i < pageCount; i++) {
			View view = inflater.inflate(R.layout.viewitem, null);
			// 背景填充
			ImageView image = (ImageView) view.findViewById(R.id.preview);
			image.setBackgroundResource((Integer) ids.get(pageIndex));

			pageViews.add(view);
			pageIndex++;
			if (pageIndex >= ids.size()) // 所有预览图循环填充
				pageIndex = 0;
		}

		pagerAdapter = new ViewPagerAdapter(pageViews);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);
		// The touch listener lets a drag set userTouched, and the page listener keeps the dots in
		// step with swipes.
		viewPager.setOnTouchListener(this);
		viewPager.setOnPageChangeListener(this);

		// 改变viewpager动画时间
		try {
			// Replaces the pager's private scroller field by reflection to change the page
			// animation. If the field can't be found or set, the exception is printed and the
			// default scroller stays.
			Field mScroller;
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
	 * Maps each name to a drawable id in this package. getIdentifier returns 0 for a name it can't
	 * find, and that 0 is kept in the list. Returns null for a null or empty list.
	 */
	private ArrayList loadPreviewIds(ArrayList names, Resources res) {
		ArrayList ids = null;
		if (names != null && names.size() > 0) {
			ids = new ArrayList();
			for (int i = 0; i < names.size(); i++) {
				ids.add(res.getIdentifier((String) names.get(i), "drawable",
						this.getPackageName()));
			}
		}
		return ids;
	}

	/**
	 * 初始化除页面外的其它控件
	 */
	private void initControls() {
		RelativeLayout bgLayout = (RelativeLayout) findViewById(R.id.theme_Bg);
		// The cast needs the layout's background to be a bitmap. Tiling repeats it in both
		// directions instead of stretching it.
		BitmapDrawable bg = (BitmapDrawable) bgLayout.getBackground();
		bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

		LinearLayout dotGroup = (LinearLayout) findViewById(R.id.llayout);
		// Uses the first dotCount children of the dot row, each tagged with its index. An enabled
		// dot means not selected.
		dots = new ImageView[dotCount];

		for (int i = 0; i < dotCount; i++) {
			dots[i] = (ImageView) dotGroup.getChildAt(i);
			dots[i].setEnabled(true);
			dots[i].setTag(i);
		}

		currentDot = 0;
		// Dot 0 starts as the selected dot, matching the pager's first page.
		dots[currentDot].setEnabled(false);

		downloadButton = (Button) findViewById(R.id.download);

		if (splitInfo != null && splitInfo.isSplit()) {
			String buttonString = null;
			Locale locale = Locale.getDefault();
			if (locale.getLanguage().equals("zh")) {
				buttonString = "\u5b89\u88c5GO\u684c\u9762";
			} else {
				buttonString = "Install GO Launcher";
			}
			downloadButton.setText(buttonString);

		}

		downloadButton.setOnClickListener(new DownloadClickListener(this));
	}

	/**
	 * 方法 要显示的圆点
	 * 
	 * @param position
	 */
	private void setCurrentDot(int position) {
		// Ignores positions outside the page range and the dot already selected, so repeating the
		// same dot does nothing.
		if (position < 0 || position > pageCount - 1 || currentDot == position) {
			return;
		}

		dots[currentDot].setEnabled(true);
		// Callers already pass a value reduced by dotCount, so this modulo leaves it unchanged.
		// With three images, page 7 arrives as 1 and selects dot 1.
		dots[position % dotCount].setEnabled(false);

		currentDot = position % dotCount;
	}

	/**
	 * 自动滚动方法
	 */
	public final void autoScroll() {
		// validate action
		if (scrollPosition < 0 || scrollPosition > pageCount)
			return;

		// action
		if (scrollPosition >= 0 && scrollPosition < pageCount)
			viewPager.setCurrentItem(scrollPosition);
		// Each call shows scrollPosition, selects its dot and then advances, covering pages 16 to
		// 31. Once the counter reaches 32, userTouched is set, marking automatic scrolling as
		// finished.
		setCurrentDot(scrollPosition % dotCount);
		scrollPosition++;

		// 滚到头后停止自动滚动
		if (scrollPosition == pageCount || scrollPosition == 0)
			userTouched = true;
	}

	/**
	 * 接收变化，切换圆点
	 */
	public void onPageScrollStateChanged(int state) {

	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	public void onPageSelected(int position) {
		// Maps the selected page to its dot; for example, page 9 with four images selects dot 1.
		setCurrentDot(position % dotCount);
	}

	/**
	 * 窗口退出时
	 */
	@Override
	protected void onDestroy() {
		// After the base teardown the process is killed, which ends every activity, service and
		// thread in it, the scroll thread included.
		super.onDestroy();
		// 杀掉主进程
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**********************************************************************************
	 * handler
	 **********************************************************************************/
	Handler handler = new ViewPageHandler(this);

	/**********************************************************************************
	 * ViewPager切换
	 **********************************************************************************/
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only a drag counts as user interaction; a plain tap does not set the flag.
		if (MotionEvent.ACTION_MOVE == event.getAction())
			userTouched = true;

		// Returning false leaves the event to the pager, so swiping still works.
		return false;
	}

	/**********************************************************************************
	 * widgets
	 **********************************************************************************/
	/**
	 * 跳转到market的GO launcher页面，并关闭当前窗口
	 */
	static void openMarketAndFinish(ViewPageActivity activity) {
		// The intent is limited to the store package, so without that app startActivity throws
		// ActivityNotFoundException. That exception is ignored and the activity stays open,
		// because finish runs only after a successful start.
		Intent intent = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.gau.go.launcherex&referrer=utm_source%3DGO_Theme2.0%26utm_medium%3DHyperlink%26utm_campaign%3DGO_Theme2.0"));
		intent.setPackage("com.android.vending");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			activity.startActivity(intent);
			activity.finish();
		} catch (ActivityNotFoundException e) {

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts GoDownloadService, which downloads the launcher app's APK.
	 */
	final void openDownloadPage() {
		startService(new Intent(this, GoDownloadService.class));
	}

	/**
	 * 跳转到market, 打开GO launcher
	 */
	public static void openMarket(Activity activity) {
		// Sends the same store request as openMarketAndFinish, but the caller stays open and every
		// exception is ignored.
		Intent intent = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.gau.go.launcherex&referrer=utm_source%3DGO_Theme2.0%26utm_medium%3DHyperlink%26utm_campaign%3DGO_Theme2.0"));
		intent.setPackage("com.android.vending");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {

		} catch (Exception e) {
		}
	}

}
