package com.brabevex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old about screen, and the image screen as the article detail opens it. */
@RunWith(RobolectricTestRunner.class)
public class AboutImageActivityTest {

	@After
	public void tearDown() {
		TestSupport.stopServer();
	}

	@Test
	public void aboutVisitOpensTheSiteAndCloseFinishes() {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		activity.findViewById(R.id.visit_go_button).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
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
		TestSupport.idleUntil(() -> progress.getVisibility() == View.GONE);
		WebView web = (WebView) activity.findViewById(R.id.webview);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<img src=\"" + url + "\""));
	}
}
