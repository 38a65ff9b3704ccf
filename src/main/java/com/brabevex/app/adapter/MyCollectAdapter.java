/*
 * Binds collected articles to rows using the same home_item layout as the home list.
 * author_nickname fills the source field and article_title fills the title. The date is shown as
 * given without conversion, and category_name is parsed as HTML. The cover is loaded into the
 * image with options built from the article_default drawable.
 */
package com.brabevex.app.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevex.app.R;
import com.brabevex.app.base.ListBaseAdapter;
import com.brabevex.app.domain.CustomeSummaryItem;
import com.brabevex.app.utils.ImageUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class MyCollectAdapter extends ListBaseAdapter {

	private DisplayImageOptions mImgDio = ImageUtil
			.getDefaultDio(R.drawable.article_default);

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder holde;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.home_item, null);
			holde = new ViewHolder(convertView);
			convertView.setTag(holde);
		} else {
			holde = (ViewHolder) convertView.getTag();
		}

		CustomeSummaryItem mod = (CustomeSummaryItem) _data.get(position);

		if (mod.author_nickname != null && mod.author_nickname.length() > 0) {
			holde.source.setText(mod.author_nickname);
		}

		if (mod.article_title != null && mod.article_title.length() > 0) {
			holde.title.setText(mod.article_title);
		}

		if (mod.date != null && mod.date.length() > 0) {
			// The stored date string is shown unchanged, unlike the home list, which turns it into
			// a relative time.
			holde.time.setText(mod.date);
		}

		if (mod.category_name != null && mod.category_name.length() > 0) {
			holde.category.setText(Html.fromHtml(mod.category_name));
		}

		if (mod.cover != null && mod.cover.length() > 0) {
			// No fade listener is passed here, so covers appear without the fade used on the home
			// list.
			mImgLoad.displayImage(mod.cover, holde.img, mImgDio);
		}
		
		return convertView;
	}

	static class ViewHolder {
		public TextView title;
		public TextView category;
		public TextView time;
		public TextView source;
		public ImageView img;

		public ViewHolder(View view) {
			title = (TextView) view.findViewById(R.id.item_title);
			category = (TextView) view.findViewById(R.id.item_category);
			time = (TextView) view.findViewById(R.id.item_time);
			source = (TextView) view.findViewById(R.id.item_source);
			img = (ImageView) view.findViewById(R.id.item_img);
		}
	}
}
