/*
 * Shows the paged comment list for the article whose tid comes from the host activity's intent,
 * and lets the user post a comment or reply to one through an embedded emoji keyboard fragment.
 * Loading, paging and caching run through the BaseListFragment hooks getCacheKeyPrefix,
 * sendRequestData, parseList and readList. Tapping a row opens a popup that copies the comment or
 * starts a reply. Starting a reply stores the chosen CommentItemMode as the input field's tag, and
 * that tag decides whether a send becomes a reply and what the back key does. Every send shares
 * one callback, which refreshes the list on success.
 */
package com.brabevex.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brabevex.app.MyApplication;
import com.brabevex.app.R;
import com.brabevex.app.adapter.CommentAdapter;
import com.brabevex.app.base.BaseListFragment;
import com.brabevex.app.base.ListBaseAdapter;
import com.brabevex.app.domain.CommentItemMode;
import com.brabevex.app.emoji.KJEmojiFragment;
import com.brabevex.app.emoji.OnSendClickListener;
import com.brabevex.app.http.HttpUtil;
import com.brabevex.app.reslove.CommentListResolve;
import com.brabevex.app.reslove.ResolveBaseData2;
import com.brabevex.app.utils.HTMLUtil;
import com.brabevex.app.utils.TDevice;
import com.brabevex.app.utils.UIHelper;
import com.brabevex.app.utils.UIUtils;
import com.brabevex.app.widget.CustomPopupWindow;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.AjaxCallBack;

public class ArticleCommentFragment extends BaseListFragment implements OnSendClickListener {

	/**
	 * Combined with the tid and a fixed suffix to form this screen's cache key.
	 */
	private static final String BLOG_CACHE_KEY_PREFIX = "comment_list";

	/**
	 * Intent extra key. Only the value "reply" makes onResume focus the input and raise the
	 * keyboard.
	 */
	public static final String BUNDLE_ONLY_REPLY = "bundle_only_reply";

	/**
	 * Article id read from the activity intent in onCreate. It is used in the cache key, the list
	 * request and every comment submission.
	 */
	private String mTid;

	private String mReply;

	private CustomPopupWindow mPopupWindow;

	// 回复评论
	private String Pid;

	private String Repid;

	private String uName;

	/**
	 * One emoji keyboard instance per fragment. Its EditText's tag holds the comment being replied
	 * to, or null for a new top-level comment.
	 */
	private final KJEmojiFragment emojiFragment = new KJEmojiFragment();

	/**
	 * Stays null unless onResume ran in reply mode, which is why onPause checks it before
	 * cancelling.
	 */
	private Timer timer;

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ArticleCommentFragment");
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected String getCacheKeyPrefix() {
		// For example, tid "42" gives "comment_list_42_Owner", so each article caches its comments
		// separately.
		return BLOG_CACHE_KEY_PREFIX + "_" + mTid + "_Owner";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_comment_listview;
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.fragment_comment_listview;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both values come from the hosting activity's intent, not from fragment arguments, so
		// they follow whatever started the activity.
		mTid = getActivity().getIntent().getStringExtra("tid");
		mReply = getActivity().getIntent().getStringExtra(BUNDLE_ONLY_REPLY);
		// Keeps the keyboard hidden on entry and resizes the window when it appears, so the bottom
		// input stays visible.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		emojiFragment.setOnSendClickListener(this);
		// Places the emoji keyboard into the activity's emoji_keyboard container. That container
		// must exist in the host layout.
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.emoji_keyboard, emojiFragment).commit();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ArticleCommentFragment");

