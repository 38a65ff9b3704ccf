/*
 * Reuses TopBarHideListener's activity field and acts only when the animation ends, setting the
 * bottom bar GONE.
 */
package com.brabevex.app;

import android.view.View;
import android.view.animation.Animation;

/**
 * Takes the bottom bar away when its fade-out ends.
 */
class BottomBarHideListener extends TopBarHideListener {
	BottomBarHideListener(ArticleActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.bottomBar.setVisibility(View.GONE);
	}
}
