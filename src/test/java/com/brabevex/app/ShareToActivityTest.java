/*
 * Drives ShareToActivity by share_type, with fixed title, content and url extras. awaitStarted
 * idles until something is started for a result and keeps it in started. sharedText unwraps the
 * text from a chooser, and awaitToast waits for the activity to finish before checking the latest
 * toast. The editor step is played by building ShareEditerActivity from the started intent and
 * feeding its result back with receiveResult.
 */
package com.brabevex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareToActivityTest {

	/**
	 * A field rather than a local, so the idleUntil lambda can assign it.
	 */
	private ShadowActivity.IntentForResult started;

	@After
	public void tearDown() {
		TestSupport.stopServer();
	}

	private ShareToActivity start(int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareToActivity.class)
				.putExtra("share_type", type).putExtra("share_content", "old text")
				.putExtra("share_title", "Title").putExtra("share_url", "http://localhost/a");
		return Robolectric.buildActivity(ShareToActivity.class, intent).setup().get();
	}

	private void awaitStarted(final Activity activity) throws Exception {
		// Each poll takes the next started intent off the queue, so once a non-null one is kept
		// here it is not returned again.
		TestSupport.idleUntil(() -> (started = shadowOf(activity).getNextStartedActivityForResult()) != null);
	}

	/** The text the share chooser hands on. */
	private static String sharedText(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent in EXTRA_INTENT, and that intent's EXTRA_TEXT is the
		// shared text.
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	private static void awaitToast(Activity activity, String toast) throws Exception {
		// The toast is read only after finishing; a null expectation means no toast since the last
		// reset.
		TestSupport.idleUntil(activity::isFinishing);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void textShareHandsOnThenReportsSuccess() throws Exception {
		ShareToActivity activity = start(2);
		awaitStarted(activity);
		assertEquals("old text", sharedText(started.intent));
		// Even a RESULT_CANCELED from the chooser ends in the success toast for type 2.
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		awaitToast(activity, "分享成功！");
	}

	/** Link (4) and image (3) shares hand on at once; only the image share closes with no toast. */
	@Test
	public void linkAndImageSharesHandOnAndClose() throws Exception {
		ShareToActivity link = start(4);
		awaitToast(link, "分享成功！");
		// The link share puts the url after the content, on a new line.
		assertEquals("old text\nhttp://localhost/a", sharedText(shadowOf(link).getNextStartedActivity()));
		// The reset drops the link share's toast, so the image share's lack of one shows as null.
		ShadowToast.reset();
		ShareToActivity image = start(3);
		awaitToast(image, null);
		assertEquals("old text", sharedText(shadowOf(image).getNextStartedActivity()));
	}

	/** Types 5 and 1 (no account) open the editor; its edited text goes into the share. */
	@Test
	public void editedTextGoesIntoTheShare() throws Exception {
		for (int type : new int[] {5, 1}) {
			ShareToActivity activity = start(type);
			awaitStarted(activity);
			// The editor is started for a result with request code 1.
			assertEquals(1, started.requestCode);
			ShareEditerActivity editor = Robolectric.buildActivity(ShareEditerActivity.class, started.intent).setup().get();
			EditText content = (EditText) editor.findViewById(R.id.share_editer_content);
			assertEquals("old text", content.getText().toString());
			content.setText("new text");
			editor.findViewById(R.id.share_editer_confirm).performClick();
			assertTrue(editor.isFinishing());
			// The editor's own result code and intent are passed back, as on a return to the
			// activity.
			shadowOf(activity).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
			awaitToast(activity, "分享成功！");
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			// Other started intents may come before the chooser, so they are skipped until it is
			// found.
			while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
				chooser = shadowOf(activity).getNextStartedActivity();
			}
			// The share text is the edited content followed by the url.
			assertEquals("new text\nhttp://localhost/a", sharedText(chooser));
		}
	}

	@Test
	public void cancellingTheEditorClosesBoth() throws Exception {
		ShareToActivity activity = start(5);
		awaitStarted(activity);
		ShareEditerActivity editor = Robolectric.buildActivity(ShareEditerActivity.class, started.intent).setup().get();
		// Back in the editor yields a result that makes ShareToActivity finish as well.
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
		shadowOf(activity).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void followWithoutAccountFails() throws Exception {
		// Type 101 is a follow, and without an account it ends in the failure toast.
		awaitToast(start(101), "关注失败！");
	}

	@Test
	public void editorShowsTheImageFileAndToggleItsLargeView() throws Exception {
		// A real 4x4 PNG is written to disk, because the editor loads the image from the
		// share_image path.
		File file = File.createTempFile("share", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent intent = new Intent().putExtra("share_image", file.getPath());
		ShareEditerActivity editor = Robolectric.buildActivity(ShareEditerActivity.class, intent).setup().get();
		View preview = editor.findViewById(R.id.share_editer_image);
		// The preview becomes visible once the image is in; each click on it then toggles the
		// large view on and off.
		TestSupport.idleUntil(() -> preview.getVisibility() == View.VISIBLE);
		View large = editor.findViewById(R.id.share_editer_show);
		preview.performClick();
		assertEquals(View.VISIBLE, large.getVisibility());
		preview.performClick();
		assertEquals(View.GONE, large.getVisibility());
	}
}
