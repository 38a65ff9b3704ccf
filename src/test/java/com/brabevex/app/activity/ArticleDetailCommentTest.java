/*
 * Exercises the article detail screen and the comment screens under Robolectric, with a NewsServer
 * and an emptied app database for each test. It checks the rendered HTML, toasts and started
 * intents, and the server's JSON read through plain URL requests. detail waits until the WebView
 * has HTML, comments waits for the expected list rows, and clickAndWait waits for a given string
 * resource as a toast, so each assertion runs after its asynchronous reply. One test stops and
 * restarts the server partway through to compare the cached copy with a network failure.
 */
package com.brabevex.app.activity;

import static com.brabevex.app.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevex.app.ImageActivity;
import com.brabevex.app.MyApplication;
import com.brabevex.app.R;
import com.brabevex.app.TestSupport;
import com.brabevex.app.adapter.ArticleDetailAdapter;
import com.brabevex.app.base.ListBaseAdapter;
import com.brabevex.app.domain.ArticleDetailContentMode;
import com.brabevex.app.domain.ArticleMode;
import com.brabevex.app.domain.CommentItemMode;
import com.brabevex.app.fragment.OnWebViewImageListener;
import com.brabevex.app.sql.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

/** An article's detail and its comments, against the news server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailCommentTest {
	/**
	 * The application instance, used as the Context for intents, strings and DBHelper.
	 */
	private final MyApplication app = MyApplication.getInstance();
	/**
	 * Set by login and passed to the server to read per-user fields such as iscollect and
	 * is_parise.
	 */
	private String token;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		// Clears the database before each test, so an article cached by an earlier test cannot
		// show up.
		new DBHelper(app).clearData();
	}

	@After
	public void tearDown() {
		TestSupport.stopServer();
	}

	private String get(String path) throws Exception {
		// Reads the server directly at base_url plus path, without going through the app;
		// readAllBytes needs Java 9 or later.
		return new String(new URL(app.getString(R.string.base_url) + path).openStream().readAllBytes(), "UTF-8");
	}

	private void login() throws Exception {
		token = TestSupport.loginDemo().token;
	}

	private ArticleDetailActivity detail(String tid, String count) throws Exception {
		ArticleDetailActivity a = Robolectric.buildActivity(ArticleDetailActivity.class, new Intent(app,
				ArticleDetailActivity.class).putExtra("tid", tid).putExtra("comment_count", count)).setup().get();
		// The screen counts as ready once loadDataWithBaseURL has been called on its WebView, as
		// recorded by the shadow.
		idleUntil(() -> shadowOf(web(a)).getLastLoadDataWithBaseURL() != null);
		return a;
	}

	private static WebView web(Activity a) {
		return a.findViewById(R.id.my_web);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String started(Activity a) {
		// getNextStartedActivity consumes the intent, so each call sees the next intent started.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	private void clickAndWait(View v, int toast) throws Exception {
		v.performClick();
		// The wait fails after 10 s if the toast for this string resource never appears.
		idleUntil(() -> app.getString(toast).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void detailShowsServerArticleThenCachedCopyAndCountOnlyRises() throws Exception {
		ArticleDetailActivity a = detail("1", null);
		String html = shadowOf(web(a)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("折叠屏手机进入第三代") && html.contains("厂商说折痕几乎看不到了"));
		// Without a comment_count extra, the count shown is the server's, 2 for this article.
		assertEquals("2", text(a.getWindow().getDecorView(), R.id.comment_num));
		TestSupport.stopServer();
		// stopServer destroyed the ImageLoader, so it is configured again before the next screen
		// is opened.
		MyApplication.initImageLoader(app);
		// With the server down, the article comes from the copy cached by the first visit, and the
		// comment_count extra of 9, above the server's 2, is shown.
		ArticleDetailActivity cached = detail("1", "9");
		assertTrue(shadowOf(web(cached)).getLastLoadDataWithBaseURL().data.contains("折叠屏手机进入第三代"));
		assertEquals("9", text(cached.getWindow().getDecorView(), R.id.comment_num));
		// The failed request uncovers the cached copy; with no copy, the network error shows.
		idleUntil(() -> cached.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
		// Article 2 was never cached, so with the server down its loading layout ends on the error
		// text.
		showsNetworkError("2");
		TestSupport.startServer();
		// With the server back up, article 99 also ends on the error text.
		showsNetworkError("99");
	}

	private void showsNetworkError(String tid) throws Exception {
		ArticleDetailActivity a = Robolectric.buildActivity(ArticleDetailActivity.class,
				new Intent(app, ArticleDetailActivity.class).putExtra("tid", tid)).setup().get();
		ViewGroup loading = a.findViewById(R.id.loading_layout);
		// Child 2 of loading_layout is the view that holds the status text.
		idleUntil(() -> "网络错误，点击重新加载".equals(((TextView) loading.getChildAt(2)).getText().toString()));
	}

	@Test
	public void bodyBlocksOtherThanTextGetAnEmptyRow() {
		ArrayList<ArticleMode> blocks = new ArrayList<ArticleMode>();
		// An Image-type block comes before a text block. Reusing the first row as convertView for
		// the text block must still give a row that shows the text.
		blocks.add(new ArticleMode(ArticleDetailAdapter.Image));
		ArticleDetailContentMode para = new ArticleDetailContentMode();
		para.message = "正文";
		blocks.add(para);
		ArticleDetailAdapter adapter = new ArticleDetailAdapter(app, blocks, null, "1");
		ListView list = new ListView(app);
		View row = adapter.getView(0, null, list);
		assertNotNull(row);
		assertEquals("正文", text(adapter.getView(1, row, list), R.id.item_txt));
	}

	@Test
	public void likeOncePerArticle() throws Exception {
		ArticleDetailActivity a = detail("2", null);
		clickAndWait(a.findViewById(R.id.ll_zan_btn), R.string.laud_ok);
		// A second tap on the same article is refused locally, and the server's like count stays
		// at 1.
		a.findViewById(R.id.ll_zan_btn).performClick();
		assertEquals(app.getString(R.string.has_laud), ShadowToast.getTextOfLatestToast());
		assertTrue(get("api/article?tid=2").contains("\"like\":1,"));
	}

	@Test
	public void favouriteNeedsLoginThenAddsAndDeletesOnServer() throws Exception {
		ArticleDetailActivity a = detail("3", null);
		View fav = a.findViewById(R.id.ll_like_btn);
		fav.performClick();
		// Logged out, tapping favourite opens LoginActivity instead of sending a request.
		assertEquals(LoginActivity.class.getName(), started(a));
		login();
		clickAndWait(fav, R.string.add_favorite_success);
		// iscollect is per user, so the token is passed; it reads 1 after adding and 0 after
		// deleting.
		assertTrue(get("api/article?tid=3&token=" + token).contains("\"iscollect\":1"));
		clickAndWait(fav, R.string.del_favorite_success);
		assertTrue(get("api/article?tid=3&token=" + token).contains("\"iscollect\":0"));
	}

	@Test
	public void shareHandsTitleAndUrlToAndroidsChooser() throws Exception {
		ArticleDetailActivity a = detail("1", null);
		a.findViewById(R.id.iv_share).performClick();
		((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
		idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		// The started intent is the chooser, and its EXTRA_INTENT holds the send intent with the
		// title and the old/article link.
		Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("折叠屏手机进入第三代 " + app.getString(R.string.base_url) + "old/article?id=1",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	private static void swipe(View v, float dx) {
		long t = SystemClock.uptimeMillis();
		// Down at x 160, a move halfway, then up at 160 + dx, all at y 100 and 50 ms apart. A
		// negative dx such as -150 is a swipe to the left.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 160 + dx / 2, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 160 + dx, 100, 0));
	}

	@Test
	public void slideLeftOpensCommentsAndRightLeavesToMainPage() throws Exception {
		ArticleDetailActivity a = detail("1", null);
		swipe(a.findViewById(R.id.silde), -150);
		Intent comments = shadowOf(a).getNextStartedActivity();
		assertEquals(UserActiveActivity.ARTICLE_COMMENT, comments.getIntExtra("USER_ACTIVE_DISPLAY_TYPE", 0));
		assertEquals("1", comments.getStringExtra("tid"));
		// A right swipe closes the detail screen and starts MainActivity.
		swipe(a.findViewById(R.id.silde), 150);
		assertTrue(a.isFinishing());
		assertEquals(MainActivity.class.getName(), started(a));
	}

	@Test
	public void tappedArticleImageOpensImageActivity() throws Exception {
		ArticleDetailActivity a = detail("1", null);
		String url = app.getString(R.string.base_url) + "img/a1.png";
		assertTrue(shadowOf(web(a)).getLastLoadDataWithBaseURL().data.contains(
				"<img src=\"" + url + "\" onclick=\"window.imagelistner.showImagePreview('" + url + "')\">"));
		((OnWebViewImageListener) shadowOf(web(a)).getJavascriptInterface("imagelistner")).showImagePreview(url);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(ImageActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(url, i.getStringExtra("url"));
	}

	private UserActiveActivity comments(String reply, int rows) throws Exception {
		UserActiveActivity a = Robolectric.buildActivity(UserActiveActivity.class, new Intent(app,
				UserActiveActivity.class).putExtra("USER_ACTIVE_DISPLAY_TYPE", UserActiveActivity.ARTICLE_COMMENT).putExtra("tid", "1")
				.putExtra("bundle_only_reply", reply)).setup().get();
		// The list's adapter wraps headers and footers, so the wait is for rows comments plus two
		// more entries.
		idleUntil(() -> ((ListView) a.findViewById(R.id.listview)).getAdapter().getCount() >= rows + 2);
		return a;
	}

	private static View row(Activity a, int position) {
		// getChildAt takes visible children, and child 0 is not a comment row here, so position 1
		// is the first comment.
		return ((ListView) a.findViewById(R.id.listview)).getChildAt(position);
	}

	private static void send(Activity a, String text) {
		((EditText) a.findViewById(R.id.emoji_edit)).setText(text);
		a.findViewById(R.id.emoji_send).performClick();
	}

	@Test
	public void commentsListServerCommentsAndReplyModeFocusesInput() throws Exception {
		UserActiveActivity a = comments("reply", 2);
		assertEquals("文章评论", text(a.getWindow().getDecorView(), R.id.heading_title_middle_text));
		assertEquals("同意，拿在手里感觉不一样。", text(row(a, 1), R.id.comment_content));
		assertEquals("reader", text(row(a, 2), R.id.comment_username));
		// The reply value of bundle_only_reply gives the input focus when the screen opens.
		assertTrue(a.findViewById(R.id.emoji_edit).isFocused());
	}

	@Test
	public void leavingReplyModeAtOnceLeavesNoFailingKeyboardTask() throws Exception {
		TestSupport.openAndLeave(new Intent(app, UserActiveActivity.class).putExtra("USER_ACTIVE_DISPLAY_TYPE", UserActiveActivity.ARTICLE_COMMENT)
				.putExtra("tid", "1").putExtra("bundle_only_reply", "reply"));
	}

	@Test
	public void emptyCommentIsNotSentAndCommentAndReplyReachServer() throws Exception {
		login();
		UserActiveActivity a = comments(null, 2);
		send(a, "");
		assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
		// The new comment becomes row 1 once the count reaches 5, that is three comments plus two.
		// Its [smile] code is drawn as a single ImageSpan.
		send(a, "新评论[smile]");
		ListView list = a.findViewById(R.id.listview);
		idleUntil(() -> list.getAdapter().getCount() >= 5);
		TextView added = row(a, 1).findViewById(R.id.comment_content);
		assertEquals(1, ((Spanned) added.getText()).getSpans(0, 9, ImageSpan.class).length);
		// Tapping the second row opens a popup; its comment button switches to reply mode, with a
		// hint naming that comment's author.
		list.performItemClick(row(a, 2), 2, 0);
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_comment)
				.performClick();
		assertEquals("回复：demo", ((EditText) a.findViewById(R.id.emoji_edit)).getHint().toString());
		send(a, "回复第二条");
		idleUntil(() -> list.getAdapter().getCount() >= 6);
		String json = get("api/comments?tid=1");
		assertTrue(json.contains("\"detail\":\"新评论[smile]\""));
		assertTrue(json.contains("\"detail\":\"回复第二条\",") && json.contains("\"quot\":{\"uname\":\"demo\""));
		// A total of 4 means the two seeded comments plus the comment and the reply sent here.
		assertTrue(json.contains("\"total\":4"));
	}

	@Test
	public void recycledCommentRowShowsNothingOfTheEarlierComment() throws Exception {
		UserActiveActivity a = comments(null, 2);
		ListView list = a.findViewById(R.id.listview);
		ListBaseAdapter adapter = (ListBaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// A blank comment is added at the end. Passing a filled row as convertView must clear both
		// its text fields.
		adapter.addData(Collections.singletonList(new CommentItemMode()));
		View row = adapter.getView(adapter.getDataSize() - 1, row(a, 1), list);
		assertEquals("", text(row, R.id.comment_content) + text(row, R.id.comment_username));
	}

	@Test
	public void unlistedDisplayTypeClosesTheScreen() {
		// Display types these screens do not handle, BROWERSF here and 99 below, make them finish
		// during setup.
		assertTrue(Robolectric.buildActivity(UserActiveActivity.class, new Intent(app, UserActiveActivity.class)
				.putExtra("USER_ACTIVE_DISPLAY_TYPE", UserActiveActivity.BROWERSF)).setup().get().isFinishing());
		assertTrue(Robolectric.buildActivity(UserInfoActivity.class, new Intent(app, UserInfoActivity.class)
				.putExtra("USER_INFO_DISPLAY_TYPE", 99)).setup().get().isFinishing());
	}

	@Test
	public void likingOthersCommentRaisesItsCountAndOwnIsRefused() throws Exception {
		login();
		UserActiveActivity a = comments(null, 2);
		row(a, 2).findViewById(R.id.ll_like).performClick();
		// The count in the row rises at once, before the server has answered.
		assertEquals("1", text(row(a, 2), R.id.comment_zan));
		idleUntil(() -> get("api/comments?tid=1&token=" + token).contains("\"praise_sum\":1,\"is_parise\":1"));
		row(a, 1).findViewById(R.id.ll_like).performClick();
		// The first comment belongs to the logged-in demo user, so liking it is refused locally.
		assertEquals("不能给自己点赞~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void replyScreenPostsToTheCommentItWasGiven() throws Exception {
		login();
		UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class, new Intent(app, UserInfoActivity.class)
				.putExtra("USER_INFO_DISPLAY_TYPE", UserInfoActivity.USER_COMMENT).putExtra("bundle_key_TID", "3")
				.putExtra("bundle_key_comment", "reader").putExtra("bundle_key_comment_id", "3")
				.putExtra("bundle_key_id", "2")).setup().get();
		// In USER_COMMENT mode the title input takes the reply and emoji_edit is hidden.
		EditText input = a.findViewById(R.id.emoji_titile_input);
		assertEquals("回复：reader", input.getHint().toString());
		assertEquals(View.GONE, a.findViewById(R.id.emoji_edit).getVisibility());
		input.setText("回复三");
		// The cursor is put at the end, so the emoji goes in after the typed text.
		input.setSelection(3);
		a.findViewById(R.id.emoji_flag).performClick();
		((ViewGroup) a.findViewById(R.id.emoji_panel)).getChildAt(0).performClick();
		a.findViewById(R.id.emoji_send).performClick();
		idleUntil(a::isFinishing);
		String json = get("api/comments?tid=3");
		// The server keeps the reply with a quot of the comment named in the extras, including
		// that comment's author and text.
		assertTrue(json.contains("\"detail\":\"回复三[smile]\",")
				&& json.contains("\"quot\":{\"uname\":\"reader\",\"detail\":\"什么时候能买到？\""));
	}
}
