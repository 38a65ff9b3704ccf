/*
 * Lets the user write a comment or a reply and post it. The target ids and the name being replied
 * to come from the host activity's intent. initData reads them once the input field exists. A
 * KJEmojiFragment supplies the emoji keyboard and the send button, and its send click comes back
 * to onClickSendButton. That method checks network, login and text, then hands the request to
 * HttpUtil with mReplyCallBack. The callback hides the wait dialog and, when the parsed status is
 * a success, returns RESULT_OK and closes the activity.
 */
package com.brabevex.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.brabevex.app.MyApplication;
import com.brabevex.app.R;
import com.brabevex.app.activity.UserInfoActivity;
import com.brabevex.app.base.BaseFragment;
import com.brabevex.app.domain.CommentItemMode;
import com.brabevex.app.emoji.KJEmojiFragment;
import com.brabevex.app.emoji.OnSendClickListener;
import com.brabevex.app.http.HttpUtil;
import com.brabevex.app.reslove.ResolveBaseData2;
import com.brabevex.app.utils.TDevice;
import com.brabevex.app.utils.UIHelper;
import com.brabevex.app.utils.UIUtils;

import net.tsz.afinal.http.AjaxCallBack;

public class ReplyCommentFragment extends BaseFragment implements
		OnSendClickListener {

	public static final String BUNDLE_KEY_COMMENT = "bundle_key_comment";
	public static final String BUNDLE_KEY_TID = "bundle_key_TID";
	public static final String BUNDLE_KEY_ID = "bundle_key_id";
	private String Tid;
	private String Repid;
	public static final String BUNDLE_KEY_COMMENT_ID = "bundle_key_comment_id";
	private String Pid;

	private final KJEmojiFragment emojiFragment = new KJEmojiFragment();
	private String mId;
	private EditText et_content;
	private UserInfoActivity mAcrivity;
	private String uName;
	private CommentItemMode mComment;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a UserInfoActivity, or this cast throws. The reference is used later to
		// set the screen's result and to close it.
		mAcrivity = (UserInfoActivity) activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.heading_back:
			mAcrivity.closeActivity();
			break;

		default:
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Resizing keeps the input and the emoji keyboard above the soft keyboard, and the soft
		// keyboard starts hidden.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		View view = inflater.inflate(R.layout.fragment_user_comment, container,
				false);
		ImageView back = (ImageView) view.findViewById(R.id.heading_back);
		et_content = (EditText) view.findViewById(R.id.emoji_titile_input);
		// 设置点击发送按钮的监听器
		emojiFragment.setOnSendClickListener(this);
		// The emoji keyboard goes into R.id.emoji_keyboard through the activity's fragment
		// manager, not a child manager.
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.emoji_keyboard, emojiFragment).commit();
		back.setOnClickListener(this);
		// Must run after et_content is found, because initData sets its hint.
		initData();
		return view;
	}

	@Override
	public void initData() {
		super.initData();
		// Values come from the activity's intent extras, not from fragment arguments, so any
		// missing extra is null.
		uName = getActivity().getIntent().getStringExtra(BUNDLE_KEY_COMMENT);
		Tid = getActivity().getIntent().getStringExtra(BUNDLE_KEY_TID);
		Repid = getActivity().getIntent().getStringExtra(BUNDLE_KEY_ID);
		Pid = getActivity().getIntent().getStringExtra(BUNDLE_KEY_COMMENT_ID);
		System.out.println("Tid" + Tid + "Repid" + Repid + "Pid" + Pid);
		if (uName == null) {
			et_content.setHint("说点什么吧！");
		} else {
			et_content.setHint("回复：" + uName);
		}
	}

	@Override
	public void onClickSendButton(Editable text) {
		// Checks run in the order network, login, non-empty text. Each failure returns before the
		// wait dialog is shown, so there is no dialog to hide.
		if (!TDevice.hasInternet()) {
			UIUtils.showToastSafe(R.string.network_err);
			return;
		}
		if (!MyApplication.getInstance().isLogin()) {
			UIHelper.showLoginActivity(mAcrivity);
			return;
		}

		// The text is read from et_content rather than from the Editable passed in.
		String content = et_content.getText().toString();
		if (et_content == null || TextUtils.isEmpty(content)) {
			UIUtils.showToastSafe(R.string.tip_comment_content_empty);
			return;
		}
		String token = MyApplication.getUserToken(mAcrivity);
		String uId = MyApplication.getUid(mAcrivity);
		System.out.println("Uid" + uId);
		// An empty or missing reply id or parent id is sent as "0". The fields themselves are
		// overwritten, so a later send reuses "0". Tid gets no default.
		if (TextUtils.isEmpty(Repid)) {
			Repid = "0";
		}
		if (TextUtils.isEmpty(Pid)) {
			Pid = "0";
		}
		showWaitDialog(R.string.progress_commit);
		System.out.println("Repid" + Repid);
		// Arguments go in the order token, Tid, content, Pid, Repid.
		HttpUtil.netSubmitComment(token, Tid, content, Pid, Repid,
				mReplyCallBack);

	}

	@Override
	public void onClickFlagButton() {
	}

	@Override
	public boolean onBackPressed() {
		// With the emoji keyboard open, a back press only hides it and is consumed. Otherwise
		// BaseFragment decides.
		if (emojiFragment.isShowEmojiKeyBoard()) {
			emojiFragment.hideAllKeyBoard();
		} else {
			return super.onBackPressed();
		}
		return true;
	}

	/**
	 * 发表回复
	 */
	protected AjaxCallBack<String> mReplyCallBack = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {
			// ResolveBaseData2 parses the body, and its mStatus picks success or failure. Both
			// branches hide the wait dialog that was opened before the request.
			super.onSuccess(t);
			System.out.println("t" + t.toString());
			ResolveBaseData2 resolve = new ResolveBaseData2(t);
			if (resolve.mStatus) {
				hideWaitDialog();
				UIUtils.showToastSafe("提交评论成功！");
				// RESULT_OK tells the activity that started this screen that a comment was posted.
				mAcrivity.setResult(Activity.RESULT_OK);
				mAcrivity.closeActivity();
			} else {
				hideWaitDialog();
				UIUtils.showToastSafe("提交评论失败！" + resolve.errMsg);
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			// A transport failure also hides the dialog, so the screen is not left blocked.
			hideWaitDialog();
			UIUtils.showToastSafe("提交评论失败！");
		}
	};
}
