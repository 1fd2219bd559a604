/*
 * Tracks whether the owner's fade animation is running by setting the owner's animationDone flag
 * to false when it starts and true when it ends.
 */
package com.evrotia.goscreenlock.bigtheme.firefly.view.background;

import android.view.animation.Animation;

/**
 * <br>类描述: 渐变动画监听
 * 
 */
final class FadeAnimationListener implements Animation.AnimationListener {
	
	// 所属BackgroundManager
	final BackgroundManager owner;
	
	/**
	 * <功能简述> 渐变动画监听.
	 * 
	 */
	FadeAnimationListener(BackgroundManager manager) {
		owner = manager;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		owner.animationDone = false;
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.animationDone = true;
	}

}
