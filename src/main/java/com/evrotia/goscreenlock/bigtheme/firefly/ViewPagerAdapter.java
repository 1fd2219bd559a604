/*
 * The pager calls instantiateItem to attach the view at a position and destroyItem to detach it
 * again. Because the key object is the view itself, isViewFromObject is an identity check. The
 * list is held as given, so changes to it show only after the pager is told the data set changed.
 */
package com.evrotia.goscreenlock.bigtheme.firefly;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over a fixed list of page views: each page is the view at its position.
 */
public final class ViewPagerAdapter extends PagerAdapter {
	private final List views;

	public ViewPagerAdapter(List views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = (View) views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
