/*
 * Runs one Robolectric test class as a command-line program. main passes its arguments through the
 * start.args property, runs Screen.show with JUnitCore, prints any failure traces and exits with 0
 * or 1. show builds an intent from the arguments and starts NewsServer on base_url's port. It then
 * brings up the activity, waits for its texts to settle, prints them and saves a PNG of the decor
 * view. The server is stopped in finally, whatever happens.
 */
package com.brabevex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabevex.server.NewsServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the news server stand-in and the app under Robolectric (its host here): opens
 * activity.MainActivity, or the Activity named by the first argument (relative to
 * com.brabevex.app, e.g. activity.ArticleDetailActivity) with key=value string extras, waits for
 * the replies, prints the screen's visible texts and writes target/start/<Activity>.png.
 * Run by: mvn -B -o -Pstart test-compile -Dstart.args="..."
 */
public class Start {

	public static void main(String[] args) throws Exception {
		// JUnitCore creates Screen itself, so the arguments travel through a system property that
		// show reads back.
		System.setProperty("start.args", String.join(" ", args));
		Result result = new JUnitCore().run(Screen.class);
		for (Failure f : result.getFailures()) {
			System.out.println(f.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Screen {

		@Test
		public void show() throws Exception {
			String[] args = System.getProperty("start.args").trim().split("\\s+");
			// With no arguments, split yields one empty string, so MainActivity opens. A first
			// token containing '=' is an extra, not a name, so the args "a=b" also open
			// MainActivity with extra a=b.
			String name = args[0].isEmpty() || args[0].contains("=") ? "activity.MainActivity" : args[0];
			// Names beginning with com. are taken as full class names; any other name gets
			// com.brabevex.app. prefixed.
			Class<? extends Activity> cls = Class.forName(name.startsWith("com.") ? name : "com.brabevex.app." + name)
					.asSubclass(Activity.class);
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
			for (String a : args) {
				if (a.contains("=")) {
					// Only the first '=' splits key from value, so x=a=b puts extra x with value
					// a=b. Tokens without '=', such as the Activity name, are skipped.
					intent.putExtra(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
				}
			}
			// The server listens on the port taken from the base_url string, so the app's requests
			// reach it.
			int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
			NewsServer server = NewsServer.start(port);
			try {
				Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
				View decor = activity.getWindow().getDecorView();
				// Runs the main looper, its clock keeping pace, until the screen's texts have stood still
				// for 1.5 s (10 s at most).
				String texts = "";
				long still = System.currentTimeMillis(), end = still + 10000;
				// Sleeping 50 ms of real time and then idling the looper for 50 ms keeps the
				// simulated clock roughly in step, so timed callbacks fire.
				while (System.currentTimeMillis() - still < 1500 && System.currentTimeMillis() < end) {
					Thread.sleep(50);
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
					StringBuilder now = new StringBuilder();
					collect(decor, now);
					// Any change in the collected texts restarts the 1.5 s quiet window.
					if (!now.toString().equals(texts)) {
						texts = now.toString();
						still = System.currentTimeMillis();
					}
				}
				// Extras are printed only when more than one argument was given.
				System.out.println("== " + cls.getSimpleName() + " " + (args.length > 1 ? intent.getExtras() : "") + "\n" + texts);
				Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
				decor.draw(new Canvas(bmp));
				File out = new File("target/start/" + cls.getSimpleName() + ".png");
				out.getParentFile().mkdirs();
				FileOutputStream fos = new FileOutputStream(out);
				bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
				System.out.println("== screenshot " + out.getAbsolutePath());
			} finally {
				server.stop();
			}
		}

		/** The texts of the shown TextViews that lie on the screen, one a line. */
		private static void collect(View view, StringBuilder out) {
			// A view hidden by itself or by an ancestor, or lying wholly outside the visible area,
			// is skipped together with all its children.
			if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
				return;
			}
			// Texts are gathered depth first in view-tree order, and empty ones are left out so no
			// blank lines appear.
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				out.append(((TextView) view).getText()).append('\n');
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					collect(((ViewGroup) view).getChildAt(i), out);
				}
			}
		}
	}
}
