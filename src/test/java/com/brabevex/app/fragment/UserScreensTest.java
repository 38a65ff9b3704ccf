/*
 * Robolectric tests for the user screens: UserActiveActivity shows my comments, my favourites or
 * settings, and UserInfoActivity shows search or the in-app browser, picked by an int display
 * type. A server is started before every test and stopped after it. open always adds both the
 * display type and a url extra pointing at an article page on the local server. Only the browser
 * test relies on the url. The helpers read text by id from an activity or a view, wait for a
 * list's wrapped adapter to fill, capture an HTTP reply, and search view trees, including that of
 * the latest dialog.
 */
package com.brabevex.app.fragment;

import static com.brabevex.app.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevex.app.MyApplication;
import com.brabevex.app.R;
import com.brabevex.app.TestSupport;
import com.brabevex.app.activity.ArticleDetailActivity;
import com.brabevex.app.activity.UserActiveActivity;
import com.brabevex.app.activity.UserInfoActivity;
import com.brabevex.app.http.HttpUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/** My comments, my favourites and settings (UserActiveActivity); search and browser (UserInfoActivity). */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {
	/**
	 * Article page on the local server; the id is appended, so PAGE + 1 ends in id=1.
	 */
	private static final String PAGE = "http://localhost:18080/old/article?id=";

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@After
	public void tearDown() {
		TestSupport.stopServer();
	}

	private static Activity open(Class<? extends Activity> screen, String extra, int type) {
		// The extra key differs per screen (USER_ACTIVE_DISPLAY_TYPE or USER_INFO_DISPLAY_TYPE).
		// The type value picks what the screen shows.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, type)
				.putExtra("url", PAGE + 1);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static Activity active(int type) {
		return open(UserActiveActivity.class, "USER_ACTIVE_DISPLAY_TYPE", type);
	}

	private static Activity info(int type) {
		return open(UserInfoActivity.class, "USER_INFO_DISPLAY_TYPE", type);
	}

	private static String text(Object v, int id) {
		// An Activity is searched from its decor view, so ids anywhere in its window are found.
		View root = v instanceof Activity ? ((Activity) v).getWindow().getDecorView() : (View) v;
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The list's rows without its header, once the first page is in. */
	private static ListAdapter rows(final ListView list) throws Exception {
		final ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Waits for more than one row; the lists checked with this hold 3, 2 and 4 rows once
		// loaded.
		idleUntil(() -> rows.getCount() > 1);
		return rows;
	}

	private static AjaxCallBack<String> into(final AtomicReference<String> reply) {
		// Only success is recorded, and callers poll the reference until it turns non-null.
		return new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				reply.set(t);
			}
		};
	}

	private static View find(View root, Class<?> type, String text) {
		// Returns the first view, depth first, that is an instance of type and, when text is
		// non-null, whose text equals it. The cast means text matching only works when type is a
		// TextView kind. It returns null when nothing matches.
		if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), type, text);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	private static View dialog(Class<?> type, String text) {
		// Looks only in the most recently shown dialog.
		return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type, text);
	}

	@Test
	public void myCommentsListWhatTheUserPosted() throws Exception {
		TestSupport.loginDemo();
		final AtomicReference<String> reply = new AtomicReference<String>();
		// Posts a comment on article 2 as demo and waits for the reply, so the comment exists
		// before the screen loads.
		HttpUtil.netSubmitComment(MyApplication.getUserToken(RuntimeEnvironment.getApplication()), "2",
				"三天够用了", "0", "0", into(reply));
		idleUntil(() -> reply.get() != null);
		Activity a = active(UserActiveActivity.MY_COMMENT);
		assertEquals("我的评论", text(a, R.id.heading_title_middle_text));
		ListView list = (ListView) a.findViewById(R.id.listview);
		ListAdapter rows = rows(list);
		// Three rows: the comment just posted at row 0 as the newest, then older ones.
		assertEquals(3, rows.getCount());
		View newest = rows.getView(0, null, list);
		assertEquals("三天够用了", text(newest, R.id.tv_comment));
		assertEquals("一块电池能用三天的手表", text(newest, R.id.tv_title));
		assertEquals("demo", text(newest, R.id.tv_username));
		assertEquals("同意，拿在手里感觉不一样。", text(rows.getView(1, null, list), R.id.tv_comment));
	}

	private static void favour(Activity detail, int toast) throws Exception {
		// The same button adds or removes the favourite, depending on the article's current state.
		// The expected toast string tells which outcome is awaited.
		detail.findViewById(R.id.ll_like_btn).performClick();
		idleUntil(() -> detail.getString(toast).equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void noFavourites() throws Exception {
		ListView list = (ListView) active(UserActiveActivity.MY_COLLECT).findViewById(R.id.listview);
		// Reads the wrapped adapter directly because rows() waits for more than one row, whereas
		// this waits for zero.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		idleUntil(() -> rows.getCount() == 0);
	}

	@Test
	public void myFavouritesShowTheLoggedInUsersCurrentRowsAndOpenTheArticle() throws Exception {
		TestSupport.loginDemo();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("tid", "3");
		Activity detail = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
		// Waits until the article content has been loaded into the WebView, so the like button
		// acts on a loaded article.
		idleUntil(() -> shadowOf((WebView) detail.findViewById(R.id.my_web)).getLastLoadDataWithBaseURL() != null);
		favour(detail, R.string.add_favorite_success);
		Activity a = active(UserActiveActivity.MY_COLLECT);
		ListView list = (ListView) a.findViewById(R.id.listview);
		ListAdapter rows = rows(list);
		// Two favourites, with article 3, just added, first.
		assertEquals(2, rows.getCount());
		View row = rows.getView(0, null, list);
		assertEquals("家用机器人学会叠衣服", text(row, R.id.item_title));
		// Position 1 for row 0, because the list header takes position 0.
		list.performItemClick(row, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("tid"));
		// Another account sees no favourites. Back as demo, un-favouriting article 3 through the
		// still-open detail screen empties demo's list too.
		TestSupport.login("13900000001", "reader99");
		noFavourites();
		TestSupport.loginDemo();
		favour(detail, R.string.del_favorite_success);
		noFavourites();
	}

	@Test
	public void fontSizeChoiceIsStoredAndShown() throws Exception {
		Activity a = active(UserActiveActivity.SETTING);
		// The default size shows "中". Choosing item 2 in the dialog's list shows "大", and a
		// freshly opened settings screen still shows it, so the choice is stored.
		assertEquals("中", text(a, R.id.tv_fontsize));
		a.findViewById(R.id.rl_fontsize).performClick();
		((ListView) dialog(ListView.class, null)).performItemClick(null, 2, 2);
		assertEquals("大", text(a, R.id.tv_fontsize));
		assertEquals("大", text(active(UserActiveActivity.SETTING), R.id.tv_fontsize));
	}

	@Test
	public void clearingTheCacheRemovesCachedPagesAndShowsZero() throws Exception {
		TestSupport.loginDemo();
		// Loading my comments first puts something in the cache, so the size shown before clearing
		// is not 0KB.
		rows((ListView) active(UserActiveActivity.MY_COMMENT).findViewById(R.id.listview));
		Activity a = active(UserActiveActivity.SETTING);
		assertNotEquals("0KB", text(a, R.id.tv_cache_size));
		a.findViewById(R.id.clear_cache).performClick();
		// The confirm button in the dialog is found by its text.
		dialog(TextView.class, "确定").performClick();
		assertEquals("0KB", text(a, R.id.tv_cache_size));
		// A new settings screen also reads 0KB, so the cache itself was emptied and not only the
		// label.
		assertEquals("0KB", text(active(UserActiveActivity.SETTING), R.id.tv_cache_size));
	}

	@Test
	public void pushToggleStartsFromTheStoredStateAndStoresEachChange() throws Exception {
		// Starting from false, a tap on the toggle stores true and a tap on its row stores false
		// again. Each read uses the opposite default, so a missing key would fail the assertion.
		MyApplication.set("KEY_NOTIFICATION_ACCEPT", false);
		Activity a = active(UserActiveActivity.SETTING);
		a.findViewById(R.id.tb_notify).performClick();
		assertTrue(MyApplication.get("KEY_NOTIFICATION_ACCEPT", false));
		a.findViewById(R.id.rl_notify).performClick();
		assertFalse(MyApplication.get("KEY_NOTIFICATION_ACCEPT", true));
	}

	@Test
	public void checkForUpdatesAndRate() throws Exception {
		Activity a = active(UserActiveActivity.SETTING);
		a.findViewById(R.id.new_version).performClick();
		assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
		// Rating opens a market URI built from the app's package id.
		a.findViewById(R.id.rl_zan).performClick();
		Intent market = shadowOf(a).getNextStartedActivity();
		assertEquals("market://details?id=com.brabevex.app", market.getDataString());
	}

	private static void enter(Activity a, String key) {
		EditText input = (EditText) a.findViewById(R.id.etSearch);
		input.setText(key);
		// Only ACTION_DOWN for Enter is sent, straight to the search box.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void searchRefusesAnEmptyKeywordAndShowsResultsWithTheKeywordInRed() throws Exception {
		Activity a = info(UserInfoActivity.SEARCH);
		// A keyword of spaces only counts as empty: a toast appears and the result container stays
		// GONE.
		enter(a, "  ");
		assertEquals("请输入要搜索的关键字！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.container).getVisibility());
		enter(a, "手机");
		// The result list only exists once the results fragment has been added, so the test waits
		// for it before casting.
		idleUntil(() -> a.findViewById(R.id.listview) != null);
		ListView list = (ListView) a.findViewById(R.id.listview);
		ListAdapter rows = rows(list);
		assertEquals(4, rows.getCount());
		View row = rows.getView(0, null, list);
		Spanned title = (Spanned) ((TextView) row.findViewById(R.id.item_title)).getText();
		assertEquals("旧手机改造成监控摄像头", title.toString());
		// In "旧手机改造成监控摄像头" the keyword "手机" occupies characters 1 and 2, so the red span runs from
		// 1 to an exclusive end of 3.
		ForegroundColorSpan red = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
		assertEquals(Color.RED, red.getForegroundColor());
		assertEquals(1, title.getSpanStart(red));
		assertEquals(3, title.getSpanEnd(red));
		list.performItemClick(row, 1, 1);
		assertEquals("12", shadowOf(a).getNextStartedActivity().getStringExtra("tid"));
	}

	@Test
	public void historyNewestFirstAndClearedByItsLastRow() throws Exception {
		SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("search_history", Context.MODE_PRIVATE);
		// History is stored comma-separated, oldest first, with a trailing comma. A new search
		// appends its keyword, giving "折叠屏,手表,机器人,".
		sp.edit().putString("history", "折叠屏,手表,").commit();
		Activity a = info(UserInfoActivity.SEARCH);
		enter(a, "机器人");
		assertEquals("折叠屏,手表,机器人,", sp.getString("history", ""));
		a = info(UserInfoActivity.SEARCH);
		ListView log = (ListView) a.findViewById(R.id.lv_search_log);
		// The history list shows the keywords newest first, followed by one extra row that clears
		// the history.
		String[] shown = { "机器人", "手表", "折叠屏", "清除历史记录" };
		assertEquals(shown.length, log.getAdapter().getCount());
		for (int i = 0; i < shown.length; i++) {
			assertEquals(shown[i], ((TextView) log.getAdapter().getView(i, null, log)).getText().toString());
		}
		// Position 3 is that last row: it empties the preferences file, shows a toast and hides
		// the list.
		log.performItemClick(null, 3, 3);
		assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(sp.getAll().isEmpty());
		assertEquals(View.GONE, log.getVisibility());
	}

	@Test
	public void historyOfOnlyCommasAndLeavingAtOnceDoNotCrash() throws Exception {
		// ",," holds only empty entries. Opening and leaving at once must not fail, and a reopened
		// screen sets no adapter on the history list.
		RuntimeEnvironment.getApplication().getSharedPreferences("search_history", Context.MODE_PRIVATE).edit().putString("history", ",,").commit();
		TestSupport.openAndLeave(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
				.putExtra("USER_INFO_DISPLAY_TYPE", UserInfoActivity.SEARCH));
		assertEquals(null, ((ListView) info(UserInfoActivity.SEARCH).findViewById(R.id.lv_search_log)).getAdapter());
	}

	@Test
	public void resultsRebuiltAsAndroidRebuildsThemKeepTheirKeyword() throws Exception {
		FragmentActivity a = (FragmentActivity) info(UserInfoActivity.SEARCH);
		// Rebuilds the fragment the way the system does, through its class name and the arguments
		// the keyword constructor set. Four rows show the keyword survives through the arguments
		// alone.
		Fragment f = Fragment.instantiate(a, SearchListFragment.class.getName(), new SearchListFragment("手机").getArguments());
		a.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, f).commitNow();
		assertEquals(4, rows((ListView) f.getView().findViewById(R.id.listview)).getCount());
	}

	@Test
	public void browserLoadsTheUrlAndBackGoesBackFirst() throws Exception {
		Activity a = info(UserInfoActivity.BROWERS);
		// The browser's WebView is found inside the fragment container and has loaded the url
		// extra.
		WebView web = (WebView) find(a.findViewById(R.id.fragment_container), WebView.class, null);
		assertEquals(PAGE + 1, shadowOf(web).getLastLoadedUrl());
		// Two history entries make the first back press call goBack and keep the screen open. The
		// second back press finishes it.
		shadowOf(web).pushEntryToHistory(PAGE + 1);
		shadowOf(web).pushEntryToHistory(PAGE + 2);
		a.onBackPressed();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}
}
