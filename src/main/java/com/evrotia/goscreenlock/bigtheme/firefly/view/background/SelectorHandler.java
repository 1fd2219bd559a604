/*
 * Runs on the handler's thread to handle SHOW_SELECTOR from LoadRunnable. It inflates the
 * wallpaper selector, adds it to the owner at the top, centred horizontally, and then tells the
 * owner to show it. Other message codes are ignored.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view.background;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.bigtheme.firefly.R;

/**
 * <br>类描述: 处理UI变化
 * 
 */
final class SelectorHandler extends Handler {

	/**
	 * 显示壁纸列表
	 */
	static final int SHOW_SELECTOR = 0;

	// 所属BackgroundManager
	final BackgroundManager owner;

	/**
	 * <功能简述> 处理UI变化.
	 * 
	 */
	SelectorHandler(BackgroundManager manager) {
		super();
		owner = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case SHOW_SELECTOR:
			// 初始化以及显示选择器
			owner.selectorLayout = (FrameLayout) owner.inflater.inflate(R.layout.wallpaper_selector, null);
			FrameLayout.LayoutParams bmc = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			// The selector is offset from the top by the margin the owner holds.
			bmc.topMargin = owner.topMargin;
			owner.addView(owner.selectorLayout, bmc);
			// showSelector is called only after selectorLayout has been added to the owner.
			owner.showSelector();
			break;
		default:
			break;
		}

	}

}
