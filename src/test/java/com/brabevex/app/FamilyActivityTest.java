package com.brabevex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The old family screen over the bundled config (no server needed). */
@RunWith(RobolectricTestRunner.class)
public class FamilyActivityTest {

	@After
	public void tearDown() {
		TestSupport.stopServer();
	}

	@Test
	public void listsTheConfigsFamiliesAndTheirIconsOpenLinksOrCopyTheAccount() {
		FamilyActivity activity = Robolectric.buildActivity(FamilyActivity.class).setup().get();
		assertEquals("频道家族", ((TextView) activity.findViewById(R.id.family_title)).getText().toString());
		LinearLayout container = (LinearLayout) activity.findViewById(R.id.family_container);
		// header, node, line, node for each of the two families
		assertEquals(8, container.getChildCount());
		assertEquals("频道", ((TextView) container.getChildAt(0)).getText().toString());
		assertEquals("更多频道", ((TextView) container.getChildAt(4)).getText().toString());
		View node = container.getChildAt(1);
		assertEquals("科技", ((TextView) node.findViewById(R.id.family_node_title)).getText().toString());

		View site = node.findViewById(R.id.family_node_url);
		assertEquals(View.VISIBLE, site.getVisibility());
		site.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(MainApp.getInstance().channels.get(0).url, intent.getDataString());

		node.findViewById(R.id.family_node_weixin).performClick();
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("news_channel_21", cm.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("已复制微信号：news_channel_21", ShadowToast.getTextOfLatestToast());
	}
}
