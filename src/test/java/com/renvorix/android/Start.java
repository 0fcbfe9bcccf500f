/*
 * Walks the app's screens from the launcher activity under Robolectric, with native graphics on a
 * 360x640 dp xhdpi screen. If the first screen shows a sign-in view, the test clicks it and runs
 * the authorization activity through SignInHost.approve. It then waits for that activity to finish
 * and hands its result back to the first screen. After that it follows each activity a finishing
 * screen starts. launch records every screen reached as a numbered PNG and text file.
 */
package com.renvorix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.renvorix.android.test.SignedIn;
import com.renvorix.android.test.StubServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the manifest's launcher activity, signs in through the
 * stand-in as the person would, and writes each screen it reaches to target/screens/ as a PNG with
 * its visible text beside it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
	/**
	 * A relative path, so files land under the directory the test runs in.
	 */
	private final File screens = new File("target/screens");
	/**
	 * Counts launched screens; it gives the 01, 02 ... prefix that keeps the files in visiting
	 * order.
	 */
	private int count;

	@Test
	public void start() throws Exception {
		StubServers.start();
		screens.mkdirs();
		Application app = RuntimeEnvironment.getApplication();
		Activity screen = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		View signIn = screen.findViewById(ViewIds.sign_in);
		if (signIn != null && signIn.isShown()) {
			signIn.performClick();
			// Robolectric records the started intent instead of starting the activity, so it is
			// launched here by hand.
			Intent authorize = shadowOf(screen).getNextStartedActivity();
			Activity twitter = launch(authorize);
			SignInHost.approve(twitter);
			SignedIn.await(twitter::isFinishing);
			// Hands back the result code and intent, as onActivityResult would get them once the
			// authorization screen closes.
			shadowOf(screen).receiveResult(authorize, shadowOf(twitter).getResultCode(), shadowOf(twitter).getResultIntent());
		}
		Intent next;
		// Moves on only while the current screen is finishing and has started another. It stops at
		// the first screen that stays open or starts nothing.
		while (screen.isFinishing() && (next = shadowOf(screen).getNextStartedActivity()) != null)
			screen = launch(next);
	}

	private Activity launch(Intent intent) throws Exception {
		// Throws if the intent's component is not an Activity subclass.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		SignedIn.await(() -> true);
		// For example, the third screen launched with type T gives the name 03-T.
		String name = String.format("%02d-%s", ++count, type.getSimpleName());
		View decor = activity.getWindow().getDecorView();
		// createBitmap throws on a zero width or height, so this relies on setup() having laid out
		// the decor view at the configured screen size.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream png = new FileOutputStream(new File(screens, name + ".png"))) {
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		StringBuilder text = new StringBuilder();
		collectText(decor, text);
		Files.write(new File(screens, name + ".txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
		System.out.println(name + ":\n" + text);
		return activity;
	}

	/**
	 * Hidden views and everything below them are skipped. Only non-empty TextViews add text. A
	 * WebView contributes the text of the page it loaded, which waits for that page and fetches
	 * it. The WebView test must come before the ViewGroup test, since a WebView is also a
	 * ViewGroup and would otherwise be walked as children.
	 */
	private static void collectText(View view, StringBuilder text) throws Exception {
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			text.append(((TextView) view).getText()).append('\n');
		else if (view instanceof WebView)
			text.append(SignInHost.page((WebView) view)).append('\n');
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectText(((ViewGroup) view).getChildAt(i), text);
	}
}
