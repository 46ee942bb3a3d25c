/*
 * Walks the launch chain by hand. It builds the activity the launch intent names, idles three
 * seconds of looper time, follows whatever that activity started, and repeats until nothing more
 * starts. The last activity is reported, together with its hosted screen if it is an
 * ActivityGroup. Its decor view is then drawn into a PNG.
 */
package com.belnovio.traffic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a phone's launcher does, with Robolectric as the host: the manifest's launcher
 * activity under the manifest's application, then every activity it starts. Prints the screen on
 * top and writes its picture to target/screen.png. Run: mvn test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void launch() throws Exception {
		Apps.startServer();
		Application app = RuntimeEnvironment.getApplication();
		// The launch intent resolves the manifest's launcher activity; the loop stops when an
		// activity starts nothing further.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity top = null;
		while (intent != null) {
			// The intent is passed through, so each activity sees the extras it was started with.
			top = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			// The splash waits two seconds before it starts the next screen.
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			intent = shadowOf(top).getNextStartedActivity();
		}
		final Activity shown = top;
		if (shown instanceof ActivityGroup) {
			// A host shows its screens once its own thread has handed them over.
			Apps.waitFor(() -> Apps.current((ActivityGroup) shown) != null);
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			System.out.println("Inside: " + Apps.current((ActivityGroup) shown).getClass().getName());
		}
		System.out.println("On top: " + shown.getClass().getName());
		View decor = shown.getWindow().getDecorView();
		// Uses the decor size laid out by setup(); NATIVE graphics mode makes draw produce real
		// pixels, and a zero width or height would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screen.png");
	}
}
