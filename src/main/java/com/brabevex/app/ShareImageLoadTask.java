/*
 * Decodes the image with the editor's loadBitmap in the background and skips this when there is no
 * path. The same bitmap goes to the small preview, which becomes visible only now, and to the
 * large imageView, whose visibility the click listener controls.
 */
package com.brabevex.app;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

/**
 * Loads the editor's image file off the main thread into the preview and the large image.
 */
class ShareImageLoadTask extends AsyncTask<Void, Void, Bitmap> {

	private ShareEditerActivity host;

	ShareImageLoadTask(ShareEditerActivity host) {
		this.host = host;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return host.shareImagePath == null ? null : host.loadBitmap(host.shareImagePath);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			ImageView preview = (ImageView) host.findViewById(R.id.share_editer_image);
			preview.setImageBitmap(bitmap);
			preview.setVisibility(View.VISIBLE);
			host.imageView.setImageBitmap(bitmap);
		}
	}
}
