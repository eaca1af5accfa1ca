/*
 * Holds process-wide static state for the wallpaper: cached settings read from the default
 * SharedPreferences, a run counter, and opt-in flags keyed by name. The service calls
 * getCommonOptions repeatedly, but the cached copy is refreshed at most once per
 * MIN_BEFORE_LOAD_INTERWAL, so the public prf fields can lag the stored values by up to five
 * seconds. Methods that take a Context create the shared sharedPref lazily, and SaveNoAutoChange
 * writes only if one of them has run first.
 */
package talsaria.lwp.jaguarswallpapers;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ParseException;
import android.preference.PreferenceManager;

public class App extends Application {

	public static boolean onStartRuunedinThisApp = false;
	public static boolean wasWriteCount = false;

	public static SharedPreferences sharedPref = null;

	// PREFERENCES
	public static boolean prfWaterEffect = true;
	public static boolean prfAutoChange = false;
	public static int prfBkg = 0;
	/**
	 * Time of the last refresh in epoch milliseconds; starting at zero lets the first
	 * getCommonOptions call pass the throttle.
	 */
	public static long lastPrefsLoad = 0;
	final static long MIN_BEFORE_LOAD_INTERWAL = 5000;

	public static boolean showGPSError = false;

	public static boolean checkIsOptIn(Context context, String adv_name) {
		if (sharedPref == null) {
			sharedPref = PreferenceManager
					.getDefaultSharedPreferences(context);
		}
		return sharedPref.getBoolean(adv_name, false);
	}

	public static void writeOptIn(Context context, String adv_name) {
		if (sharedPref == null) {
			sharedPref = PreferenceManager
					.getDefaultSharedPreferences(context);
		}
		SharedPreferences.Editor ed = sharedPref.edit();
		ed.putBoolean(adv_name, true);
		ed.commit();
	}

	public static void getCommonOptions(Context context) {
		// Throttle: a call 3000 ms after the last refresh returns at once and keeps the cached
		// values.
		if (System.currentTimeMillis() - lastPrefsLoad < MIN_BEFORE_LOAD_INTERWAL) {
			return;
		}

		if (sharedPref == null) {
			sharedPref = PreferenceManager
					.getDefaultSharedPreferences(context);
		}

		lastPrefsLoad = System.currentTimeMillis();

		prfWaterEffect = sharedPref.getBoolean("prfWaterEffect", false);
		prfAutoChange = sharedPref.getBoolean("prfAutoChange", true);
		// The list preference is read as a string and parsed back to an int, with 0 as the
		// default.
		prfBkg = getListPrefToInt("prfBkg", 0);

	}

	private static int getListPrefToInt(String preferenceKey,
			int DefaultValue) {
		String val = sharedPref.getString(preferenceKey,
				Integer.toString(DefaultValue));
		int res = DefaultValue;
		try {
			res = Integer.parseInt(val);
		} catch (ParseException e) {
		}
		return res;
	}

	public static void OnStart(Context ctx) {
		if (!onStartRuunedinThisApp) {
			try {
				ctx.getApplicationContext();
			} catch (Exception e) {
			}
			onStartRuunedinThisApp = true;
		}
	}

	public static boolean isSecondRun(Context ctx) {
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		int runcount = sharedPref.getInt("prfRunCount", 0);
		if (runcount > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Increments the stored prfRunCount once per process, guarded by wasWriteCount; returns true
	 * only on that first call and only if an earlier run had already been counted.
	 */
	public static boolean WriteRunCount(Context ctx) {
		if (!wasWriteCount) {
			SharedPreferences sharedPref = PreferenceManager
					.getDefaultSharedPreferences(ctx);
			int runcount = sharedPref.getInt("prfRunCount", 0);
			SharedPreferences.Editor ed = sharedPref.edit();
			ed.putInt("prfRunCount", runcount + 1);
			ed.commit();
			wasWriteCount = true;
			if (runcount > 0) {
				return true;
			}
		}
		return false;
	}

	public static void SaveNoAutoChange() {
		if (sharedPref != null) {
			SharedPreferences.Editor ed = sharedPref.edit();
			ed.putBoolean("prfAutoChange", false);
			ed.commit();
			prfAutoChange = false;
		}

	}

}
