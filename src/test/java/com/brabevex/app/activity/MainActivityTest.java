/*
 * Robolectric tests that drive MainActivity against the local news server, which TestSupport
 * starts and stops. They cover the category tabs, the per-category article lists inside the
 * ViewPager, the error layout and its retry tap, the double-back exit and the side drawer's user
 * details. Tests that need the network call startServer themselves. tearDown always stops the
 * server, so a test that never starts one sees every request fail. The helpers gather visible
 * TextView texts from a view tree, reach the tab views and fetch a pager page's ListView through
 * the pager's adapter.
 */
package com.brabevex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevex.app.R;
import com.brabevex.app.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Runs after every test, including those that never started a server, so each test begins
	 * without one until it calls startServer.
	 */
	@After
	public void tearDown() {
		TestSupport.stopServer();
	}

	/**
	 * setup() runs create, start and resume; visible() then shows the window so views are laid out
	 * and can take clicks.
	 */
	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
	}

	/**
	 * Walks the tree depth first and appends the text of each TextView whose own visibility is
	 * VISIBLE. A parent's visibility is not checked. It returns the list it was given, so a call
	 * can be passed straight to an assertion.
	 */
	private static List<String> texts(View view, List<String> out) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}

	private static ViewGroup tabs(MainActivity a) {
		// The tab views are children of the first child of R.id.tabs, not of R.id.tabs itself.
		return (ViewGroup) ((ViewGroup) a.findViewById(R.id.tabs)).getChildAt(0);
	}

	private static ListView page(MainActivity a, int position) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.content_pager);
		// For a page the pager has already built, the adapter hands back that same fragment, so
		// the ListView returned is the one on screen; getView() must already be non-null.
		Fragment f = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, position);
		return (ListView) f.getView().findViewById(R.id.listview);
	}

	@Test
	public void tabsListCategoriesAndATappedRowOpensItsArticleGreyed() throws Exception {
		TestSupport.startServer();
		final MainActivity a = start();
		// Categories arrive asynchronously, so the test waits for at least one tab before reading
		// the labels.
		TestSupport.idleUntil(() -> tabs(a).getChildCount() > 0);
		assertEquals("[推荐, 科技, 互联网, 创业, 生活, 汽车, 游戏, 教育, 健康, 财经]", texts(tabs(a), new ArrayList<String>()).toString());
		// Page 0 loads its own article list; the test waits for a title the server returns for it.
		TestSupport.idleUntil(() -> texts(page(a, 0), new ArrayList<String>()).contains("三个人的团队做出热门游戏"));

		// Tapping tab index 1 must move the pager to item 1.
		tabs(a).getChildAt(1).performClick();
		assertEquals(1, ((ViewPager) a.findViewById(R.id.content_pager)).getCurrentItem());
		final ListView list = page(a, 1);
		TestSupport.idleUntil(() -> texts(list, new ArrayList<String>()).contains("折叠屏手机进入第三代"));
		List<String> rows = texts(list, new ArrayList<String>());
		assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("家用机器人学会叠衣服", "一块电池能用三天的手表", "折叠屏手机进入第三代")));
		// Page 1 must not show page 0's article, so each page holds only its own category's rows.
		assertFalse(rows.contains("三个人的团队做出热门游戏"));

		// Child 1 and position 1 are the first article row, because position 0 belongs to the list
		// header that HeaderViewListAdapter wraps.
		View row = list.getChildAt(1);
		TextView title = (TextView) row.findViewById(R.id.item_title);
		assertEquals("家用机器人学会叠衣服", title.getText().toString());
		list.performItemClick(row, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("tid"));
		assertEquals("1", next.getStringExtra("comment_count"));
		// Opening the article turns its title main_gray straight away.
		int grey = a.getResources().getColor(R.color.main_gray);
		assertEquals(grey, title.getCurrentTextColor());
		// the row stays grey when the list binds it again
		((android.widget.BaseAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter())
				.notifyDataSetChanged();
		// Gives the rebind triggered by notifyDataSetChanged time to run before the colours are
		// read again.
		TestSupport.idleFor(100);
		assertEquals(grey, ((TextView) list.getChildAt(1).findViewById(R.id.item_title)).getCurrentTextColor());
		// Row 2 was never opened, so it keeps its normal colour. The grey follows the opened
		// article, not the reused row view.
		assertTrue(((TextView) list.getChildAt(2).findViewById(R.id.item_title)).getCurrentTextColor() != grey);
	}

	@Test
	public void failedCategoryRequestShowsErrorAndATapRetries() throws Exception {
		final MainActivity a = start();
		final View error = a.findViewById(R.id.error_layout);
		TestSupport.idleUntil(() -> texts(error, new ArrayList<String>()).contains("网络错误，点击重新加载"));
		TestSupport.startServer();
		error.performClick();
		TestSupport.idleUntil(() -> tabs(a).getChildCount() == 10);
		assertEquals(View.GONE, error.getVisibility());
	}

	@Test
	public void categoriesArrivingAfterLeavingAreIgnored() throws Exception {
		TestSupport.startServer();
		Robolectric.buildActivity(MainActivity.class).create().start().stop().destroy();
		TestSupport.idleFor(1000);
		final MainActivity a = start();
		TestSupport.idleUntil(() -> tabs(a).getChildCount() == 10);
	}

	@Test
	public void secondBackWithinTwoSecondsFinishes() {
		MainActivity a = start();
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void menuShowsStoredUserOrLoggedOutDefaults() throws Exception {
		View drawer = start().findViewById(R.id.start_drawer);
		List<String> out = texts(drawer, new ArrayList<String>());
		assertTrue(out.toString(), out.containsAll(java.util.Arrays.asList("积分：0", "新闻")));
		assertTrue(((TextView) drawer.findViewById(R.id.user_name)).getText().length() > 0);

		TestSupport.startServer();
		TestSupport.loginDemo();
		out = texts(start().findViewById(R.id.start_drawer), new ArrayList<String>());
		assertTrue(out.toString(), out.containsAll(java.util.Arrays.asList("demo", "积分：0", "爱看新闻")));
	}
}