		// Compared with the constant first, so a missing extra (null) simply skips reply mode.
		if ("reply".equals(mReply)) {
			emojiFragment.getEditText().requestFocus();
			// The keyboard is requested 500 ms after focus is taken. The task runs on the Timer's
			// own thread, so the manager is taken here; each resume in reply mode creates a new
			// Timer, and onPause cancels it.
			final InputMethodManager inputManager = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					inputManager.showSoftInput(emojiFragment.getEditText(), InputMethodManager.SHOW_FORCED);
					inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
			}, 500);

		}
	}

	@Override
	protected void onSildeRight() {
		super.onSildeRight();
		// 滑动到最右侧的时候隐藏软键盘
		TDevice.hideSoftKeyboard(emojiFragment.getEditText());
		getActivity().finish();
	}

	@Override
	protected ListBaseAdapter getListAdapter() {
		// Sets the empty-state image and tip before the base class uses the adapter, so an article
		// with no comments shows this prompt.
		mErrorLayout.setEmptyImage(R.drawable.article_nocomment);
		mErrorLayout.setEmptyTip("别走，留下你的态度");
		return new CommentAdapter();
	}

	@Override
	protected CommentListResolve parseList(String json) throws Exception {
		return new CommentListResolve(json);
	}

	@Override
	protected CommentListResolve readList(Serializable seri) {
		// Turns a cached Serializable back into the list. It must match the type that parseList
		// produces.
		return (CommentListResolve) seri;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			int position, long id) {
		// The position is reduced by one before the adapter lookup, so list position 1 reads
		// adapter item 0.
		final CommentItemMode mode = (CommentItemMode) mAdapter
				.getItem(position - 1);
		if (mode != null) {

			mPopupWindow = new CustomPopupWindow(getActivity(),
					R.layout.pop);
			// Example: a screen 1080 px wide and a popup 600 px wide give a surplus of 480 and an
			// xoff of 240. When the row starts at the left edge, that centres the popup.
			int PopupW = mPopupWindow.getWidth();
			mPopupWindow.setHeight(mPopupWindow.getHeight());
			int surplus = getResources().getDisplayMetrics().widthPixels
					- PopupW;
			int xoff = surplus / 2;
			// showAsDropDown anchors below the row, so the negative yoff lifts the popup by its
			// own height plus half the row. With a popup 120 px tall and a row 200 px tall, it
			// moves up 220 px.
			int yoff = mPopupWindow.getHeight() + view.getHeight() / 2;// view.getHeight()/2是动态的偏移量，加刚才的距离为整个Popupwindow的偏移量
			// 设置Popupwindow显示位置（相对于某个控件）
			mPopupWindow.showAsDropDown(view, xoff, -yoff);

			// The copy and reply buttons are looked up inside the inflated pop layout.
			View mView = mPopupWindow.getView();
			TextView mComment = (TextView) mView
					.findViewById(R.id.btn_comment);
			TextView mCopy = (TextView) mView.findViewById(R.id.btn_copy);

			// Copies the comment with its HTML tags stripped, then closes the popup.
			mCopy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TDevice.copyTextToBoard(HTMLUtil.delHTMLTag(mode.detail));
					if (mPopupWindow != null) {
						mPopupWindow.dismiss();
					}
				}
			});
			// Switches the input into reply mode for this comment. The tag set here later routes
			// the send to handleReplyComment, and the hint names the user being replied to.
			mComment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);

					emojiFragment.showSoftKeyboard(); // 默认弹出系统键盘
					emojiFragment.getEditText().setTag(mode);
					emojiFragment.getEditText().setHint("回复：" + mode.uname);
					if (mPopupWindow != null) {
						mPopupWindow.dismiss();
					}
				}
			});

		}
	}

	/**
	 * Submits a reply to an existing comment. It passes that comment's comment_id and uid, where
	 * sendReply passes "0" for both. Empty text only shows a toast and sends nothing.
	 */
	private void handleReplyComment(final CommentItemMode mode,
			final String comment) {
		if (TextUtils.isEmpty(comment)) {
			UIUtils.showToastSafe("评论内容不能为空！");
		} else {
			showWaitDialog(R.string.progress_commit);
			String token = MyApplication.getUserToken(getActivity());
			if (TextUtils.isEmpty(Repid)) {
				Repid = "0";
			}
			if (TextUtils.isEmpty(Pid)) {
				Pid = "0";
			}
			HttpUtil.netSubmitComment(token, mTid, comment, mode.comment_id,
					mode.uid, mReplyCallBack);
			// The input is cleared as soon as the request is issued, before the response arrives.
			emojiFragment.clean();
		}
	}


	/**
	 * Posts a new top-level comment. "0" for both the parent comment and the target user marks it
	 * as a reply to no one.
	 */
	private void sendReply(final String comment) {
		if (TextUtils.isEmpty(comment)) {
			UIUtils.showToastSafe("评论内容不能为空！");
		} else {
			showWaitDialog(R.string.progress_submit);
			String token = MyApplication.getUserToken(getActivity());
			HttpUtil.netSubmitComment(token, mTid, comment, "0", "0",
					mReplyCallBack);
			emojiFragment.clean();
		}
	}

	/**
	 * Shared by both send paths. It always hides the wait dialog. A true status refreshes the list
	 * so the new comment appears, and a false status shows the server's errMsg.
	 */
	protected AjaxCallBack<String> mReplyCallBack = new AjaxCallBack<String>() {

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			ResolveBaseData2 reslove = new ResolveBaseData2(t);
			if (reslove.mStatus) {
				hideWaitDialog();
				UIUtils.showToastSafe("提交评论成功！");
				onRefresh(mListView);
			} else {
				hideWaitDialog();
				UIUtils.showToastSafe("提交评论失败！" + reslove.errMsg);
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			hideWaitDialog();
			UIUtils.showToastSafe("提交评论失败！");
		}
	};

	@Override
	protected void sendRequestData() {
		String token = MyApplication.getUserToken(getActivity());
		// Requests the page in mCurrentPage with the base class's mCallBack, which is expected to
		// hand the JSON to parseList.
		HttpUtil.netGetCommentList(token, mTid, mCurrentPage, mCallBack);
	}

	/**
	 * 表情键盘显示时先收起；处于回复状态时取消回复；否则交给父类处理。
	 * 
	 * @return 是否已处理返回事件
	 */
	@Override
	public boolean onBackPressed() {

		// Starts as true, so the first two branches report the back press as handled without
		// leaving the screen.
		boolean ifBack = true;

		if (emojiFragment.isShowEmojiKeyBoard()) {
			emojiFragment.hideAllKeyBoard();
		} else if (emojiFragment.getEditText().getTag() != null) {
			emojiFragment.getEditText().setTag(null);
			emojiFragment.getEditText().setHint("说点什么吧");
		} else {
			ifBack = super.onBackPressed();
		}

		return ifBack;
	}

	@Override
	public void onClickSendButton(Editable text) {
		// Checks run in order: network first, then login, and only then is the text sent. Without
		// a login, the login screen opens and nothing is sent.
		if (!TDevice.hasInternet()) {
			UIUtils.showToastSafe(R.string.network_err);
			return;
		}
		if (!MyApplication.getInstance().isLogin()) {
			UIUtils.showToastSafe("请先登陆！");
			UIHelper.showLoginActivity(getActivity());
			return;
		}
		// 回复
		if (emojiFragment.getEditText().getTag() != null) {
			// A non-null tag means a reply was started from the popup and not cancelled with the
			// back key.
			handleReplyComment(
					(CommentItemMode) emojiFragment.getEditText().getTag(), text
							.toString());
		} else {
			sendReply(text.toString());
		}
	}

	@Override
	public void onClickFlagButton() {

	}
}
