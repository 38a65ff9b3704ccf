/*
 * Has the same base as the hide listener, but makes the bottom bar VISIBLE when its animation
 * ends.
 */
package com.brabevex.app;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the bottom bar when its fade-in ends.
 */
class BottomBarShowListener extends TopBarHideListener {
	BottomBarShowListener(ArticleActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.bottomBar.setVisibility(View.VISIBLE);
	}
}
