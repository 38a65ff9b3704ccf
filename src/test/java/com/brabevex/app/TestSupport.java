/*
 * Starts a local NewsServer on the port taken from R.string.base_url, so the app's HTTP calls
 * reach it, and lets tests run the Robolectric main looper for a bounded time while replies arrive
 * from other threads. startServer and stopServer share the one static server field and wrap each
 * test. login and loginDemo use idleUntil to wait for the asynchronous reply before storing the
 * user in MyApplication. openAndLeave runs whole activity lifecycles and collects exceptions from
 * threads those screens leave running.
 */
package com.brabevex.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.brabevex.app.domain.UserInfoMode;
import com.brabevex.app.http.HttpUtil;
import com.brabevex.app.reslove.LoginRegistResolve;
import com.brabevex.server.NewsServer;

import net.tsz.afinal.http.AjaxCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The one shared test helper: the news server stand-in on the port of R.string.base_url, started
 * and stopped around each test, and a bounded wait on the main looper.
 */
public final class TestSupport {
	/** The demo account that stubs/server seeds. */
	public static final String DEMO_PHONE = "13800000000", DEMO_PWD = "demo1234";
	/**
	 * Shared by startServer and stopServer, and null when no server runs, so calling stopServer
	 * twice does nothing the second time.
	 */
	private static NewsServer server;

	private TestSupport() {
	}

	public static NewsServer startServer() throws Exception {
		// Stops a server left by a test that skipped stopServer, so the port is free for the new
		// one.
		if (server != null) {
			server.stop();
		}
		// base_url must carry an explicit port, because Uri.getPort returns -1 when there is none.
		int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
		server = NewsServer.start(port);
		return server;
	}

	/** Stops the server and the image loader, whose singleton outlives the test. */
	public static void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
		// The loader is checked first because stopServer also runs after tests that never
		// configured it.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
	}

	/** Idles the main looper until the condition holds (10 s at most). */
	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		// 500 rounds of idling plus a 20 ms sleep make the 10 s bound. The sleep lets background
		// HTTP threads post their replies before the next idle.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		// A final check passes a condition that became true during the last sleep; otherwise the
		// assertion fails with this message.
		assertTrue("condition not met in time", condition.call());
	}

	/** Idles the main looper for a while, so that replies in flight arrive. */
	public static void idleFor(long millis) throws Exception {
		// Uses wall-clock time, not looper time. Each round runs what is queued and then sleeps 20
		// ms, so idleFor(700) gives about 35 rounds.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * Opens each screen and leaves it at once, then waits past their 500 ms keyboard tasks; fails
	 * if a thread they left behind threw.
	 */
	public static void openAndLeave(Intent... screens) throws Exception {
		List<Throwable> thrown = new CopyOnWriteArrayList<Throwable>();
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		// The default handler receives throws from any thread that has no handler of its own. The
		// list is copy-on-write because those threads add to it while the test thread reads it.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
		try {
			for (Intent i : screens) {
				// The class comes from the intent's component, so every intent passed in must name
				// an explicit Activity class.
				Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i)
						.create().start().resume().pause().stop().destroy();
			}
			// 700 ms covers the screens' 500 ms keyboard tasks with some margin.
			idleFor(700);
		} finally {
			// The handler is restored before the assertion, so a failure here does not leave it
			// capturing throws in later tests.
			Thread.setDefaultUncaughtExceptionHandler(old);
		}
		assertTrue(thrown.toString(), thrown.isEmpty());
	}

	/** Logs the demo account in on the server and stores it as LoginActivity does. */
	public static UserInfoMode loginDemo() throws Exception {
		return login(DEMO_PHONE, DEMO_PWD);
	}

	/** Logs an account in on the server and stores it as LoginActivity does. */
	public static UserInfoMode login(String phone, String pwd) throws Exception {
		final AtomicReference<String> reply = new AtomicReference<String>();
		// Only onSuccess is overridden, so a failed request leaves reply null and idleUntil fails
		// after 10 s.
		HttpUtil.netLogin(phone, pwd, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				reply.set(t);
			}
		});
		idleUntil(() -> reply.get() != null);
		// The parsed user goes into the same three stores that loginStoresUser checks, so later
		// screens see a logged-in account.
		UserInfoMode user = new LoginRegistResolve(reply.get()).user;
		MyApplication.getInstance().saveUserInfo(user);
		MyApplication.setToken(user.token);
		MyApplication.setUid(user.member_id);
		return user;
	}
}
