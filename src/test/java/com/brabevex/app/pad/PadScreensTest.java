/*
 * Robolectric tests for the tablet screens on an xlarge configuration: the channel home, the
 * channel reader with previous and next, rotation, the article grid in a sliding menu, comment
 * refresh by broadcast, a single article and the about screen closed by a fling. A channel test
 * first loads page 1 of the first channel synchronously into MainApp's channelCache, which the
 * activity then reads. shows compares the HTML the WebView was last given with the HTML fetched
 * straight from the article URL. comments counts comments at a URL, so the screens are checked
 * against live server data.
 */
package com.brabevex.app.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevex.app.MainApp;
import com.brabevex.app.R;
import com.brabevex.app.TestSupport;
import com.brabevex.app.data.ChannelList;
import com.brabevex.app.json.ArticleInfo;
import com.brabevex.app.json.CommentsJson;
import com.brabevex.app.json.HtmlPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-port")
public class PadScreensTest {
	/**
	 * Kept so the rotation test can pass the same activity through configurationChange.
	 */
	private ActivityController<PadChannelActivity> controller;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@After
	public void tearDown() {
		TestSupport.stopServer();
	}

	private static boolean shows(WebView web, String url) throws Exception {
		return shadowOf(web).getLastLoadDataWithBaseURL() != null && shadowOf(web).getLastLoadDataWithBaseURL().data
				.equals(ChannelList.getJson(url, HtmlPage.class).html);
	}

	private static int comments(String url) throws Exception {
		return ChannelList.getJson(url, CommentsJson.class).comments.size();
	}

