/*
 * Lists the logged-in user's own comments. The name and avatar on every row come from the current
 * login user rather than the item. The comment text, creation time and article title come from
 * each MyCommentItemMode.
 */
package com.brabevex.app.adapter;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevex.app.MyApplication;
import com.brabevex.app.R;
import com.brabevex.app.base.ListBaseAdapter;
import com.brabevex.app.domain.MyCommentItemMode;
import com.brabevex.app.domain.UserInfoMode;
import com.brabevex.app.emoji.InputHelper;
import com.brabevex.app.utils.ImageUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class MyCommentAdapter extends ListBaseAdapter {

	private DisplayImageOptions mImgDio = ImageUtil
			.getDefaultDio(R.drawable.bg_photo);

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder holde;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.my_comment_item, null);
			holde = new ViewHolder(convertView);
			convertView.setTag(holde);
		} else {
			holde = (ViewHolder) convertView.getTag();
		}

		// The login user is fetched on each bind, so a name or avatar change appears the next time
		// rows are bound.
		UserInfoMode user = MyApplication.getInstance().getLoginUser();
		MyCommentItemMode mod = (MyCommentItemMode) _data.get(position);

		if (user.nickname != null && user.nickname.length() > 0) {
			holde.userName.setText(user.nickname);
		}

		if (mod.comment != null && mod.comment.length() > 0) {
			// The comment HTML is parsed and reduced to plain text. That text is then passed to
			// InputHelper.displayEmoji for display.
			Spanned span = Html.fromHtml(mod.comment);
			span = InputHelper.displayEmoji(parent.getContext().getResources(),
					span.toString());
			holde.content.setText(span);
		}

		if (mod.created != null && mod.created.length() > 0) {
			// created is shown as stored, with no relative-time formatting.
			holde.time.setText(mod.created);
		}

		if (mod.title != null && mod.title.length() > 0) {
			holde.title.setText(mod.title);
		}

		if (user.avatar != null && user.avatar.length() > 0) {
			mImgLoad.displayImage(user.avatar, holde.userImg, mImgDio);
		}

		return convertView;
	}

	static class ViewHolder {
		public TextView title;
		public ImageView userImg;
		public TextView userName;
		public TextView time;
		public TextView content;

		public ViewHolder(View v) {
			// These view ids differ from the home rows because this holder maps my_comment_item.
			userImg = (ImageView) v.findViewById(R.id.iv_icon);
			userName = (TextView) v.findViewById(R.id.tv_username);
			time = (TextView) v.findViewById(R.id.tv_time);
			content = (TextView) v.findViewById(R.id.tv_comment);
			title = (TextView) v.findViewById(R.id.tv_title);
		}
	}
}
