/*
 * Drives ArticleActivity against the test server, which is started before and stopped after each
 * test. open builds the activity from an intent and waits until the progress layout is gone. click
 * presses a view and returns whatever it started. The tests cover the url entry with its comment
 * and share buttons, swipes and the menu key, and stepping by position through a loaded channel
 * list.
 */
package com.brabevex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brabevex.app.data.ChannelList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The old article screen, opened by url (search) or by list position (channel lists). */
@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {
	private ArticleActivity activity;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@After
	public void tearDown() {
		TestSupport.stopServer();
	}

	private void open(Intent intent) throws Exception {
		// setClass lets callers pass a bare Intent that carries only extras.
		intent.setClass(RuntimeEnvironment.getApplication(), ArticleActivity.class);
		activity = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
		loaded();
	}

	/** The title shown once the page is in. */
	private String loaded() throws Exception {
		View progress = activity.findViewById(R.id.progress_layout);
		// The progress layout going to GONE marks the page as in, and only then is the title read.
		TestSupport.idleUntil(() -> progress.getVisibility() == View.GONE);
		return ((TextView) activity.findViewById(R.id.article_title)).getText().toString();
	}

	private Intent click(int id) {
		activity.findViewById(id).performClick();
		// getNextStartedActivity gives null when the click started nothing; callers that expect
		// only a toast ignore the result.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String started(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void byUrlShowsTitleAndBodyAndOpensCommentsAndShare() throws Exception {
		String url = RuntimeEnvironment.getApplication().getString(R.string.base_url) + "old/article?id=1";
		open(new Intent().putExtra("url", url));
		assertEquals("折叠屏手机进入第三代", loaded());
		WebView web = (WebView) activity.findViewById(R.id.webview);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("铰链减重三成"));

		Intent comments = click(R.id.bottom_button_comment);
		assertEquals(CommentActivity.class.getName(), started(comments));
		// The comments URL is the article URL with "article" replaced by "comments".
		assertEquals(url.replace("article", "comments"), comments.getStringExtra("commenturl"));
		Intent share = click(R.id.bottom_button_share);
		assertEquals(5, share.getIntExtra("share_type", 0));
		assertEquals("折叠屏手机进入第三代", share.getStringExtra("share_title"));
		assertEquals("铰链更轻，屏幕折痕更浅。", share.getStringExtra("share_content"));
		assertEquals(url, share.getStringExtra("share_url"));
	}

	/**
	 * Keeps y fixed at 300 so the move is purely horizontal, and spreads down, move and up over 40
	 * ms, so the gesture is a quick swipe.
	 */
	private void fling(float from, float to) {
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (from + to) / 2, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, to, 300, 0));
	}

	@Test
	public void swipesOpenCommentsOrCloseAndTheMenuKeyTogglesTheBars() throws Exception {
		open(new Intent().putExtra("url", "x"));
		// A leftward swipe opens the comments, and the rightward swipe at the end closes the
		// screen.
		fling(400, 50);
		assertEquals(CommentActivity.class.getName(), started(shadowOf(activity).getNextStartedActivity()));
		View bar = activity.findViewById(R.id.bottom_bar);
		for (int visibility : new int[] { View.GONE, View.VISIBLE }) {
			// Each menu key press flips the bottom bar, first to hidden and then back to shown.
			// The one-second idle lets any delayed change finish before the check.
			activity.onKeyDown(KeyEvent.KEYCODE_MENU, null);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals(visibility, bar.getVisibility());
		}
		fling(50, 400);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void byPositionStepsThroughTheListAndToastsAtBothEnds() throws Exception {
		ChannelList list = new ChannelList(MainApp.getInstance().channels.get(0));
		assertTrue(list.loadPage(1));
		// channelCache is set before opening, so the activity steps through this loaded list.
		MainApp.getInstance().channelCache = list;
		open(new Intent().putExtra("position", 0));
		assertEquals(list.get(0).title, loaded());
		// At position 0, the previous arrow starts nothing and only toasts the top-of-list
		// message.
		click(R.id.prev_arrow);
		assertEquals(activity.getString(R.string.end_list_top), ShadowToast.getTextOfLatestToast());
		for (int i = 1; i < list.getCount(); i++) {
			// Alternates the arrow and the bottom-bar button so both next controls are exercised;
			// odd i uses the bottom button.
			click(i % 2 == 0 ? R.id.next_arrow : R.id.bottom_button_next);
			assertEquals(list.get(i).title, loaded());
		}
		// Past the last item, next only toasts. prev then goes back one, to the second-to-last
		// title.
		click(R.id.bottom_button_next);
		assertEquals(activity.getString(R.string.end_list_bottom), ShadowToast.getTextOfLatestToast());
		click(R.id.bottom_button_prev);
		assertEquals(list.get(list.getCount() - 2).title, loaded());
	}
}
