/*
 * Covers application start-up and small app-wide helpers under Robolectric. The tests check the
 * stored login read in onCreate, the bundled channel config through ConfigLoader, and
 * MyApplication's static settings and read-post memory. They also check MainApp's per-channel read
 * marks and StringUtils validators and time formatting. tearDown calls TestSupport.stopServer
 * after every test, whether or not that test started it.
 */
package com.brabevex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brabevex.app.data.ChannelList;
import com.brabevex.app.data.ConfigLoader;
import com.brabevex.app.utils.StringUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** The app as the manifest starts it: MyApplication, whose onCreate runs MainApp's first. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	/**
	 * The base the app's configured URLs start with, as the searchUrl and article-link assertions
	 * show.
	 */
	private static final String BASE = "http://localhost:18080/";

	@After
	public void tearDown() {
		TestSupport.stopServer();
	}

	@Test
	public void startKeepsStoredLoginAndWipesOneWithoutMemberId() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		assertSame(app, MainApp.getInstance());
		// A fresh start has no stored member id, so the uid reads as "0".
		assertFalse(app.isLogin());
		assertEquals("0", app.getLoginUid());

		AppConfig.getAppConfig(app).set("user.member_id", "7");
		AppConfig.getAppConfig(app).set("user.nickname", "demo");
		// onCreate is called again by hand so it rereads the values just written to AppConfig.
		app.onCreate();
		assertTrue(app.isLogin());
		assertEquals("7", app.getLoginUid());
		assertEquals("demo", app.getLoginUser().nickname);

		// An empty member id counts as logged out. The start then also clears the other user
		// fields, as the null nickname shows.
		AppConfig.getAppConfig(app).set("user.member_id", "");
		app.onCreate();
		assertFalse(app.isLogin());
		assertEquals("0", app.getLoginUid());
		assertNull(app.getProperty("user.nickname"));
	}

	@Test
	public void firstRunFillsOldScreensFromBundledConfigAndChannelsLoad() throws Exception {
		MainApp app = MainApp.getInstance();
		assertEquals(9, app.channels.size());
		assertEquals(2, app.families.size());
		assertEquals(BASE + "old/search?q=", app.searchUrl);
		// By the first run's end the bundled config is already stored.
		assertTrue(new ConfigLoader(app).configExists());

		ConfigLoader loader = new ConfigLoader(app);
		// Text that is not config JSON is refused, and the stored config still reads back with its
		// nine pages.
		assertFalse(loader.saveConfig("<html>busy</html>"));
		assertTrue(loader.readConfig());
		assertEquals(9, loader.config.pages.size());
		// A valid one-page config is accepted; a new loader reads it back, and the first loader's
		// config also reports a single page.
		assertTrue(loader.saveConfig("{\"pages\":[{\"id\":22,\"url\":\"" + BASE + "old/channel?id=22\"}]}"));
		assertTrue(new ConfigLoader(app).readConfig());
		assertEquals(1, loader.config.pages.size());

		// Only this step needs the server: page 1 of the first channel comes back with three
		// posts.
		TestSupport.startServer();
		ChannelList list = new ChannelList(app.channels.get(0));
		assertTrue(list.loadPage(1));
		assertEquals(3, list.getCount());
		assertEquals("家用机器人学会叠衣服", list.get(0).title);
		assertEquals(BASE + "old/article?id=3", list.get(0).url);
	}

	@Test
	public void settingsSetAtStartAreReadBackAndReadPostsRemembered() {
		MyApplication.setNightModeSwitch(true);
		MyApplication.setFristStart(false);
		assertTrue(MyApplication.getNightModeSwitch());
		assertFalse(MyApplication.isFristStart());
		// A post is remembered under a key prefix plus its id, and reads as absent until it is
		// put.
		assertFalse(MyApplication.isOnReadedPostList("cache_key_prefix", "3"));
		MyApplication.putReadedPostList("cache_key_prefix", "3");
		assertTrue(MyApplication.isOnReadedPostList("cache_key_prefix", "3"));
	}

	@Test
	public void markChannelReadAddsEachIdOnce() {
		MainApp app = MainApp.getInstance();
		// markChannelRead returns true only when the id is new to that channel index. Id 12 marked
		// in channel 0 says nothing about channel 1.
		assertTrue(app.markChannelRead(0, 12));
		assertFalse(app.markChannelRead(0, 12));
		assertFalse(app.isChannelRead(0, 1));
		assertFalse(app.isChannelRead(1, 12));
		assertTrue(app.markChannelRead(0, 1));
		assertTrue(app.isChannelRead(0, 1));
		assertTrue(app.isChannelRead(0, 12));
	}

	@Test
	public void stringRules() {
		assertTrue(StringUtils.isEmail("li.ming@example.com"));
		assertFalse(StringUtils.isEmail("li.ming@example"));
		assertFalse(StringUtils.isEmail("li@@example.com"));
		assertTrue(StringUtils.isMobileNO("13800000000"));
		assertFalse(StringUtils.isMobileNO("12800000000"));
		assertFalse(StringUtils.isMobileNO("1380000000"));

		// The difference is in seconds: 4 h and 1 s is 4*3600+1 = 14401.
		assertEquals(14401, StringUtils.calDateDifferent("2024-03-01 09:00:00", "2024-03-01 13:00:01"));
		// A null start time yields a difference of more than four hours from now.
		assertTrue(StringUtils.calDateDifferent(null, StringUtils.getCurTimeStr()) > 4 * 60 * 60);

		long now = System.currentTimeMillis();
		// Each offset lands in a different friendly_time bucket: under a minute, minutes, hours,
		// about a day, days, and past that the locale's short date format.
		assertEquals("刚刚", StringUtils.friendly_time(new Date(now - 10000)));
		assertEquals("5分钟前", StringUtils.friendly_time(new Date(now - 301000)));
		assertEquals("3小时前", StringUtils.friendly_time(new Date(now - 3 * 3600000 - 1000)));
		assertEquals("昨天", StringUtils.friendly_time(new Date(now - 30 * 3600000)));
		assertEquals("3天前", StringUtils.friendly_time(new Date(now - 73 * 3600000)));
		Date old = new Date(now - 30L * 86400000);
		assertEquals(android.text.format.DateFormat.getDateFormat(RuntimeEnvironment.getApplication()).format(old),
				StringUtils.friendly_time(old));
	}
}
