/*
 * Drives HomeActivity with the server running. start builds the activity and waits until the
 * channel fragment's list has rows. row renders a row through the adapter, and firstTitle fetches
 * a channel's first post title straight from the server for comparison. The tests cover the left
 * channel menu and the stored config, opening an article from a row, the refresh broadcast, the
 * right menu and the large-screen redirect.
 */
package com.brabevex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevex.app.data.ChannelList;
import com.brabevex.app.json.ChannelJson;
import com.brabevex.app.pad.PadHomeActivity;
import com.brabevex.app.util.AppPreferences;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	private static final String BASE = "http://localhost:18080/";
	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@After
	public void tearDown() {
		TestSupport.stopServer();
	}

	private String firstTitle(int channelId) throws Exception {
		// The title comes from the server through ChannelList.getJson, so the expectation follows
		// the served data.
		return ChannelList.getJson(BASE + "old/channel?id=" + channelId + "&page=1", ChannelJson.class).posts.get(0).title;
	}

	private ListView centre() {
		return home.channelFragment.getListView();
	}

	private String row(int position) {
		// Asks the adapter for the row instead of reading a laid-out child of the list.
		return ((TextView) centre().getAdapter().getView(position, null, centre())).getText().toString();
	}

	private void start() throws Exception {
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// channelFragment may appear only after loading, so the wait checks both its presence and
		// a non-empty list.
		TestSupport.idleUntil(() -> home.channelFragment != null && centre().getCount() > 0);
	}

	@Test
	public void showsFirstChannelAndChannelMenus() throws Exception {
		start();
		ListView left = (ListView) home.findViewById(R.id.left_channels);
		assertEquals(9, left.getCount());
		assertEquals("科技", left.getItemAtPosition(0));
		// Channel 21 is the first channel and is shown at start.
		assertEquals(firstTitle(21), row(0));
		assertTrue(home.slidingMenu.isMenuOpen());
		// The config the server serves is stored for the next start.
		File stored = new File(home.getDir("config", Context.MODE_PRIVATE), "config.json");
		String served = ChannelList.getJson(BASE + "old/config", JsonObject.class).toString();
		// Polls until the stored file equals the served config, in the compact form that
		// JsonObject.toString gives.
		TestSupport.idleUntil(() -> new String(Files.readAllBytes(stored.toPath()), "UTF-8").equals(served));

		// Clicking position 1 switches to channel 22 and closes the menu; channelCache's channel
		// id shows when the switch is done.
		left.performItemClick(null, 1, 1);
		TestSupport.idleUntil(() -> MainApp.getInstance().channelCache.channel.id == 22);
		assertEquals(firstTitle(22), row(0));
		assertTrue(!home.slidingMenu.isMenuOpen());
	}

	@Test
	public void rowOpensArticleAndBroadcastSelectsRow() throws Exception {
		start();
		centre().performItemClick(null, 2, 2);
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(2, started.getIntExtra("position", -1));
		// Opening a row marks that post's id as read in channel index 0.
		assertTrue(MainApp.getInstance().isChannelRead(0, MainApp.getInstance().channelCache.get(2).id));

		// The refresh broadcast carrying a position moves the list selection to that row.
		home.sendBroadcast(new Intent("com.brabevex.app.action.ChannelView_Refresh").putExtra("position", 1));
		TestSupport.idleFor(100);
		assertEquals(1, centre().getSelectedItemPosition());
	}

	@Test
	public void rightMenuOpensOlderScreens() throws Exception {
		start();
		TextView family = (TextView) home.findViewById(R.id.right_family);
		assertEquals("频道家族", family.getText().toString());
		int[] ids = { R.id.right_search, R.id.right_family, R.id.right_about };
		Class<?>[] screens = { SearchActivity.class, FamilyActivity.class, AboutActivity.class };
		for (int i = 0; i < 3; i++) {
			home.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void largeScreenGoesToPadHome() {
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals(PadHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals("larger", AppPreferences.getInstance().getString("font_size", ""));
		assertTrue(home.isFinishing());
	}
}
