/*
 * Animation listener that does nothing on start or repeat and sets the activity's top bar to GONE
 * once the animation ends.
 */
package com.brabevex.app;

import android.view.View;
import android.view.animation.Animation;

/**
 * Takes the top bar away when its slide-out ends.
 */
class TopBarHideListener implements Animation.AnimationListener {
	/**
	 * Package-visible and final so TopBarShowListener can reach the same activity.
	 */
	final ArticleActivity activity;

	TopBarHideListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE, so the bar also gives up its layout space.
		activity.topBar.setVisibility(View.GONE);
	}
}
