/*
 * Keeps TopBarHideListener's empty start and repeat callbacks and changes only the end, making the
 * bar VISIBLE once the slide-in finishes.
 */
package com.brabevex.app;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the top bar when its slide-in ends.
 */
class TopBarShowListener extends TopBarHideListener {
	TopBarShowListener(ArticleActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.topBar.setVisibility(View.VISIBLE);
	}
}
