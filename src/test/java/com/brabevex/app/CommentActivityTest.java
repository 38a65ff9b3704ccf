package com.brabevex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The old comments screen as ToastUtil.showComments opens it, against the news server. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
	private CommentActivity activity;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@After
	public void tearDown() {
		TestSupport.stopServer();
	}

	private void open(String id) throws Exception {
		String base = RuntimeEnvironment.getApplication().getString(R.string.base_url);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
				.putExtra("commenturl", base + "old/comments?id=" + id)
				.putExtra("postcommenturl", base + "old/postcomment?id=" + id).putExtra("title", "t");
		activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
		list = (ListView) activity.findViewById(R.id.comment_list);
	}

	/** The text of row i as shown. */
	private String row(int i, int id) {
		return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
	}

	private void post(String text) {
		((EditText) activity.findViewById(R.id.comment_input)).setText(text);
		activity.findViewById(R.id.post_button).performClick();
	}

	@Test
	public void listsTheServersCommentsNewestFirst() throws Exception {
		open("1");
		TestSupport.idleUntil(() -> list.getChildCount() == 2);
		assertEquals("同意，拿在手里感觉不一样。", row(0, R.id.comment_item_content));
		assertEquals("demo", row(0, R.id.comment_item_name));
		assertEquals("铰链真的轻了很多。", row(1, R.id.comment_item_content));
	}

	@Test
	public void emptyPostIsRefusedAndAPostReachesTheServerAndReloadsTheList() throws Exception {
		open("2");
		TestSupport.idleFor(300);
		post("  ");
		assertEquals(activity.getString(R.string.tip_comment_content_empty), ShadowToast.getTextOfLatestToast());
		TestSupport.idleFor(300);
		assertEquals(0, list.getChildCount());

		post("续航真不错");
		TestSupport.idleUntil(() -> list.getChildCount() == 1);
		assertEquals("续航真不错", row(0, R.id.comment_item_content));
		assertEquals("", ((EditText) activity.findViewById(R.id.comment_input)).getText().toString());
	}

	@Test
	public void refusedPostToastsTheServersErrorAndKeepsTheInput() throws Exception {
		open("999");
		post("好");
		TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("no article 999", ShadowToast.getTextOfLatestToast());
		assertEquals("好", ((EditText) activity.findViewById(R.id.comment_input)).getText().toString());
	}
}
