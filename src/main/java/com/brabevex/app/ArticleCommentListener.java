/*
 * Reuses ArticlePrevListener's activity field, but a click shows the comments of articleInfo
 * through ToastUtil.
 */
package com.brabevex.app;

import android.view.View;

import com.brabevex.app.util.ToastUtil;

/**
 * Opens the comments of the article shown.
 */
class ArticleCommentListener extends ArticlePrevListener {
	ArticleCommentListener(ArticleActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		ToastUtil.showComments(activity, activity.articleInfo);
	}
}
