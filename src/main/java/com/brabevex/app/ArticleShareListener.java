/*
 * Builds the ShareToActivity intent from the shown articleInfo, passing the title, text and url as
 * they are.
 */
package com.brabevex.app;

import android.content.Intent;
import android.view.View;

import com.brabevex.app.json.ArticleInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Opens ShareToActivity for the article shown (share_type 5: title, text, url and, when the image
 * loader holds the article's image on disc, that file).
 */
class ArticleShareListener extends ArticlePrevListener {
	ArticleShareListener(ArticleActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		ArticleInfo info = activity.articleInfo;
		Intent intent = new Intent(activity, ShareToActivity.class);
		intent.putExtra("share_type", 5);
		intent.putExtra("share_title", info.title);
		intent.putExtra("share_content", info.weibotext);
		intent.putExtra("share_url", info.url);
		// The image path is added only when the article has an image url and the disc cache
		// already holds a file for it, so nothing is downloaded here; otherwise share_image is
		// absent.
		if (info.weiboimg != null) {
			File file = ImageLoader.getInstance().getDiscCache().get(info.weiboimg);
			if (file.exists()) {
				intent.putExtra("share_image", file.getPath());
			}
		}
		activity.startActivity(intent);
	}
}
