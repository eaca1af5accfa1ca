/*
 * Prints the launcher's button labels. It then drives the wallpaper service through the calls the
 * system makes and prints which photo it shows, and at what size, after a second of frames.
 */
package talsaria.lwp.jaguarswallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Starts the app in its host, Robolectric (not part of the tests): mvn -B -q test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Start {
	@Test
	public void run() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The layout is the first child of the content view. Every child of the layout is cast to
		// Button, so any other kind of view there would throw.
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < layout.getChildCount(); i++) {
			System.out.println("Launcher button: " + ((Button) layout.getChildAt(i)).getText());
		}

		LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
		// These calls run in the system's order: the engine is created, then its surface is
		// created, which builds the scene, then the surface is sized to a 1080x1920 portrait, and
		// then it is made visible, which starts the frames.
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1080, 1920);
		engine.onVisibilityChanged(true);
		// One simulated second runs the frames that are posted every 16 ms, about 60 of them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		System.out.println("Wallpaper on 1080x1920: photo " + (service.curBkg + 1) + " ("
				+ (int) service.regionBkg.getWidth() + "x" + (int) service.regionBkg.getHeight()
				+ " px) shown " + (int) service.spriteBkg.getWidth() + " px wide after a second of frames");
	}
}
