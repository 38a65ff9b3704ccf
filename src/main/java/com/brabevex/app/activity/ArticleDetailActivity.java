/*
 * Shows one article, chosen by the "tid" extra. onCreate builds the views, then getContent shows
 * any cached ArticleDetailMode at once and still asks the server for a fresh copy. initData is the
 * one place that stores the detail, sets the favorite icon, renders the HTML into the WebView and
 * raises the comment count. A successful network load also rewrites the cache, and mHandler hides
 * the loading layout 500 ms later. Clicks go through one gate and then open comments, add or
 * remove the favorite, send a like (recorded in DBHelper) or open a share popup. Leaving goes
 * through selectFinish.
 */
package com.brabevex.app.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevex.app.MyApplication;
import com.brabevex.app.R;
import com.brabevex.app.base.BaseActivity;
import com.brabevex.app.cache.CacheManager;
import com.brabevex.app.domain.ArticleDetailMode;
import com.brabevex.app.http.HttpUtil;
import com.brabevex.app.reslove.ArticleDetailMsgResolve;
import com.brabevex.app.reslove.ResolveBaseData;
import com.brabevex.app.reslove.ResolveBaseData2;
import com.brabevex.app.sql.DBHelper;
import com.brabevex.app.utils.TDevice;
import com.brabevex.app.utils.UIHelper;
import com.brabevex.app.utils.UIUtils;
import com.brabevex.app.widget.EmptyLayout;
import com.brabevex.app.widget.SildingFinishLayout;
import com.library.image.DownImageUtil;
import com.library.image.ImageCallBack;
import com.library.image.ImageInfo;
import com.library.util.ShareListener;
import com.library.util.ShareUtil;
import com.library.view.SharePopupView;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 文章详情
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class ArticleDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Message code that network() posts after a successful load; handleMessage hides the loading
	 * layout only when mDetail is set by then.
	 */
	protected static final int LOADING_SUCESSS = 0x17;

	private ImageView mBack;

	private ArticleDetailMode mDetail;

	private WebView mWebView;

	private RelativeLayout mCommentBtn;

	private RelativeLayout mLikeBtn;

	private RelativeLayout mZanBtn;

	private RelativeLayout mGoComment;

	private ImageView mShareBtn;

	private ImageView mIvZan;

	private ImageView mCollect;

	/**
	 * Article id from the "tid" extra; it keys the cache entry, the local like record and every
	 * request this screen makes.
	 */
	protected String mTid;

	/**
	 * Comment count as a string from the "comment_count" extra; initData parses it, so it must be
	 * set before getContent runs.
	 */
	protected String mCount;

	private EmptyLayout mEmptyLayout;

	private TextView mCommentNum;

	protected String getPid;

	public int getFloorNum;

	private LinearLayout parent;

	private boolean is_open; // MainActivity 是否已打开

	protected PopupWindow popupWindow;

	private SharePopupView mPop;

	/**
	 * Chooses in handleFavoriteOrNot whether a tap removes or adds the favorite; set from
	 * iscollect and after each successful request.
	 */
	private boolean mIsFavorited;

	private SildingFinishLayout mSilde;

	/** 是否 顶踩了文章 **/
	private boolean mZan;

	protected boolean isPopToShow = true;

	/**
	 * Built as a field on the main thread, so it uses that thread's looper and handleMessage may
	 * touch views.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case LOADING_SUCESSS:
				if (null != mDetail) {
					mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
				}
				break;
			}

		}
		
	};

	private Boolean islandport = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_detail_layout2);
		mTid = getIntent().getStringExtra("tid");
		mCount = getIntent()
				.getStringExtra("comment_count");
		// Looks up whether this tid is already recorded as liked in the local database; it only
		// picks the starting icon.
		mZan = DBHelper.checkTid(mTid);

		findView();
		getContent();

	}

	@SuppressLint("JavascriptInterface")
	public void findView() {

		mBack = (ImageView) findViewById(R.id.iv_back);
		mSilde = (SildingFinishLayout)findViewById(R.id.silde);

		parent = (LinearLayout) findViewById(R.id.parent);
		mShareBtn = (ImageView) findViewById(R.id.iv_share);
		mCommentBtn = (RelativeLayout) findViewById(R.id.ll_comment_btn);
		mLikeBtn = (RelativeLayout) findViewById(R.id.ll_like_btn);
		mZanBtn = (RelativeLayout) findViewById(R.id.ll_zan_btn);

		mGoComment = (RelativeLayout) findViewById(R.id.rl_coment);
		mEmptyLayout = (EmptyLayout) findViewById(R.id.loading_layout);
		mWebView = (WebView) findViewById(R.id.my_web);

		mIvZan = (ImageView) findViewById(R.id.iv_zan);
		mCollect = (ImageView) findViewById(R.id.action_favor);
		mCommentNum = (TextView) findViewById(R.id.comment_num);
		// Read from the application store with default false; selectFinish uses it to decide
		// whether the main page must be started.
		is_open = MyApplication.get("MainActivity_IS_OPEN", false);

		// The extra is absent when the caller sent no count; "0" keeps Integer.parseInt in
		// initData from getting null.
		if (mCount == null) {
			mCount = "0";
		}
		mCommentNum.setText(mCount);

		if (mIvZan != null && mZan) {
			mIvZan.setImageDrawable(getResources().getDrawable(
					R.drawable.article_liked));
		} else {
			mIvZan.setImageDrawable(getResources().getDrawable(
					R.drawable.article_detail_like));
		}
				
		UIHelper.initWebView(mWebView);
		
		// The layout stays loading until mHandler hides it after a network load, or a failed load
		// moves it on.
		mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				selectFinish();
			}
		});
		
		// Sliding the page away closes it the same way as the back button, and a left scroll opens
		// the comment list for this article.
		mSilde.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
			
			@Override
			public void onSildingFinish() {
				selectFinish();
			}

			@Override
			public void onLeftScroll() {
				UIHelper.showArticleComment(ArticleDetailActivity.this, UserActiveActivity.ARTICLE_COMMENT, mTid);
			}
		});
		mGoComment.setOnClickListener(this);
		mZanBtn.setOnClickListener(this);
		mShareBtn.setOnClickListener(this);
		mCommentBtn.setOnClickListener(this);
		mLikeBtn.setOnClickListener(this);
	}

	public void getContent() {
		// Cache entry keyed by "ArticleDetailActivity" plus tid; a hit is rendered at once, but
		// the loading layout stays until network() answers.
		mDetail = (ArticleDetailMode) CacheManager
				.readObject(this, getCacheString());
		if (mDetail != null) {
			initData(mDetail);
		}
		// Runs on every open, cache hit or not, so the cached copy is always refreshed when the
		// server answers.
		network();
	}

	private String getCacheString() {
		return "ArticleDetailActivity" + mTid;
	}

	protected void initData(ArticleDetailMode detail) {
		this.mDetail = detail;
		fillUI();
		fillWebViewBody();

		// The shown count only rises: extra "12" with reply 15 shows 15, while reply 10 keeps 12.
		// A non-numeric extra makes parseInt throw here.
		if (mDetail.reply > Integer.parseInt(mCount)) {
			mCount = mDetail.reply + "";
			mCommentNum.setText(mDetail.reply + "");
		}
	}

	public void selectFinish() {

		// Both branches finish. Only when the main page is not open is it started, so the user
		// lands on it instead of leaving the app.
		if (is_open) {
			finish();
		}

		else {
			finish();
			UIHelper.showMainPage(this);
		}
	}

	private void fillUI() {
		// Only iscollect 0 or 1 is handled; any other value leaves both the icon and mIsFavorited
		// as they were.
		if (mDetail.iscollect == 0) {
			mCollect.setImageDrawable(getResources().getDrawable(
					R.drawable.article_uncollect));
			mIsFavorited = false;
		} else if (1 == mDetail.iscollect) {
			mIsFavorited = true;
			mCollect.setImageDrawable(getResources().getDrawable(
					R.drawable.article_collected));
		}

	}

	/**
	 * 拼apper 和 body 显示内容
	 */
	private void fillWebViewBody() {
		// Builds the page as a title div, then a meta line of date and "pname | author", then the
		// raw detail HTML. The result passes through the three UIHelper rewrites in this order
		// before a script is appended that stores getAllImgSrc over the body in allImgUrls.
		StringBuffer body = new StringBuffer();
		body.append(String.format("<div class='title'>%s</div>",
				mDetail.title));
		body.append(String.format(
				"<div class='art-mess'>" + "<span class='time'>%s</span>"
						+ "<span class='time'>%s | %s</span>" + "</div>",
				mDetail.date, mDetail.pname, mDetail.author));
		body.append(mDetail.detail);
		body = new StringBuffer(UIHelper.clearFontSize(body.toString()));
		
		body = new StringBuffer(UIHelper.appendStyle(body.toString()));
		
		body = new StringBuffer(UIHelper.setHtmlCotentSupportImagePreview(body
				.toString()));
		
		body.append("<script type=\"text/javascript\"> var allImgUrls = getAllImgSrc(document.body.innerHTML);</script>");
		
		// Registered on the WebView before the content is loaded, so it is in place when the page
		// first runs.
		UIHelper.addWebImageShow(this, mWebView);

		// 更新界面
		mWebView.loadDataWithBaseURL(null, body.toString(), "text/html",
				"utf-8", null);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// WebView.onPause is found and called by reflection; any failure is only printed, so the
		// activity's own pause still completes.
		try {
			mWebView.getClass()
					.getMethod("onPause", (Class[]) null)
					.invoke(mWebView, (Object[]) null);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Same reflective call for onResume, paired with onPause; a failure is printed and
		// ignored.
		try {
			mWebView.getClass()
					.getMethod("onResume", (Class[]) null)
					.invoke(mWebView, (Object[]) null);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * favorite、 cancel favorite
	 * 
	 */
	
	public void handleFavoriteOrNot() {
		// Without a login, only the login screen opens and no request is sent.
		if (!MyApplication.getApplication().isLogin()) {
			UIHelper.showLoginActivity(this);
		} else {
			String token = MyApplication.getUserToken(ArticleDetailActivity.this);
			// The current flag picks remove or add; each callback below closes the wait dialog on
			// success, on failure and on a parse exception.
			if (mIsFavorited) {
				showWaitDialog(R.string.progress_delcollect);
				HttpUtil.netDelFav(token, mTid + "", mDelFavoriteHandler);
			} else {
				showWaitDialog(R.string.progress_collect);
				HttpUtil.netAddFav(token, mTid + "", mAddFavoriteHandler);
			}
		}
	}

	/**
	 * Success depends on the parsed status. Only then are the flag, onFavoriteChanged and the icon
	 * updated; the icon is found again by the same id as mCollect. A parse exception closes the
	 * dialog and only logs.
	 */
	protected AjaxCallBack<String> mAddFavoriteHandler = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {

			super.onSuccess(t);

			try {
				hideWaitDialog();
				ResolveBaseData2 reslove = new ResolveBaseData2(t);
				if (reslove.mStatus) {

					UIUtils.showToastSafe(R.string.add_favorite_success);
					mIsFavorited = true;
					onFavoriteChanged(true);
					ImageView ivCollect = (ImageView) ArticleDetailActivity.this
							.findViewById(R.id.action_favor);
					ivCollect.setImageResource(R.drawable.article_collected);
				} else
					UIUtils.showToastSafe(R.string.add_favorite_faile);
			} catch (Exception e) {
				hideWaitDialog();
				e.printStackTrace();
			}

		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			hideWaitDialog();
			UIUtils.showToastSafe(R.string.add_favorite_faile);

		}

	};

	/**
	 * Mirror of the add handler: a true status clears the flag and shows the uncollected icon; a
	 * false status or transport failure shows the failure toast.
	 */
	protected AjaxCallBack<String> mDelFavoriteHandler = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);

			try {
				hideWaitDialog();
				ResolveBaseData2 reslove = new ResolveBaseData2(t);
				if (reslove.mStatus) {
					UIUtils.showToastSafe(R.string.del_favorite_success);
					mIsFavorited = false;
					onFavoriteChanged(false);
					ImageView ivCollect = (ImageView) ArticleDetailActivity.this
							.findViewById(R.id.action_favor);
					ivCollect.setImageResource(R.drawable.article_uncollect);
				} else {
					UIUtils.showToastSafe(R.string.del_favorite_faile);
				}
			} catch (Exception e) {
				e.printStackTrace();
				hideWaitDialog();

			}

		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			hideWaitDialog();
			UIUtils.showToastSafe(R.string.del_favorite_faile);

		};

	};

	/**
	 * Sets the flag and notifies without touching the icon, unlike the request handlers above.
	 */
	protected void notifyFavorite(boolean favorite) {
		mIsFavorited = favorite;
		onFavoriteChanged(favorite);
	}

	private void onFavoriteChanged(boolean favorite) {
	}

	public void handleZan() {
		// The local record blocks repeat likes, so the server is asked only for a tid not yet
		// recorded. onClick has already ensured that mDetail is loaded.
		if (DBHelper.checkTid(mDetail.tid + "")) {
			UIUtils.showToastSafe(R.string.has_laud);
		} else {
			showWaitDialog(R.string.progress_article_zan);
			HttpUtil.netLaud(mDetail.tid + "", mZanCallback);
		}
	}

	protected AjaxCallBack<String> mZanCallback = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {

			super.onSuccess(t);

			try {
				ResolveBaseData reslove = new ResolveBaseData(t);
				// Success is errCode 200. Only then is the tid recorded, so a failed like can be
				// tried again later. mZan is not changed here.
				if (reslove.errCode == 200) {
					hideWaitDialog();
					UIUtils.showToastSafe(R.string.laud_ok);
					DBHelper.addTid(mDetail.tid + "");
					mIvZan.setImageResource(R.drawable.article_liked);

				} else {
					hideWaitDialog();
					UIUtils.showToastSafe(R.string.laud_error);
				}
			} catch (Exception e) {
				e.printStackTrace();
				hideWaitDialog();
				UIUtils.showToastSafe(R.string.laud_error);

			}

		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			hideWaitDialog();
			UIUtils.showToastSafe(R.string.laud_error);

		}
	};

	/**
	 * A new popup is built on every share, with its favorite button hidden; the chosen target is
	 * passed to ShareUtil.
	 */
	public void share() {
		mPop = new SharePopupView(ArticleDetailActivity.this,
				findViewById(android.R.id.content));
		mPop.goneFavBtn();
		mPop.setOnClickListener(new SharePopupView.OnShareItemClickListener() {

			@Override
			public void itemListener(String target) {
				if (mPop != null && mPop.isShowing()) {
					mPop.dismiss();
				}

				// With a cover, the image is first downloaded at the app's WIDTH by HEIGHT, and
				// the share happens in the callback, which closes the wait dialog. Without a
				// cover, the share goes out at once with no image.
				if (mDetail.cover != null
						&& !TextUtils.isEmpty(mDetail.cover)) {
					
					ImageInfo info = new ImageInfo();
					info.setRect(MyApplication.WIDTH, MyApplication.HEIGHT);
					
					DownImageUtil.getInstance().getBitmap(mDetail.cover, new ImageCallBack() {
						@Override
						public void getBitMap(Bitmap bit) {
							super.getBitMap(bit);
							hideWaitDialog();
							ShareUtil.share(mDetail.summary, mDetail.title,
									mDetail.url, target, bit,
									ArticleDetailActivity.this, new ShareListener(ArticleDetailActivity.this, bit));
						}
					}, info, ArticleDetailActivity.this);
					showWaitDialog("正在分享中..");

				} else {
					ShareUtil.share(mDetail.summary, mDetail.title,
							mDetail.url, target, null,
							ArticleDetailActivity.this, new ShareListener(ArticleDetailActivity.this, null));

				}
			}

			@Override
			public void favListener() {
			}
		});
		mPop.show();
	}

	/**
	 * Returns whatever HttpUtil.netArticleDetails returns. A failure or a refusal uncovers any cached
	 * copy, or else shows the network error.
	 */
	public int network() {
		String token = MyApplication.getUserToken(this);
		return HttpUtil.netArticleDetails(mTid, token,
				new AjaxCallBack<String>() {
					public void onSuccess(String t) {
						super.onSuccess(t);
						ArticleDetailMsgResolve resolve = new ArticleDetailMsgResolve(
								t);
						// A true status with a null detail returns early and leaves the layout as
						// it is. Otherwise initData runs before the cache is written.
						if (resolve.mStatus) {
							if (resolve.detail == null) {
								return;
							}
							initData(resolve.detail);
							CacheManager.saveObject(ArticleDetailActivity.this,
									resolve.detail, getCacheString());
							Message msg = Message.obtain();
							msg.what = LOADING_SUCESSS;// 通知更新ui
							// The layout is hidden later through mHandler, 500 ms after the page
							// was loaded.
							mHandler.sendMessageDelayed(msg, 500);

						} else {
							mEmptyLayout.setErrorType(mDetail != null ? EmptyLayout.HIDE_LAYOUT : EmptyLayout.NETWORK_ERROR);
						}
					};

					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// A cached copy is uncovered; with none, the network error shows.
						mEmptyLayout.setErrorType(mDetail != null ? EmptyLayout.HIDE_LAYOUT : EmptyLayout.NETWORK_ERROR);
					};
				});

	}

	@Override
	public void onBackPressed() {
		// Marks the result as RESULT_OK before the default back handling finishes the activity.
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is detached from its parent layout and cleared before destroy, after the
		// activity's own teardown.
		if (mWebView != null) {
			parent.removeView(mWebView);
			mWebView.removeAllViews();
			mWebView.destroy();
		}
	}

	@Override
	public void onClick(View v) {
		// Every button passes two checks first: a connection, then a loaded detail with an
		// htmlUrl. Failing either shows a toast, and nothing else happens, including opening
		// comments.
		if (!TDevice.hasInternet()) {
			UIUtils.showToastSafe("请检查网络");
			return;
		}

		if (mDetail == null || mDetail.htmlUrl == null) {
			UIUtils.showToastSafe("内容加载失败...");
			return;
		}

		switch (v.getId()) {
		case R.id.rl_coment:
			UIHelper.showArticleReplyComment(this,
					UserActiveActivity.ARTICLE_COMMENT, mTid, "reply");
			break;

		case R.id.ll_comment_btn:
			UIHelper.showArticleComment(ArticleDetailActivity.this,
					UserActiveActivity.ARTICLE_COMMENT, mTid);
			break;

		case R.id.ll_like_btn:
			handleFavoriteOrNot();
			break;

		case R.id.ll_zan_btn:
			handleZan();
			break;

		case R.id.iv_share:
			share();
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and sent to selectFinish, so it does not reach the default
		// back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			selectFinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
