/*
 * Tests HttpUtil's static request methods against an in-process NewsServer listening on the port
 * from base_url, and checks that the app's resolvers parse the replies. Each request reports to a
 * Reply, which records the body or the failure and whether the callback ran on the main looper.
 * await pumps the main looper until the callback arrives, and content() requires a JSON envelope
 * with code 200. setUp must construct HttpUtil and register WebContentMap with DataPackage before
 * any request is made or any reply is parsed.
 */
package com.brabevex.app.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brabevex.app.R;
import com.brabevex.app.domain.WebContentMap;
import com.brabevex.app.reslove.ArticleCategoryResolve;
import com.brabevex.app.reslove.ArticleDetailMsgResolve;
import com.brabevex.app.reslove.CommentListResolve;
import com.brabevex.app.reslove.LoginRegistResolve;
import com.brabevex.app.reslove.ResolveUserData;
import com.brabevex.server.NewsServer;
import com.jsonresolve.resolve.DataPackage;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;

/**
 * Runs with a plain Application, so HttpUtil is set up by hand in setUp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpUtilTest {
	private NewsServer server;

	/** What the callback got, and whether it ran on the main thread. */
	static class Reply extends AjaxCallBack<String> {
		String body;
		Throwable error;
		/**
		 * -1 means no failure has been reported. onFailure also stores strMsg in body, so a
		 * non-null body alone does not mean success.
		 */
		int errorNo = -1;
		boolean done, onMain;

		@Override
		public void onSuccess(String t) {
			body = t;
			finish();
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			error = t;
			this.errorNo = errorNo;
			body = strMsg;
			finish();
		}

		private void finish() {
			// The thread is recorded before done is set, so await never sees done with a stale
			// onMain.
			onMain = Looper.myLooper() == Looper.getMainLooper();
			done = true;
		}

		/** Idles the main looper until the reply has come (10 s at most). */
		Reply await() throws InterruptedException {
			// 500 rounds of 20 ms bound the wait at 10 s.
			for (int i = 0; i < 500 && !done; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			assertTrue("no reply", done);
			assertTrue("callback off the main thread", onMain);
			return this;
		}

		JSONObject content() throws Exception {
			assertNotNull("failed: " + error, body);
			JSONObject json = new JSONObject(body);
			assertEquals(body, 200, json.getInt("code"));
			// Returns null when the envelope has no content object.
			return json.optJSONObject("content");
		}
	}

	@Before
	public void setUp() throws Exception {
		// The server listens on the port of the app's base_url, so requests built from that URL
		// reach it.
		String base = RuntimeEnvironment.getApplication().getString(R.string.base_url);
		// Constructed only for the setup it does; the instance is not kept.
		new HttpUtil(RuntimeEnvironment.getApplication());
		DataPackage.putKeyConfig(WebContentMap.map);
		server = NewsServer.start(URI.create(base).getPort());
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	private static String login() throws Exception {
		Reply r = new Reply();
		HttpUtil.netLogin("demo", "demo1234", r);
		return r.await().content().getString("token");
	}

	@Test
	public void getAndFormPostReachTheServer() throws Exception {
		String token = login();
		Reply post = new Reply();
		// The "&" in the comment checks that the form body is encoded, so the text comes back
		// whole instead of being split as a second field.
		HttpUtil.netSubmitComment(token, "2", "好文 & more", "0", "0", post);
		post.await().content();

		Reply get = new Reply();
		HttpUtil.netGetCommentList(token, "2", 1, get);
		JSONObject first = get.await().content().getJSONArray("comlist").getJSONObject(0);
		assertEquals("好文 & more", first.getString("detail"));
		assertEquals("demo", first.getString("uname"));
	}

	@Test
	public void postImageUploadsAFileTheServerServes() throws Exception {
		File file = File.createTempFile("avatar", ".jpg");
		// The content includes a zero byte, CR LF and two dashes, and must be served back byte for
		// byte from the returned avatar URL.
		byte[] bytes = { (byte) 0xFF, (byte) 0xD8, 0, '\r', '\n', '-', '-', 1, (byte) 0xFF, (byte) 0xD9 };
		Files.write(file.toPath(), bytes);
		Reply r = new Reply();
		HttpUtil.postImage(login(), file, r);
		ResolveUserData resolve = new ResolveUserData(r.await().body);
		assertEquals(200, resolve.errCode);
		try (InputStream in = new URL(resolve.avatarUrl).openStream()) {
			assertArrayEquals(bytes, in.readAllBytes());
		}
	}

	@Test
	public void refusalsReachOnSuccessWithTheirEnvelope() throws Exception {
		Reply wrong = new Reply();
		// A wrong password still arrives in onSuccess; the refusal is carried in the envelope's
		// status and message.
		HttpUtil.netLogin("demo", "not-the-password", wrong);
		LoginRegistResolve resolve = new LoginRegistResolve(wrong.await().body);
		assertFalse(resolve.mStatus);
		assertEquals("wrong password for demo", resolve.errMsg);

		String phone = "13711112222";
		Reply sms = new Reply();
		HttpUtil.netRequestPhoneCode(phone, sms);
		sms.await().content();
		Reply badCode = new Reply();
		HttpUtil.netRegister(phone, "x", "pw", badCode);
		assertFalse(new LoginRegistResolve(badCode.await().body).mStatus);
		Reply register = new Reply();
		// Registering needs the code the server generated for this phone, and lastSmsCode reads it
		// back.
		HttpUtil.netRegister(phone, NewsServer.lastSmsCode(phone), "pw", register);
		assertEquals(phone, register.await().content().getString("phone"));
	}

	@Test
	public void repliesMapThroughTheAppsResolvers() throws Exception {
		Reply cats = new Reply();
		HttpUtil.articleCategorList("7", cats);
		assertEquals("科技", new ArticleCategoryResolve(cats.await().body).mlist.get(0).pname);

		String token = login();
		Reply fav = new Reply();
		// Favouriting article 1 first makes the details reply carry iscollect 1.
		HttpUtil.netAddFav(token, "1", fav);
		fav.await().content();
		Reply detail = new Reply();
		HttpUtil.netArticleDetails("1", token, detail);
		ArticleDetailMsgResolve article = new ArticleDetailMsgResolve(detail.await().body);
		assertEquals(1, article.detail.iscollect);
		assertEquals(2, article.detail.reply);

		Reply comments = new Reply();
		HttpUtil.netGetCommentList(token, "1", 1, comments);
		CommentListResolve list = new CommentListResolve(comments.await().body);
		assertEquals(2, list.getList().get(0).type);
		assertEquals("reader", list.getList().get(0).quot.uname);
	}

	@Test
	public void closedPortReachesOnFailure() throws Exception {
		// The server is stopped before the request, and the field is nulled so tearDown does not
		// stop it twice. A refused connection reaches onFailure with errorNo 0.
		server.stop();
		server = null;
		Reply r = new Reply();
		HttpUtil.netArticleList("14", 1, r);
		assertNotNull(r.await().error);
		assertEquals(0, r.errorNo);
	}
}
