/*
 * Static helpers for the older screens. They show short toasts from string resources, start
 * CommentActivity for an article, and show images through the shared ImageLoader instance.
 */
package com.brabevex.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.Toast;

import com.brabevex.app.CommentActivity;
import com.brabevex.app.json.ArticleInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Toasts, the comments screen of an article and images through the image loader.
 */
public class ToastUtil {

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Opens CommentActivity with the article's comment urls and title.
	 */
	public static void showComments(Activity activity, ArticleInfo info) {
		Intent intent = new Intent(activity, CommentActivity.class);
		// These extra key names are how the comments screen finds the values; renaming one here
		// means the receiver must read the new name.
		intent.putExtra("commenturl", info.commentsurl);
		intent.putExtra("postcommenturl", info.postcommenturl);
		intent.putExtra("title", info.title);
		activity.startActivity(intent);
	}

	public static void loadImage(ImageView view, String url) {
		// The shared ImageLoader must be initialised before this is called, or the library throws.
		ImageLoader.getInstance().displayImage(url, view);
	}
}
