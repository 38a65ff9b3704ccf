/*
 * Runs SearchActivity against the server; search types into the input and presses the button. One
 * test covers the empty-keyword toast, a three-match result, opening a match and a search with no
 * matches.
 */
package com.brabevex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The old search screen against the server's articles. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
	private SearchActivity activity;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@After
	public void tearDown() {
		TestSupport.stopServer();
	}

	private void search(String text) {
		((EditText) activity.findViewById(R.id.search_input)).setText(text);
		activity.findViewById(R.id.search_button).performClick();
	}

	@Test
	public void listsMatchesRefusesAnEmptyKeywordAndOpensAResult() throws Exception {
		activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.search_result_list);
		// A blank keyword is refused with a toast.
		search(" ");
		assertEquals(activity.getString(R.string.search_keyword_empty), ShadowToast.getTextOfLatestToast());

		search("手机");
		// the pull-to-refresh header, then the three matches, newest first
		TestSupport.idleUntil(() -> list.getChildCount() == 4);
		// Child 1 is the first match, because child 0 is the header.
		TextView first = (TextView) list.getChildAt(1).findViewById(android.R.id.text1);
		assertEquals("旧手机改造成监控摄像头", first.getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.search_empty).getVisibility());

		// Position 3 is the last and oldest of the three matches, article id 1.
		list.performItemClick(list.getChildAt(3), 3, 3);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(activity.getString(R.string.base_url) + "old/article?id=1", intent.getStringExtra("url"));

		search("没有这样的文章");
		TestSupport.idleUntil(() -> activity.findViewById(R.id.search_empty).getVisibility() == View.VISIBLE);
		// With no matches, only the header row remains and the empty view is shown.
		assertEquals(1, list.getChildCount());
	}
}
