/*
 * Fades in grid tiles that have just scrolled into view. It compares the visible range with the
 * owner's stored firstVisible and visibleCount, and then stores the new range.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view.background;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;

/**
 * <br>类描述: 选择器滚动监听
 * 
 */
final class ItemScrollListener implements AbsListView.OnScrollListener {

	final BackgroundManager owner;

	/**
	 * <功能简述> 选择器滚动监听.
	 * 
	 */
	ItemScrollListener(BackgroundManager manager) {
		super();
		owner = manager;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 仅对新出现的项计数, 依次错开动画
		int animatedCount = 0;
		// Nothing runs if the visible range is unchanged, so scroll callbacks that don't reveal
		// new tiles start no animations.
		if (firstVisibleItem != owner.firstVisible || visibleItemCount != owner.visibleCount) {
			for (int i = 0; i < visibleItemCount; i++) {
				int n = firstVisibleItem + i;
				// Only positions outside the previous range count as new. Moving from range 0..5
				// to 2..7 animates positions 6 and 7 only.
				if (n < owner.firstVisible || n >= (owner.firstVisible + owner.visibleCount)) {

					// This looks the tile up by the id getView assigned, which is position + 1001.
					View item = view.findViewById(n + 1001);
					AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
					anim.setDuration(500);
					// Each new tile starts 100 ms after the one before it, so the tiles fade in
					// one after another.
					anim.setStartOffset(100 * animatedCount);
					item.startAnimation(anim);
					animatedCount++;
				}
			}

			owner.firstVisible = firstVisibleItem;
			owner.visibleCount = visibleItemCount;
		}
	}

}