	@Test
	public void homeListsChannelsAndOpensOne() throws Exception {
		PadHomeActivity home = Robolectric.buildActivity(PadHomeActivity.class).setup().get();
		// Channels load asynchronously; the test waits until all nine are in.
		TestSupport.idleUntil(() -> home.channelItems.size() == 9);
		ListView list = (ListView) home.findViewById(R.id.channel_list);
		assertEquals("互联网", list.getItemAtPosition(1));
		// Row 1, "互联网", opens the channel screen and leaves channel 22 in channelCache for it.
		list.performItemClick(null, 1, 1);
		assertEquals(PadChannelActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals(22, MainApp.getInstance().channelCache.channel.id);
		// The nine channels fill the nine-cell grid, each cell titled; a tap opens that channel.
		String titles = "";
		RelativeLayout cell = null;
		for (int i = 0; i < 9; i++) {
			// Cells grid_0 to grid_8 are looked up by name, and each cell's child 1 holds its
			// title. The last cell, 财经, opens channel 29.
			cell = (RelativeLayout) home.findViewById(home.getResources().getIdentifier("grid_" + i, "id", home.getPackageName()));
			titles += ((TextView) cell.getChildAt(1)).getText() + " ";
		}
		assertEquals("科技 互联网 创业 生活 汽车 游戏 教育 健康 财经 ", titles);
		cell.performClick();
		assertEquals(PadChannelActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals(29, MainApp.getInstance().channelCache.channel.id);
	}

	private PadChannelActivity channel(Intent intent) throws Exception {
		ChannelList list = new ChannelList(MainApp.getInstance().channels.get(0));
		list.loadPage(1);
		MainApp.getInstance().channelCache = list;
		controller = Robolectric.buildActivity(PadChannelActivity.class, intent).setup();
		PadChannelActivity a = controller.get();
		// Returns only once the current article and its full comment list are on screen.
		TestSupport.idleUntil(() -> showsWithComments(a, a.channelFragment, a.currentPosition));
		return a;
	}

	private static boolean showsWithComments(PadChannelActivity a, ChannelFragment shown, int position) throws Exception {
		ArticleInfo article = a.channelList.get(position);
		// Both must hold: the WebView shows the article's HTML, and the comment adapter has
		// exactly as many rows as the server returns for that article.
		return shows(shown.webView, article.url) && a.commentFragment.getListAdapter() != null
				&& a.commentFragment.getListAdapter().getCount() == comments(article.commentsurl);
	}

	@Test
	public void turningKeepsTheArticleAndItsComments() throws Exception {
		// Steps to article 1 first, then rotates to landscape and back. In landscape the article
		// is shown by landscapeFragment, and each turn must keep position 1 with its comments.
		channel(new Intent()).findViewById(R.id.pad_next).performClick();
		for (String turn : new String[] { "+land", "+port" }) {
			RuntimeEnvironment.setQualifiers(turn);
			PadChannelActivity a = controller.configurationChange().get();
			ChannelFragment shown = turn.equals("+land") ? a.landscapeFragment : a.channelFragment;
			TestSupport.idleUntil(() -> a.currentPosition == 1 && showsWithComments(a, shown, 1));
		}
	}

	@Test
	public void channelStepsThroughArticlesWithComments() throws Exception {
		PadChannelActivity a = channel(new Intent());
		a.findViewById(R.id.pad_prev).performClick();
		// At position 0, previous only shows a toast.
		assertEquals("已经是第一篇文章", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.pad_next).performClick();
		assertEquals(1, a.currentPosition);
		TestSupport.idleUntil(() -> shows(a.channelFragment.webView, a.channelList.get(1).url)
				&& a.commentFragment.commentUrl.equals(a.channelList.get(1).commentsurl));
		// Jumps straight to the last index by setting the field, so next can only show a toast.
		a.currentPosition = a.channelList.getCount() - 1;
		a.findViewById(R.id.pad_next).performClick();
		assertEquals("已经是最后一篇文章", ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void landscapeStepsThroughArticles() throws Exception {
		ChannelList list = new ChannelList(MainApp.getInstance().channels.get(0));
		list.loadPage(1);
		MainApp.getInstance().channelCache = list;
		PadChannelActivity a = Robolectric.buildActivity(PadChannelActivity.class).setup().get();
		TestSupport.idleUntil(() -> shows(a.landscapeFragment.webView, list.get(0).url));
		a.findViewById(R.id.pad_next).performClick();
		assertEquals(1, a.currentPosition);
		TestSupport.idleUntil(() -> shows(a.landscapeFragment.webView, list.get(1).url)
				&& a.commentFragment.commentUrl.equals(list.get(1).commentsurl));
	}

	@Test
	public void articleListOpensOnCurrentArticle() throws Exception {
		// The position and isShowArticleList extras open the sliding menu with the grid's checked
		// item at 2.
		PadChannelActivity a = channel(new Intent().putExtra("position", 2).putExtra("isShowArticleList", true));
		TestSupport.idleUntil(() -> a.slidingMenu.isMenuOpen());
		assertEquals(2, ((GridView) a.gridFragment.getView()).getCheckedItemPosition());
	}

	@Test
	public void commentBroadcastReloadsComments() throws Exception {
		PadChannelActivity a = channel(new Intent());
		String url = a.channelList.get(0).commentsurl;
		// Counted before posting, so the refreshed list must have exactly one more row.
		int before = comments(url);
		// Posts a form comment straight to the article's comment URL, bypassing the UI. The
		// broadcast then makes the comment fragment reload.
		HttpURLConnection post = (HttpURLConnection) new URL(a.channelList.get(0).postcommenturl).openConnection();
		post.setDoOutput(true);
		post.getOutputStream().write("content=pad+comment&name=tester".getBytes("UTF-8"));
		assertEquals(200, post.getResponseCode());
		a.sendBroadcast(new Intent("com.brabevex.app.action.CommentView_Refresh"));
		TestSupport.idleUntil(() -> a.commentFragment.getListAdapter().getCount() == before + 1);
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void articleShowsItsUrl() throws Exception {
		String url = "http://localhost:18080/old/article?id=2";
		// A single article screen loads the URL it is given through the same WebView check.
		PadArticleActivity a = Robolectric.buildActivity(PadArticleActivity.class,
				new Intent().putExtra("url", url)).setup().get();
		TestSupport.idleUntil(() -> shows(a.articleFragment.webView, url));
	}

	@Test
	public void flingClosesAbout() {
		PadAboutActivity a = Robolectric.buildActivity(PadAboutActivity.class).setup().get();
		long t = SystemClock.uptimeMillis();
		// The finger moves 350 px right in 40 ms while drifting only 10 px down, and this fling
		// finishes the about screen.
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 105, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 400, 110, 0));
		assertTrue(a.isFinishing());
	}
}
