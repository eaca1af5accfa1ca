/*
 * Clicks MainActivity's buttons and presses back under Robolectric, checking the intents it
 * starts, the toasts it shows and whether the activity finishes. Set is expected to try the
 * preview of this wallpaper first, then the system's live wallpaper chooser, and then to show an
 * error toast.
 */
package talsaria.lwp.jaguarswallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own activity, already
	 * created, started and resumed by setup().
	 */
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void opensWithThreeLabelledButtons() {
		assertEquals("Set wallpaper", ((Button) activity.findViewById(R.id.buttonSet)).getText().toString());
		assertEquals("Rate", ((Button) activity.findViewById(R.id.buttonRate)).getText().toString());
		assertEquals("Exit", ((Button) activity.findViewById(R.id.buttonExit)).getText().toString());
	}

	@Test
	public void setStartsPreviewOfThisWallpaper() {
		click(R.id.buttonSet);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", intent.getAction());
		// The preview must name LiveWallpaperService, so the system previews this app's own
		// wallpaper, and the launcher finishes afterwards.
		ComponentName component = intent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
		assertEquals(LiveWallpaperService.class.getName(), component.getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void setFallsBackToChooserThenToError() {
		// With activity checking on, starting an intent that nothing resolves throws
		// ActivityNotFoundException. Both the preview and the chooser fail, so only the error
		// toast is left and the launcher stays open.
		shadowOf(activity.getApplication()).checkActivities(true);
		click(R.id.buttonSet);
		assertEquals("The wallpaper could not be set up", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		ResolveInfo chooser = new ResolveInfo();
		chooser.activityInfo = new ActivityInfo();
		chooser.activityInfo.packageName = "android";
		chooser.activityInfo.name = "Chooser";
		// Resolving only the chooser action lets the fallback succeed while the preview still
		// fails. The user is then told to pick the wallpaper from the list.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), chooser);
		click(R.id.buttonSet);
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		assertEquals("Choose Jaguars Live Wallpaper from the list", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateShowsAd() {
		// Rate shows an ad, seen here as the toast "Ad", and keeps the launcher open.
		click(R.id.buttonRate);
		assertEquals("Ad", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void exitAndBackLeave() {
		click(R.id.buttonExit);
		assertTrue(activity.isFinishing());
		// Back is tried on a second activity because the first one is already finishing after
		// Exit.
		MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
		other.onBackPressed();
		assertTrue(other.isFinishing());
	}
}
