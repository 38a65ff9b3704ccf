/*
 * Drives the login, registration, profile-edit, password and avatar screens under Robolectric
 * against a NewsServer started for every test. It checks the toasts the screens show, the user
 * stored in MyApplication and what the server returns. Small helpers fill fields by view id, tap
 * buttons and wait on the main looper through TestSupport, because HTTP replies come from other
 * threads. The Sms provider lets the registration screen read a code from a faked inbox, and find
 * walks a dialog's view tree to reach list items or buttons by their text.
 */
package com.brabevex.app.activity;

import static com.brabevex.app.TestSupport.DEMO_PHONE;
import static com.brabevex.app.TestSupport.DEMO_PWD;
import static com.brabevex.app.TestSupport.idleFor;
import static com.brabevex.app.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevex.app.MyApplication;
import com.brabevex.app.R;
import com.brabevex.app.TestSupport;
import com.brabevex.app.domain.UserInfoMode;
import com.brabevex.app.http.HttpUtil;
import com.brabevex.server.NewsServer;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The account screens against the news server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/** The SMS store: one message, the newest. */
	public static class Sms extends ContentProvider {
		/**
		 * Set by a test before it notifies the SMS inbox URI. It is static, so the value stays for
		 * later tests in the same run.
		 */
		static String body;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// Projection, selection and sort order are ignored: every query gets one row holding
			// the current body, or null before any test sets it.
			MatrixCursor c = new MatrixCursor(new String[] { "body" });
			c.addRow(new Object[] { body });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		// startServer stops any earlier server first; tearDown stops this one and destroys the
		// ImageLoader after each test.
		TestSupport.startServer();
	}

	@After
	public void tearDown() {
		TestSupport.stopServer();
	}

	private static UserInfoMode user() {
		// Reads what the screens, or TestSupport.login, stored through saveUserInfo.
		return MyApplication.getInstance().getLoginUser();
	}

	/**
	 * Returns the activity so calls can chain into save or findViewById, as
	 * editsReachServerAndStoredUser does.
	 */
	private static <A extends Activity> A type(A a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Fills the login screen and taps login, past Utils.isFastDoubleClick's 500 ms. */
	private static LoginActivity login(String name, String pwd) throws Exception {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(a, R.id.et_user_name, name);
		type(a, R.id.et_user_pwd, pwd);
		// The wait comes before the tap, so back-to-back calls such as those in loginRefusals are
		// also spaced apart.
		idleFor(500);
		a.findViewById(R.id.login).performClick();
		return a;
	}

	/** The user as the server holds it, by logging in there. */
	private static JSONObject serverLogin(String name, String pwd) throws Exception {
		// Unlike TestSupport.login, this stores nothing in MyApplication. The raw reply is parsed
		// only so tests can compare its fields.
		final String[] reply = new String[1];
		HttpUtil.netLogin(name, pwd, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				reply[0] = t;
			}
		});
		idleUntil(() -> reply[0] != null);
		return new JSONObject(reply[0]);
	}

	private static Intent intent(Class<?> c, String extra, int type) {
		return new Intent(RuntimeEnvironment.getApplication(), c).putExtra(extra, type);
	}

	private static <A extends Activity> A open(Class<A> c, String extra, int type) {
		// setup runs create, start, resume and makes the screen visible, so the posted keyboard
		// task is queued but has not run yet.
		return Robolectric.buildActivity(c, intent(c, extra, type)).setup().get();
	}

	/** The screen as soon as its view is made, before its 500 ms keyboard task has run. */
	private static Activity early(Class<? extends Activity> c, String extra, int type) {
		// The lifecycle stops after start and the looper is not idled, so the keyboard task is
		// still pending when the test taps.
		return Robolectric.buildActivity(c, intent(c, extra, type)).create().start().get();
	}

	/** Taps save in an edit screen (once its keyboard task has run) and waits for it to close. */
	private static void save(final Activity a) throws Exception {
		// 600 ms lets the 500 ms keyboard task run before the tap.
		idleFor(600);
		a.findViewById(R.id.heading_title_right_title).performClick();
		idleUntil(() -> a.isFinishing());
	}

	/** Requests a code and waits for the server to have made it. */
	private static String requestCode(Activity a, String phone) throws Exception {
		type(a, R.id.et_phone, phone);
		a.findViewById(R.id.get_recode).performClick();
		// The code is read from the server, and a non-null value shows the request arrived. The
		// test can then type the code in as a user would.
		idleUntil(() -> NewsServer.lastSmsCode(phone) != null);
		return NewsServer.lastSmsCode(phone);
	}

	private static View find(View v, Object what) {
		// what is either a Class, matched with isInstance, or a String compared with a TextView's
		// text. The search is depth first, the first match wins, and null means no match.
		if (what instanceof Class ? ((Class<?>) what).isInstance(v)
				: v instanceof TextView && what.equals(((TextView) v).getText().toString())) {
			return v;
		}
		// For a view that is not a ViewGroup the loop condition fails at once, so leaves end the
		// search there.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), what);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	private static View inDialog(Object what) {
		// Searches the latest dialog shown, so it must be called right after the tap that opens
		// the wanted dialog.
		return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), what);
	}

	@Test
	public void loginStoresUser() throws Exception {
		final LoginActivity a = login(DEMO_PHONE, DEMO_PWD);
		idleUntil(() -> a.isFinishing());
		UserInfoMode u = user();
		assertTrue(MyApplication.getInstance().isLogin());
		assertEquals("demo", u.nickname);
		// The token and uid are read back through the Context-based getters to check what
		// LoginActivity stored.
		assertEquals(u.token, MyApplication.getUserToken(RuntimeEnvironment.getApplication()));
		assertEquals(u.member_id, MyApplication.getUid(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void loginRefusals() throws Exception {
		// An empty password is refused without a request; 300 ms lets the toast appear.
		LoginActivity a = login(DEMO_PHONE, "");
		idleFor(300);
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		a = login(DEMO_PHONE, "wrong");
		// A wrong password does reach the server. The server's error message is appended to the
		// toast prefix, as the exact match below shows.
		idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("授权失败"));
		assertEquals("授权失败wrong password for " + DEMO_PHONE, ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing() || MyApplication.getInstance().isLogin());
		// This toast is checked right after the click, with no wait on the looper.
		a.findViewById(R.id.weixin_login).performClick();
		assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
		// With no active network, the toast is already set when login returns, without any wait.
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		login(DEMO_PHONE, DEMO_PWD);
		assertEquals(a.getString(R.string.network_err), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerThenLoggedIn() throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The right title button on the login screen starts registration for a result; its display
		// type is checked below.
		login.findViewById(R.id.heading_title_right_title).performClick();
		Intent i = shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals(UserActiveActivity.REGIESTER, i.getIntExtra("USER_ACTIVE_DISPLAY_TYPE", 0));
		final Activity reg = Robolectric.buildActivity(UserActiveActivity.class, i).setup().get();
		Robolectric.setupContentProvider(Sms.class, "sms");
		String phone = "13700000007", code = requestCode(reg, phone);
		assertFalse(reg.findViewById(R.id.get_recode).isEnabled());
		// After a code is requested the button is disabled and shows a 60-second countdown.
		assertEquals("重新获取(60)", text(reg, R.id.get_recode));
		Sms.body = "验证码" + code + "，5分钟内有效";
		// Notifying the inbox URI makes the screen query the provider; the code embedded in the
		// body then appears in et_retcode.
		reg.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
		idleFor(100);
		assertEquals(code, text(reg, R.id.et_retcode));
		type(reg, R.id.et_pwd, "pw123456");
		reg.findViewById(R.id.regiester).performClick();
		idleUntil(() -> reg.isFinishing());
		// Registration finishes with RESULT_OK and leaves the new user logged in, with the phone
		// number as nickname.
		assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
		assertEquals(phone, user().nickname);
		assertTrue(MyApplication.getInstance().isLogin());
		// Passing that result back to the login screen closes it as well.
		shadowOf(login).receiveResult(i, Activity.RESULT_OK, null);
		assertTrue(login.isFinishing());
		// Advancing the looper clock by 61 s runs the countdown past 60, so the button is enabled
		// again with its plain text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(reg.findViewById(R.id.get_recode).isEnabled());
		assertEquals("重新获取", text(reg, R.id.get_recode));
	}

	@Test
	public void editsReachServerAndStoredUser() throws Exception {
		TestSupport.loginDemo();
		// Each save waits for its screen to finish, so the edits run one after another in this
		// order.
		save(type(open(UserInfoActivity.class, "USER_INFO_DISPLAY_TYPE", UserInfoActivity.INFO_USERNAME), R.id.user_name, "demo2"));
		save(type(open(UserInfoActivity.class, "USER_INFO_DISPLAY_TYPE", UserInfoActivity.INFO_SIGN), R.id.et_usersign, "新签名"));
		Activity mail = open(UserInfoActivity.class, "USER_INFO_DISPLAY_TYPE", UserInfoActivity.INFO_BIND_EMAIL);
		// An address without an @ is refused locally and the screen stays open for the corrected
		// address.
		type(mail, R.id.user_email, "demo.localhost");
		idleFor(600);
		mail.findViewById(R.id.heading_title_right_title).performClick();
		assertEquals("请输入正确的邮箱地址！", ShadowToast.getTextOfLatestToast());
		type(mail, R.id.user_email, "demo2@example.com");
		save(mail);
		Activity phone = open(UserActiveActivity.class, "USER_ACTIVE_DISPLAY_TYPE", UserActiveActivity.INFO_PHONE);
		// The phone screen starts out filled with the current phone; a different number then gets
		// a fresh code from the server.
		assertEquals(DEMO_PHONE, text(phone, R.id.et_phone));
		type(phone, R.id.et_retcode, requestCode(phone, "13700000008"));
		idleFor(600);
		phone.findViewById(R.id.regiester).performClick();
		idleUntil(() -> phone.isFinishing());
		UserInfoMode u = user();
		assertEquals("demo2 新签名 demo2@example.com 13700000008", u.nickname + " " + u.des + " " + u.email + " " + u.phone);
		// Logging in on the server under the new nickname returns its stored profile, which must
		// match the local user's fields.
		JSONObject s = serverLogin("demo2", DEMO_PWD).getJSONObject("content");
		assertEquals(u.des + u.email + u.phone, s.getString("des") + s.getString("email") + s.getString("phone"));
	}

	@Test
	public void leavingAnEditScreenAtOnceOrTappingSaveAtOnceDoesNotCrash() throws Exception {
		String info = "USER_INFO_DISPLAY_TYPE", active = "USER_ACTIVE_DISPLAY_TYPE";
		// Every edit and register screen is destroyed right after creation. openAndLeave fails if
		// a pending keyboard task later throws.
		TestSupport.openAndLeave(intent(UserInfoActivity.class, info, UserInfoActivity.INFO_USERNAME),
				intent(UserInfoActivity.class, info, UserInfoActivity.INFO_SIGN),
				intent(UserInfoActivity.class, info, UserInfoActivity.INFO_BIND_EMAIL),
				intent(UserActiveActivity.class, active, UserActiveActivity.INFO_PHONE),
				intent(UserActiveActivity.class, active, UserActiveActivity.REGIESTER));
		// Before the keyboard task runs, an empty email still gives its validation toast rather
		// than a crash.
		type(early(UserInfoActivity.class, info, UserInfoActivity.INFO_BIND_EMAIL), R.id.user_email, "")
				.findViewById(R.id.heading_title_right_title).performClick();
		assertEquals("邮箱地址不能为空！", ShadowToast.getTextOfLatestToast());
		// The same holds for the phone screen with an empty code.
		early(UserActiveActivity.class, active, UserActiveActivity.INFO_PHONE).findViewById(R.id.regiester).performClick();
		assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editPasswordThenLogin() throws Exception {
		TestSupport.loginDemo();
		Activity a = open(UserInfoActivity.class, "USER_INFO_DISPLAY_TYPE", UserInfoActivity.INFO_EDIT_PWD);
		type(a, R.id.et_old_pwd, DEMO_PWD);
		type(a, R.id.et_new_pwd, "newpass1");
		type(a, R.id.et_new_pwd2, "newpass2");
		// Mismatched new passwords are refused before any request is sent.
		a.findViewById(R.id.heading_title_right_title).performClick();
		assertEquals("两次输入的新密码不一致！", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_new_pwd2, "newpass1");
		save(a);
		// Logging out locally makes the login below a fresh login that uses the changed password.
		MyApplication.getInstance().cleanLoginInfo();
		final LoginActivity l = login(DEMO_PHONE, "newpass1");
		idleUntil(() -> l.isFinishing());
		assertTrue(MyApplication.getInstance().isLogin());
	}

	@Test
	public void avatarUploadAndLogout() throws Exception {
		TestSupport.loginDemo();
		UserActivity a = Robolectric.buildActivity(UserActivity.class).setup().get();
		assertEquals("demo demo@localhost 爱看新闻", text(a, R.id.tv_username) + " "
				+ text(a, R.id.user_email) + " " + text(a, R.id.user_sign));
		a.findViewById(R.id.rl_userimage).performClick();
		((ListView) inDialog(ListView.class)).performItemClick(null, 0, 0);
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The picked image URI leads to a crop request, whose result carries the bitmap in the
		// data extra.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		Bitmap face = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", face));
		// The screen uploads the cropped bitmap on its own; the success toast marks the end of the
		// upload.
		idleUntil(() -> "头像上传成功！".equals(ShadowToast.getTextOfLatestToast()));
		String url = serverLogin(DEMO_PHONE, DEMO_PWD).getJSONObject("content").getString("avatar");
		// The stored avatar is the server's URL plus a query string, so the check is a prefix
		// match on url followed by "?".
		assertTrue(user().avatar, user().avatar.startsWith(url + "?"));
		a.findViewById(R.id.rl_logout).performClick();
		// Logging out asks for confirmation; the button is found by the text of R.string.ok.
		inDialog(a.getString(R.string.ok)).performClick();
		assertFalse(MyApplication.getInstance().isLogin());
		assertTrue(a.isFinishing());
	}
}
