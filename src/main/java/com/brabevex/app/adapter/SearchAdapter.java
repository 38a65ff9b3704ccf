/*
 * Shows article search results in home_item rows and marks the search keyword in each title. The
 * keyword is given to the constructor. getRealView colors the keyword's first occurrence in the
 * title red, and shows the plain title when the keyword is absent.
 */
package com.brabevex.app.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevex.app.R;
import com.brabevex.app.base.ListBaseAdapter;
import com.brabevex.app.domain.ArticleSearchItem;
import com.brabevex.app.utils.DateUtil;
import com.brabevex.app.utils.ImageUtil;
import com.brabevex.app.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class SearchAdapter extends ListBaseAdapter {
	
	/**
	 * This is the text to highlight. It is set by the one-argument constructor and read in
	 * getRealView for every row that has a title.
	 */
	private String keywords;
	
	public SearchAdapter() {
		super();
	}

	public SearchAdapter(String key) {
		super();
		keywords = key;
	}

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

		ArticleSearchItem mod = (ArticleSearchItem) _data.get(position);

		if (mod.author_nickname != null && mod.author_nickname.length() > 0) {
			holde.source.setText(mod.author_nickname);
		}

		if (mod.title != null && mod.title.length() > 0){
			// Only the first match is colored. For example, the title "city news" with the keyword
			// "news" gives fstart 5 and fend 9, so characters 5 to 8 turn red.
			int fstart = mod.title.indexOf(keywords);
			int fend = fstart + keywords.length();
			SpannableStringBuilder style = new SpannableStringBuilder(mod.title);
			if(mod.title.indexOf(keywords) != -1){
				// With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end would take the
				// red color, but text inserted at its start would not.
				style.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				holde.title.setText(style);
			} else {
				holde.title.setText(mod.title);
			}
			
		}

		if (mod.addtime != null && mod.addtime.length() > 0) {
			// addtime is turned into a relative time string by StringUtils.friendly_time.
			String myDate = StringUtils.friendly_time(DateUtil
					.formatYMDHMSDate(mod.addtime));
			holde.time.setText(myDate);
		}

		if (mod.category_name != null && mod.category_name.length() > 0) {
			holde.category.setText(Html.fromHtml(mod.category_name));
		}

		if (mod.main_pic != null && mod.main_pic.length() > 0) {
			mImgLoad.displayImage(mod.main_pic, holde.img, mImgDio);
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
