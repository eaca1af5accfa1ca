/*
 * Checks what LiveWallpaperService shows and how it responds: the chosen photo and its scaled
 * sprite, ripples after a touch, a double tap opening Prefs, panning by drag, the timed photo
 * change, reloading on a new orientation, and settings taken from Prefs. Preferences are written
 * before the service is built, and start runs one frame so that each test begins with the scene
 * drawn.
 */
package talsaria.lwp.jaguarswallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.engine.camera.Camera;
import org.braberia.utils.ShaderScreen;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The wallpaper as the system runs it: service created, its engine's surface created, sized, visible. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WallpaperTest {
	/**
	 * Both are set by start. The engine here is the system's wallpaper engine, not the AndEngine
	 * engine that camera() reads from.
	 */
	private LiveWallpaperService service;
	private WallpaperService.Engine engine;

	@Before
	public void resetApp() {
		// Drops the loaded preferences and their load time, so the values written by start are
		// read at once rather than after the five-second reload interval.
		App.sharedPref = null;
		App.lastPrefsLoad = 0;
	}

	private void start(boolean waterEffect, boolean autoChange, String bkg) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("prfWaterEffect", waterEffect).putBoolean("prfAutoChange", autoChange)
				.putString("prfBkg", bkg).commit();
		service = Robolectric.buildService(LiveWallpaperService.class).create().get();
		engine = service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1080, 1920);
		engine.onVisibilityChanged(true);
		frames(1);
	}

	private void frames(int count) {
		// Frames are posted 16 ms apart. Advancing one millisecond less than count periods runs
		// count frames in these tests. For example, frames(1) right after visibility runs the
		// frame posted at once and leaves the next one, due 16 ms later, pending.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * count - 1));
	}

	private Camera camera() {
		return service.getEngine().getCamera();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private static Object field(Object o, String name) throws Exception {
		// Reads fields the test cannot reach directly. getDeclaredField finds only fields that
		// LiveWallpaperService itself declares, not inherited ones.
		Field f = LiveWallpaperService.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Width of gfx/bkghN.jpg (600 high); gfx/bkgwN.jpg is 200 wider and 400 high. */
	private static float bkgh(int n) {
		// For example, n = 1 gives 600 and n = 3 gives 800, and the wide photo N is bkgh(N) + 200
		// wide.
		return 500 + 100 * n;
	}

	@Test
	public void showsChosenPhotoThroughShader() {
		start(false, true, "2");
		// The setting "2" shows photo 3, which is 800 wide. Scaled to the 1920 px height it
		// becomes 1920 * 800 / 600 = 2560 wide, and it is centred at 540, half of the 1080 px
		// width.
		assertEquals(bkgh(3), service.regionBkg.getWidth(), 0f);
		assertEquals(1920f * 800 / 600, service.spriteBkg.getWidth(), 0f);
		assertEquals(540f, service.spriteBkg.getX(), 0f);
		assertEquals(540f, camera().getCenterX(), 0f);
		assertEquals(1080, service.mRenderTexture.getWidth());
		assertTrue(ShaderScreen.sUniformTime != -1);
	}

	@Test
	public void touchRippleDecaysOnlyWithWaterEffect() throws Exception {
		start(true, true, "0");
		touch(MotionEvent.ACTION_DOWN, 300, 400);
		// The drop is stored at the touch point. One frame later the wave length is 1975, and
		// after 80 more frames it has fallen to 0.
		assertEquals(300f, field(service, "mDropCenterX"));
		frames(1);
		assertEquals(1975, field(service, "mCurrentWaveLength"));
		frames(80);
		assertEquals(0, field(service, "mCurrentWaveLength"));

		// With the water effect switched off, a touch starts no ripple.
		App.prfWaterEffect = false;
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		assertEquals(0, field(service, "mCurrentWaveLength"));
	}

	@Test
	public void doubleTapOpensSettings() throws Exception {
		start(false, true, "0");
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// The taps are 50 ms of real time apart and only the second starts Prefs. It is started as
		// a new task because it is launched from a service.
		Thread.sleep(50);
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Prefs.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void dragPansWithinPhoto() {
		start(false, true, "0");
		// 1920 px photo centred at 540: the 1080 px view centres within 120..960
		touch(MotionEvent.ACTION_DOWN, 500, 500);
		// Dragging 100 px left moves the centre right to 615, and a further 10 px move leaves it
		// there.
		touch(MotionEvent.ACTION_MOVE, 400, 500);
		assertEquals(615f, camera().getCenterX(), 0f);
		touch(MotionEvent.ACTION_MOVE, 390, 500);
		assertEquals(615f, camera().getCenterX(), 0f);
		// Long drags in either direction stop at the limits of the photo.
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, 390 - 100 * i, 500);
		}
		assertEquals(960f, camera().getCenterX(), 0f);
		for (int i = 1; i <= 20; i++) {
			touch(MotionEvent.ACTION_MOVE, -610 + 100 * i, 500);
		}
		assertEquals(120f, camera().getCenterX(), 0f);
	}

	@Test
	public void autoChangeTakesNextPhotoEveryTenMinutes() {
		start(false, true, "0");
		frames(1);
		assertEquals(bkgh(1), service.regionBkg.getWidth(), 0f);
		for (int n : new int[] { 2, 3, 4, 1 }) {
			// 600001 ms is just over ten minutes, so the next frame moves on to the next photo.
			// After photo 4 it wraps round to photo 1.
			service.lastBkgChange -= 600001;
			frames(1);
			assertEquals(bkgh(n), service.regionBkg.getWidth(), 0f);
		}
	}

	@Test
	public void newSurfaceSizeReloadsForOrientation() {
		start(false, true, "0");
		Object texture = service.mRenderTexture;
		// Turning to 1920x1080 loads the wide photo 1, which is 600 + 200 = 800 wide. It also
		// makes a new 1920 px render texture and centres the camera at 960.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1920, 1080);
		assertEquals(bkgh(1) + 200, service.regionBkg.getWidth(), 0f);
		assertNotSame(texture, service.mRenderTexture);
		assertEquals(1920, service.mRenderTexture.getWidth());
		assertEquals(960f, camera().getCenterX(), 0f);

		Object region = service.regionBkg;
		texture = service.mRenderTexture;
		// Setting the same size again keeps the same region and texture objects.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1920, 1080);
		assertSame(region, service.regionBkg);
		assertSame(texture, service.mRenderTexture);
	}

	@Test
	public void settingsChosenInPrefsReachTheWallpaper() {
		start(false, true, "0");
		// Changes made on the settings screen are stored in the default preferences. Clearing
		// lastPrefsLoad lets the next frame read them and show photo 3.
		Prefs prefs = Robolectric.buildActivity(Prefs.class).setup().get();
		((CheckBoxPreference) prefs.findPreference("prfAutoChange")).setChecked(false);
		((ListPreference) prefs.findPreference("prfBkg")).setValue("2");
		assertTrue(prefs.findPreference("prfWaterEffect") instanceof CheckBoxPreference);

		App.lastPrefsLoad = 0; // 5 s have passed
		frames(1);
		assertFalse(App.prfAutoChange);
		assertEquals(2, App.prfBkg);
		assertEquals(bkgh(3), service.regionBkg.getWidth(), 0f);
	}

	@Test
	public void offsetsGiveHomeScreens() {
		// The service is built without create(), so only the offset arithmetic runs. A step of
		// 0.25 means five screens at offsets 0, 0.25, 0.5, 0.75 and 1, and offset 0.5 is the
		// screen at index 2. A later call with a step of 0 leaves the count and the screen as they
		// were, and previousScreenOffset holds 0.5.
		LiveWallpaperService s = Robolectric.buildService(LiveWallpaperService.class).get();
		s._onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		assertEquals(5, s.homeScreensCount);
		assertEquals(2, s.currentScreen);
		s._onOffsetsChanged(0.75f, 0, 0, 0, 0, 0);
		assertEquals(5, s.homeScreensCount);
		assertEquals(2, s.currentScreen);
		assertEquals(0.5f, s.previousScreenOffset, 0f);
	}
}
