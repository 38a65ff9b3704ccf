/*
 * Checks three small screens. FamilyActivity builds its container from MainApp's families and
 * channels, AboutActivity has visit and close buttons, and ImageActivity shows a WebView page for
 * an image url. tearDown calls TestSupport.stopServer after each test even though none here starts
 * the server.
 */
package com.brabevex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The old family (over the bundled config), about and image screens. */
@RunWith(RobolectricTestRunner.class)
public class FamilyAboutImageTest {

	@After
	public void tearDown() {
		TestSupport.stopServer();
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	@Test
	public void familyListsTheConfigsFamiliesAndItsIconsOpenLinksOrCopyTheAccount() {
		FamilyActivity activity = Robolectric.buildActivity(FamilyActivity.class).setup().get();
		assertEquals("频道家族", text(activity.findViewById(R.id.family_title)));
		LinearLayout container = (LinearLayout) activity.findViewById(R.id.family_container);
		// header, node, line, node for each of the two families
		assertEquals(8, container.getChildCount());
		assertEquals("频道", text(container.getChildAt(0)));
		assertEquals("更多频道", text(container.getChildAt(4)));
		// Child 1 is the first node of the first family, which shows the first channel.
		View node = container.getChildAt(1);
		assertEquals("科技", text(node.findViewById(R.id.family_node_title)));

		// The url icon starts an ACTION_VIEW with the first channel's url.
		node.findViewById(R.id.family_node_url).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(MainApp.getInstance().channels.get(0).url, intent.getDataString());

		// The weixin icon copies the account to the clipboard and confirms it with a toast.
		node.findViewById(R.id.family_node_weixin).performClick();
		ClipboardManager cm = activity.getSystemService(ClipboardManager.class);
		assertEquals("news_channel_21", cm.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("已复制微信号：news_channel_21", ShadowToast.getTextOfLatestToast());

		// A family with no node list shows its header and the families after it still follow.
		MainApp.getInstance().families.get(0).nodes = null;
		activity = Robolectric.buildActivity(FamilyActivity.class).setup().get();
		container = (LinearLayout) activity.findViewById(R.id.family_container);
		// The five children are the first family's lone header plus the second family's header,
		// node, line and node.
		assertEquals(5, container.getChildCount());
		assertEquals("更多频道", text(container.getChildAt(1)));
	}

	@Test
	public void aboutVisitOpensTheSiteAndCloseFinishes() {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// Visit opens the about_site_url resource, and close finishes the activity.
		activity.findViewById(R.id.visit_go_button).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(activity.getString(R.string.about_site_url), intent.getDataString());
		activity.findViewById(R.id.about_close_button).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void imageShowsTheUrlInTheWebViewAndHidesTheProgress() throws Exception {
		String url = RuntimeEnvironment.getApplication().getString(R.string.base_url) + "img/a1.png";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class).putExtra("url", url);
		ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
		View progress = activity.findViewById(R.id.progress_layout);
		// The progress layout hides once the page is in; the page's HTML then holds an img tag
		// with the exact url.
		TestSupport.idleUntil(() -> progress.getVisibility() == View.GONE);
		WebView web = (WebView) activity.findViewById(R.id.webview);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<img src=\"" + url + "\""));
	}
}
