/*
 * Binds comment items to list rows and handles liking a comment from its row. getRealView fills
 * each recycled row from a CommentItemMode and wires the like area to a click listener. The
 * listener checks login and ownership before calling updateLikeState. updateLikeState sends the
 * like request and at once raises the item's count and flag. showZanAnim then swaps the icon to
 * the liked drawable when its animation ends.
 */
package com.brabevex.app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevex.app.MyApplication;
import com.brabevex.app.R;
import com.brabevex.app.base.ListBaseAdapter;
import com.brabevex.app.domain.CommentItemMode;
import com.brabevex.app.emoji.InputHelper;
import com.brabevex.app.http.HttpUtil;
import com.brabevex.app.utils.DateUtil;
import com.brabevex.app.utils.ImageUtil;
import com.brabevex.app.utils.StringUtils;
import com.brabevex.app.utils.UIHelper;
import com.brabevex.app.utils.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import net.tsz.afinal.http.AjaxCallBack;

public class CommentAdapter extends ListBaseAdapter {
	
	/**
	 * The context is set from the parent each time a row is bound. The click listener and
	 * updateLikeState read it, so they rely on at least one row having been bound first.
	 */
	private Context context;
	
	private DisplayImageOptions mImgDio = ImageUtil
			.getDefaultDio(R.drawable.bg_photo);

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		context = parent.getContext();
		ViewHolder holde;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.comment_list_item, null);
			holde = new ViewHolder(convertView);
			convertView.setTag(holde);
		} else {
			holde = (ViewHolder) convertView.getTag();
		}
		final CommentItemMode mod = (CommentItemMode) _data.get(position);

		// An empty field is cleared, so a recycled row keeps nothing of its earlier comment.
		if (mod.uname != null && mod.uname.length() > 0) {
			holde.userName.setText(mod.uname);
		} else {
			holde.userName.setText("");
		}
		
		/**
		 * 更新显示赞后评论数
		 */
		if (mod.praise_sum > 0) {
			holde.commentNum.setText(mod.praise_sum + "");
		} else
			holde.commentNum.setText("0");

		if (mod.detail != null && mod.detail.length() > 0) {
			// The HTML is parsed and then flattened back to plain text. That text is what
			// InputHelper.displayEmoji turns into the span that is shown.
			Spanned span = Html.fromHtml(mod.detail);
			span = InputHelper.displayEmoji(parent.getContext().getResources(),
					span.toString());
			holde.content.setText(span);
		} else {
			holde.content.setText("");
		}

		if (mod.date != null && mod.date.length() > 0) {
			String myDate = StringUtils.friendly_time(DateUtil
					.formatYMDHMSDate(mod.date));
			holde.time.setText(myDate);
		} else {
			holde.time.setText("");
		}

		if (mod.avatar != null && mod.avatar.length() > 0) {
			// For the viewer's own comments the avatar comes from the logged-in user rather than
			// the item. A changed avatar therefore shows without reloading the comments.
			if (mod.uid.equals(MyApplication.getInstance().getLoginUid())) {
				// 更新自己头像
				mImgLoad.displayImage(MyApplication.getInstance().getLoginUser().avatar, holde.userImg, mImgDio);
			} else {
				mImgLoad.displayImage(mod.avatar, holde.userImg, mImgDio);
			} 
		} else {
			// An empty URI shows the default avatar and drops a load still running for the row.
			mImgLoad.displayImage(null, holde.userImg, mImgDio);
		}
		
		/**
		 * 更新显示评论赞状态
		 */
		if (MyApplication.getInstance().isLogin() && 1 == mod.is_parise) {
			// This icon appears only while someone is logged in and is_parise is 1. After logout
			// every row falls back to the unliked icon below.
			holde.commentImg.setBackgroundResource(R.drawable.comment_zan);
		} else {
			holde.commentImg.setBackgroundResource(R.drawable.comment_unzan);
		}
		
		// The holder is copied to a final local so the anonymous listener can pass it to
		// updateLikeState.
		final ViewHolder vh = holde;
		holde.ll_CommentZan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyApplication.getInstance().isLogin()) {
					if (mod.uid.equals(MyApplication.getInstance().getLoginUid())) {
						UIUtils.showToastSafe("不能给自己点赞~");
					} else {
						updateLikeState(vh, mod);
					}
				} else {
					UIUtils.showToastSafe("先登陆再赞~");
					UIHelper.showLoginActivity(context);
				}
			}
		});
		return convertView;
	}
	
	/**
	 * This callback is passed to each like request. It adds nothing to the superclass handling, so
	 * the request's result does not change the row.
	 */
	protected AjaxCallBack<String> mCallBack = new AjaxCallBack<String>() {

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
		}
	};
	
	/**
	 * 给评论点赞
	 */
	protected void updateLikeState(ViewHolder vh, CommentItemMode mod) {
		// An item already marked liked only gets a toast, so each loaded item can be liked once.
		if (1 == mod.is_parise) {
			UIUtils.showToastSafe("已点赞！");
		} else {
			String token = MyApplication.getUserToken(context);
			HttpUtil.netCommentZan(token, mod.comment_id, mCallBack);
			/**
			 * 更新显示赞
			 */
			mod.praise_sum += 1;
			// The count is raised and shown before any reply arrives. For example, praise_sum 4
			// becomes 5 the moment the request is sent.
			vh.commentNum.setText("" + mod.praise_sum);
			showZanAnim(vh);
			// Setting the flag makes a later click on the same item stop at the already-liked
			// toast.
			if (0 == mod.is_parise) {
				mod.is_parise = 1;
			}
		}
	}
	
	public void showZanAnim(final ViewHolder vh) {
		// The icon switches to the liked drawable only in onAnimationEnd, so it changes once the
		// animation has finished.
		Animation animation = AnimationUtils.loadAnimation(UIUtils.getContext(),
				R.anim.welcome_loading);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				vh.commentImg.setBackgroundResource(R.drawable.comment_zan);
			}
		});
		vh.commentImg.startAnimation(animation);
	}

	static class ViewHolder {
		public ImageView userImg;
		public ImageView commentImg;
		public TextView userName;
		public TextView time;
		public TextView content;
		public TextView commentNum;
		public LinearLayout ll_CommentZan;

		public ViewHolder(View v) {
			userImg = (ImageView) v.findViewById(R.id.user_img);
			commentImg = (ImageView) v.findViewById(R.id.comment_img);
			userName = (TextView) v.findViewById(R.id.comment_username);
			time = (TextView) v.findViewById(R.id.comment_time);
			content = (TextView) v.findViewById(R.id.comment_content);
			commentNum = (TextView) v.findViewById(R.id.comment_zan);
			ll_CommentZan = (LinearLayout) v.findViewById(R.id.ll_like);
		}
	}
}
