/*
 * Binds article summaries to home list rows built from home_item, reusing a ViewHolder kept in the
 * view tag. Each text field is set only when its source value is non-empty. Titles of posts found
 * on the read list are grayed. Covers load through a shared listener that fades each new URL in.
 */
package com.brabevex.app.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevex.app.MyApplication;
import com.brabevex.app.R;
import com.brabevex.app.base.ListBaseAdapter;
import com.brabevex.app.domain.CustomeSummaryItem;
import com.brabevex.app.utils.DateUtil;
import com.brabevex.app.utils.ImageUtil;
import com.brabevex.app.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class HomeAdapter extends ListBaseAdapter {

	private DisplayImageOptions mImgDio = ImageUtil
			.getDefaultDio(R.drawable.article_default);
	/**
	 * One listener serves all rows, so the 300 ms fade plays only the first time a given cover URL
	 * finishes loading.
	 */
	ImageLoadingListener animateFirstListener = new FadeAnimImageListener(300);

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

		if (mod.uname != null && mod.uname.length() > 0) {
			holde.source.setText(mod.uname);
		}

		// Posts whose tid is on the read list get the gray title color, and the rest get the dark
		// title color. Both branches set a color, so a recycled row never keeps the previous one.
		if (MyApplication.isOnReadedPostList("cache_key_prefix",
				mod.tid + "")) {
			holde.title.setTextColor(parent.getContext().getResources()
					.getColor(R.color.main_gray));
		} else {
			holde.title.setTextColor(parent.getContext().getResources()
					.getColor(R.color.black_title_fold));
		}

		if (mod.title != null && mod.title.length() > 0) {
			holde.title.setText(mod.title);
		}

		if (mod.date != null && mod.date.length() > 0) {
			// The text shown is origin_date turned into a relative time by
			// StringUtils.friendly_time.
			String myDate = StringUtils.friendly_time(DateUtil
					.formatYMDHMSDate(mod.origin_date));
			holde.time.setText(myDate);
		}

		if (mod.category_name != null && mod.category_name.length() > 0) {
			holde.category.setText(Html.fromHtml(mod.category_name));
		}

		if (mod.cover != null && mod.cover.length() > 0) {
			mImgLoad.displayImage(mod.cover, holde.img, mImgDio,
					animateFirstListener);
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
