/*
 * The start, with Robolectric standing in for the device: starts the station service stand-in,
 * points the app's service setting at it, launches the app's MAIN/LAUNCHER activity as Android
 * does, follows it to the screen it opens, prints the main map's markers and writes a screenshot
 * of that screen to target/main-map.png.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class Launch {

	@Test
	public void start() throws Exception {
		StationService service = new StationService();
		System.setProperty("airforasean.service", service.host());
		System.out.println("Station service stand-in on " + service.host());
		try {
			Application app = RuntimeEnvironment.getApplication();
			Activity launcher = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
			Intent next;
			long end = System.currentTimeMillis() + 60000;
			while ((next = shadowOf(launcher).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
				settle();
			}
			Activity screen = open(next);
			System.out.println("Launched " + launcher.getLocalClassName() + ", which opened " + screen.getLocalClassName());
			GoogleMap map = ((SupportMapFragment) ((android.support.v4.app.FragmentActivity) screen)
					.getSupportFragmentManager().findFragmentById(com.solralio.airforarseanmobile.R.id.map)).getMap();
			for (int i = 0; i < 50 && map.getMarkers().isEmpty(); i++) {
				settle();
			}
			System.out.println("Main map, " + map.getMarkers().size() + " markers:");
			for (Marker marker : map.getMarkers()) {
				System.out.println("  " + marker.getTitle() + " | " + marker.getSnippet() + " | "
						+ app.getResources().getResourceEntryName(marker.getIcon().getResourceId()));
			}
			View root = screen.getWindow().getDecorView();
			Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(shot));
			try (OutputStream out = new FileOutputStream("target/main-map.png")) {
				shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: target/main-map.png");
		} finally {
			service.stop();
		}
	}

	private static Activity open(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	/** Lets background work end and the main looper run what it posted, frames included. */
	private static void settle() throws InterruptedException {
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
}
