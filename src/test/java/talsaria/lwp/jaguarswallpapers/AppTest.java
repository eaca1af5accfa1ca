/*
 * Checks the state App keeps in preferences: remembered opt-ins, the run counter counted once per
 * process, the auto-change switch and the throttled reload of common options.
 */
package talsaria.lwp.jaguarswallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

	/**
	 * Clears App's static state so that each test starts as a newly started process would.
	 */
	@Before
	public void newProcess() {
		App.sharedPref = null;
		App.lastPrefsLoad = 0;
		App.wasWriteCount = false;
	}

	@Test
	public void optInIsRememberedByName() {
		App.writeOptIn(context, "adv1");
		assertTrue(App.checkIsOptIn(context, "adv1"));
		assertFalse(App.checkIsOptIn(context, "adv2"));
	}

	@Test
	public void runCountCountsOncePerProcess() {
		// On a first run WriteRunCount stores 1 and returns false. A second call in the same
		// process leaves the count at 1.
		assertFalse(App.isSecondRun(context));
		assertFalse(App.WriteRunCount(context));
		assertFalse(App.WriteRunCount(context));
		assertEquals(1, prefs.getInt("prfRunCount", 0));

		// Clearing the flag acts as a new process: the count becomes 2 and both calls report a
		// second run.
		App.wasWriteCount = false;
		assertTrue(App.WriteRunCount(context));
		assertTrue(App.isSecondRun(context));
	}

	@Test
	public void saveNoAutoChangeNeedsSharedPref() {
		App.SaveNoAutoChange();
		assertFalse(prefs.contains("prfAutoChange"));

		// SaveNoAutoChange writes nothing until a call such as checkIsOptIn has loaded
		// App.sharedPref.
		App.checkIsOptIn(context, "any");
		App.SaveNoAutoChange();
		assertFalse(prefs.getBoolean("prfAutoChange", true));
		assertFalse(App.prfAutoChange);
	}

	@Test
	public void commonOptionsReloadAtMostEveryFiveSeconds() {
		App.getCommonOptions(context);
		assertFalse(App.prfWaterEffect);
		assertTrue(App.prfAutoChange);
		assertEquals(0, App.prfBkg);

		prefs.edit().putBoolean("prfWaterEffect", true).putString("prfBkg", "3").commit();
		// Within five seconds of the last load, the new values are not read. Moving lastPrefsLoad
		// back 5000 ms lets the next call read them, and the string "3" becomes the int 3.
		App.getCommonOptions(context);
		assertFalse(App.prfWaterEffect);

		App.lastPrefsLoad -= 5000;
		App.getCommonOptions(context);
		assertTrue(App.prfWaterEffect);
		assertEquals(3, App.prfBkg);
	}
}
