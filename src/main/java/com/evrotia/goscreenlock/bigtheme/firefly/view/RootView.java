/*
 * Root layout of the lock screen: it shows a background chosen from theme settings, an UnlockView
 * filling the screen, a slide tip and a camera icon, and it passes host data and weather to the
 * UnlockView. Construction registers it as the theme-setting listener and as the global root in
 * LockerUtils, and launches the guide activity. The host then drives it: onStart reads the
 * settings bundle into Config and builds the children, onMonitor forwards counters and weather,
 * and the lifecycle methods track Config.resumed and release resources. onStart with a non-null
 * bundle must run before onResume, which calls the UnlockView without a null check.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.bigtheme.firefly.BackgroundChangeListener;
import com.evrotia.goscreenlock.bigtheme.firefly.R;
import com.evrotia.goscreenlock.bigtheme.firefly.ThemeSetProvider;
import com.evrotia.goscreenlock.bigtheme.firefly.util.LogUtil;
import com.evrotia.goscreenlock.bigtheme.firefly.util.LockerUtils;
import com.evrotia.goscreenlock.bigtheme.firefly.util.ResourceManager;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.common.TemperatureConverter;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.util.WeatherFetcher;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.util.WeatherInfo;
import com.evrotia.goscreenlock.bigtheme.firefly.weather.util.WeatherSettings;

import java.util.Locale;
import java.util.Random;

public class RootView extends FrameLayout implements BackgroundChangeListener {
    /**
     * Built-in backgrounds; onBGChange uses this array's length to tell built-in indexes apart
     * from custom image paths.
     */
    private static final int[] backgroundResIds = new int[] { R.drawable.bg1, R.drawable.bg2, R.drawable.bg3 };

    private View cameraIconView;
    private TextView unlockTipText;
    private UnlockView unlockView;
    /**
     * Static, so one custom background bitmap is shared by all instances; the previous one is
     * recycled before a new load and again in onDestroy.
     */
    private static Bitmap backgroundBitmap;

    int startTopMargin;
    int startBottomMargin;
    /**
     * Set by checkCameraZone for each touch event passed to it.
     */
    boolean inCameraZone;
    /**
     * When non-null, onResume zeroes its top and bottom margins and applies it to this view again.
     */
    FrameLayout.LayoutParams restoreLayoutParams = null;
    float touchDownY;
    float dragOffset;
    boolean pastUnlockDistance;
    /**
     * Copied from the lockbg setting in onStart; setBG picks a background only when this is 0.
     */
    int lockBgIndex = 0;
    private View.OnTouchListener touchListener = new TouchDragListener(this);

    public RootView(Context context) {
        super(context);
        inCameraZone = false;
        initialize();
    }

    public RootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inCameraZone = false;
        initialize();
    }

    private void initialize() {
        // Registering lets theme-setting changes call onBGChange; onDestroy clears both this
        // registration and the LockerUtils root.
        ThemeSetProvider.addThemeSetChangeListener(this);
        LockerUtils.setRootView(this);
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Launches the guide activity on every construction, in a new task since the view's
            // context may not be an Activity. Any failure is swallowed so the view is still built.
            intent.setClassName("com.evrotia.goscreenlock.bigtheme.firefly",
                    "com.evrotia.goscreenlock.bigtheme.firefly.guide.ActiveActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Throwable throwable) {
        }
    }

    public void setBG() {
        if (lockBgIndex == 0) {
            onBGChange();
        }
    }

    public void onMonitor(Bundle bundle) {
        String eventType = bundle.getString("type");
        // The bundle must carry a type string; counters are stored in Config, weather is converted
        // first, and unknown types change nothing here.
        if (eventType.equals("call")) {
            Config.callCount = bundle.getInt("param");
        } else if (eventType.equals("sms")) {
            Config.smsCount = bundle.getInt("param");
        } else if (eventType.equals("weather")) {
            applyWeatherBundle(bundle);
        } else if (eventType.equals("batterystate")) {
            Config.batteryState = bundle.getInt("param");
        } else if (eventType.equals("batterylevel")) {
            Config.batteryLevel = bundle.getInt("param");
        }
        // Every bundle, whatever its type, is also passed to the UnlockView once that view exists.
        if (unlockView != null) {
            unlockView.setParams(bundle);
        }
    }

    public void onStart(Bundle data) {
        LogUtil.debug(null, "RootView : onStart");
        // A null bundle leaves the view empty: no children or touch listener are created, and a
        // later onResume then finds no UnlockView.
        if (data != null) {
            Config.displayDate = data.getBoolean("isdisplaydate");
            Config.dateFormat = data.getString("dateformat");
            Config.lockSound = data.getBoolean("islocksound");
            Config.unlockSound = data.getBoolean("isunlocksound");
            Config.vibrateEnabled = data.getBoolean("isquake");
            Config.clockStyle = data.getInt("istime24");
            Config.callCount = data.getInt("call");
            Config.smsCount = data.getInt("sms");
            lockBgIndex = data.getInt("lockbg");
            Config.fullScreen = data.getBoolean("isfullscreen");
            Config.translucentSysBar = data.getBoolean("translucentSysBar");
            Config.batteryState = data.getInt("batterystate");
            Config.batteryLevel = data.getInt("batterylevel");
            LogUtil.debug("ddd", "Constant.sIsfullscreen =" + Config.fullScreen +"sIstranslucentSysBar = " + Config.translucentSysBar);
            // Screen metrics are refreshed before the children are sized from Config.screenWidth
            // and Config.screenHeight.
            Config.updateScreenMetrics(getContext());
            boolean isWeatherBinded = data.getBoolean("isweatherserviceopened");
            // Runs before any child is added, and changes the background only when lockBgIndex is
            // 0.
            setBG();

            unlockView = new UnlockView(getContext());
            android.widget.FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    Config.screenWidth, Config.screenHeight,
                    Gravity.LEFT | Gravity.TOP);
            // With a translucent status bar outside full screen, the UnlockView is pushed down by
            // the bar's height so it sits below the bar.
            if (Config.translucentSysBar && !Config.fullScreen) {
                lp.topMargin = Config.statusBarHeight;
            }
            addView(unlockView, lp);
            unlockView.onResume();

            unlockTipText = new TextView(getContext());
            unlockTipText.setTextColor(Color.WHITE);
            unlockTipText.setTypeface(UnlockView.typeface);
            unlockTipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.scaleX(36));

            android.widget.FrameLayout.LayoutParams tipLp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            // The tip and the camera icon share a top margin at 92% of the screen height, for
            // example 1177 pixels on a 1280 pixel screen.
            tipLp.topMargin = (int) (Config.screenHeight * 0.92f);
            unlockTipText.setText("Slide to Unlock");
            addView(unlockTipText, tipLp);

            cameraIconView = new View(getContext());
            cameraIconView.setBackgroundResource(R.drawable.camera_icon);
            android.widget.FrameLayout.LayoutParams cameraLp = new FrameLayout.LayoutParams(
                    ScreenUtils.scaleY(65),
                    ScreenUtils.scaleY(48), Gravity.RIGHT | Gravity.TOP
            );
            cameraLp.topMargin = (int) (Config.screenHeight * 0.92f);
            cameraLp.rightMargin = ScreenUtils.scaleX(45);
            addView(cameraIconView, cameraLp);
            // Touch handling starts only after all children exist.
            setOnTouchListener(touchListener);

            // Without a bound weather service, cached weather is loaded locally; otherwise the
            // weather fields arrive in this same bundle.
            if (!isWeatherBinded) {
                WeatherFetcher fetcher = new WeatherFetcher(getContext());
                WeatherInfo info = fetcher.loadWeatherInfo();
                if (info != null) {
                    String city = info.getCityName();
                    int type = info.getWeatherType();
                    float curr = info.getCurrentTemperature();
                    float high = info.getHighTemperature();
                    float low = info.getLowTemperature();
                    String unit = "°F";
                    int storedUnit = WeatherSettings.getTemperatureUnit(getContext());
                    // Celsius is used when the stored unit is 2, or when it is 0 and the language
                    // is not English; any other stored value keeps Fahrenheit.
                    if (storedUnit == 2
                            || (storedUnit == 0 && !Locale.getDefault()
                            .getLanguage().equalsIgnoreCase("en"))) {
                        curr = TemperatureConverter.toCelsius(curr);
                        high = TemperatureConverter.toCelsius(high);
                        low = TemperatureConverter.toCelsius(low);
                        unit = "°C";
                    }
                    LogUtil.debug(null, "curr =" + curr + "high = " + high + " low = " + low + "unit : " + unit);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("issucced", true);
                    bundle.putString("msg", "");
                    bundle.putString("cityname", city);
                    bundle.putInt("type", type);
                    bundle.putFloat("curr", curr);
                    bundle.putFloat("high", high);
                    bundle.putFloat("low", low);
                    bundle.putString("unit", unit);

                    byte[] image = info.getPreviewImage();
                    if (image != null) {
                        bundle.putByteArray("preivew", image);
                    }
                    // Cached weather is shown only when the city mode is not 1 and the current
                    // city id matches the cached one, or when the mode is 1 and no city is stored.
                    boolean useCustomCity = WeatherSettings.getCityMode(getContext()) == 1;
                    boolean foundCity = WeatherSettings.getCityCount(getContext()) > 0;
                    if (!useCustomCity) {
                        if (WeatherSettings.getCurrentCity(getContext()).getCityId().equalsIgnoreCase(info.getCityId())) {
                            updateWeather(bundle);
                        }
                    } else if (!foundCity) {
                        updateWeather(bundle);
                    }
                }
            } else {
                applyWeatherBundle(data);
            }
        }
    }

    public void onResume() {
        LogUtil.debug(null, "RootView : onResume");
        // resumed stays true only until the next onPause, onStop or onDestroy.
        Config.resumed = true;
        unlockView.onResume();
        // Clearing the animation, zeroing the restore margins and forcing VISIBLE return the view
        // to its resting placement after any earlier change.
        clearAnimation();
        if (restoreLayoutParams != null) {
            restoreLayoutParams.bottomMargin = 0;
            restoreLayoutParams.topMargin = 0;
            setLayoutParams(restoreLayoutParams);
        }
        setVisibility(VISIBLE);
        invalidate();
    }

    public void onPause() {
        LogUtil.debug(null, "RootView : onPause");
        Config.resumed = false;
        // Each pause asks for a non-forced weather refresh through a broadcast before the
        // UnlockView is stopped.
        reflushWeatherInfo(false);
        if (unlockView != null) {
            unlockView.onStop();
        }
    }

    public void onStop() {
        LogUtil.debug(null, "RootView : onStop");
        Config.resumed = false;
    }

    public void onDestroy() {
        LogUtil.debug(null, "RootView : onDestroy");
        Config.resumed = false;
        // Teardown undoes construction and onStart: the listener and global root are cleared, the
        // UnlockView is destroyed and dropped so later onMonitor calls skip it, the children are
        // removed, the shared bitmap is recycled and resources are released.
        ThemeSetProvider.clearThemeSetChangeListener();
        if (unlockView != null) {
            unlockView.onDestroy();
            unlockView = null;
        }
        LockerUtils.setRootView(null);
        removeAllViews();
        ScreenUtils.recycleBitmap(backgroundBitmap);
        ResourceManager.getInstance().release();
    }

    /**
     * Reads the service keys weathertype, currtemperature, hightemperature and lowtemperature,
     * treats the values as Fahrenheit, and rewrites them under the short keys that the
     * cached-weather path in onStart also produces, using the same unit rule.
     */
    private void applyWeatherBundle(Bundle bundle) {
        String cityname = bundle.getString("cityname");
        int type = bundle.getInt("weathertype");
        float curr = bundle.getFloat("currtemperature");
        float high = bundle.getFloat("hightemperature");
        float low = bundle.getFloat("lowtemperature");

        String unit = "°F";
        int storedUnit = WeatherSettings.getTemperatureUnit(getContext());
        if (storedUnit == 2 ||
                (storedUnit == 0
                        && !Locale.getDefault().getLanguage().equalsIgnoreCase("en"))) {
            curr = TemperatureConverter.toCelsius(curr);
            high = TemperatureConverter.toCelsius(high);
            low = TemperatureConverter.toCelsius(low);
            unit = "°C";
        }
        Bundle resultBundle = new Bundle();
        resultBundle.putString("cityname", cityname);
        resultBundle.putInt("type", type);
        resultBundle.putFloat("curr", curr);
        resultBundle.putFloat("high", high);
        resultBundle.putFloat("low", low);
        resultBundle.putString("unit", unit);

        updateWeather(resultBundle);
    }

    private void updateWeather(Bundle bundle) {
        LogUtil.debug(null, "mUnlockView.updateWeather: mUnlockView=" + unlockView);
        // Weather is dropped without notice when the UnlockView has not been created yet or has
        // been destroyed.
        if (unlockView != null) {
            unlockView.setSettings(bundle);
        }
    }

    public void reflushWeatherInfo(boolean force) {
        Intent weatherIntent = new Intent("com.evrotia.goscreenlock.bigtheme.firefly.weatherreflush");
        Bundle bundle = new Bundle();
        // force is sent as weather_isforce_reflush; onPause always sends false.
        bundle.putBoolean("weather_isforce_reflush", force);
        weatherIntent.putExtras(bundle);
        getContext().sendBroadcast(weatherIntent);
    }

    // Marks whether the touch falls into the lower right corner where the camera icon sits.
    static void checkCameraZone(RootView view, MotionEvent event) {
        int minX = ScreenUtils.scaleX(520);
        int minY = ScreenUtils.scaleY(1080);
        // Both comparisons are strict, so a touch exactly on a scaled edge counts as outside the
        // zone.
        if (event.getX() > minX && event.getY() > minY) {
            view.inCameraZone = true;
        } else {
            view.inCameraZone = false;
        }
    }

    /**
     * Takes a View visibility constant and applies it to both the camera icon and the tip; before
     * onStart both are null and nothing changes.
     */
    public void setUnlockTipVisiable(int visible) {
        if (cameraIconView != null) {
            cameraIconView.setVisibility(visible);
        }
        if (unlockTipText != null) {
            unlockTipText.setVisibility(visible);
        }
    }

    public void startVisiableAnimation() {
        // A single fade-in, linear from transparent to opaque over one second, is shared by both
        // views so they animate together.
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1000L);

        if (cameraIconView != null) {
            cameraIconView.setVisibility(View.VISIBLE);
            cameraIconView.startAnimation(animation);
        }
        if (unlockTipText != null) {
            unlockTipText.setVisibility(View.VISIBLE);
            unlockTipText.startAnimation(animation);
        }
    }

    @Override
    public void onBGChange() {
        // Any exception or OutOfMemoryError that escapes the steps below is printed and swallowed.
        try {
            int randomIndex;
            // Settings are reloaded first so that bgIndexes and bgPaths are current.
            ThemeSetProvider.getSetting(getContext());
            LogUtil.debug(null, " settingBackground: ThemeSetProvider.sBgIndexs = " + ThemeSetProvider.bgIndexes);
            // bgIndexes is a comma list; an entry that fails to parse becomes -1, which selects
            // the first built-in background.
            String[] indexStrings = ThemeSetProvider.bgIndexes.split(",");
            int[] indexes = new int[indexStrings.length];
            randomIndex = 0;
            while (randomIndex < indexStrings.length) {
                try {
                    indexes[randomIndex] = Integer.parseInt(indexStrings[randomIndex]);
                } catch (NumberFormatException e) {
                    indexes[randomIndex] = -1;
                }
                ++randomIndex;
            }
            // A random position picks the entry, and for custom images the same position indexes
            // bgPaths: with bgIndexes "2,x", position 0 gives bg3 and position 1 gives bg1.
            randomIndex = new Random().nextInt(indexStrings.length);
            int currentIndex = indexes[randomIndex];
            if (currentIndex < 0) {
                setBackgroundResource(backgroundResIds[0]);
            } else if (currentIndex < backgroundResIds.length) {
                setBackgroundResource(backgroundResIds[currentIndex]);
            } else {
                // Example: bgIndexes "0,4" and bgPaths "a,b" with position 1 loads "b". A missing
                // path, a null bitmap or a failed load falls back to the first built-in background.
                String[] pathStrings = ThemeSetProvider.bgPaths.split(",");
                if (randomIndex < pathStrings.length) {
                    LogUtil.debug(null, "settingBackground path = " + pathStrings[randomIndex]);
                    try {
                        ScreenUtils.recycleBitmap(backgroundBitmap);
                        backgroundBitmap = ScreenUtils.loadBitmap(pathStrings[randomIndex]);
                        if (backgroundBitmap != null) {
                            setBackgroundDrawable(new BitmapDrawable(getResources(), backgroundBitmap));
                        } else {
                            setBackgroundResource(backgroundResIds[0]);
                        }
                    } catch (Exception | OutOfMemoryError e) {
                        e.printStackTrace();
                        setBackgroundResource(backgroundResIds[0]);
                    }
                } else {
                    LogUtil.debug(null, "settingBackground last else");
                    setBackgroundResource(backgroundResIds[0]);
                }
            }
            invalidate();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
