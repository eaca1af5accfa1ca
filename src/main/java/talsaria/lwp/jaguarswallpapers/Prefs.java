package talsaria.lwp.jaguarswallpapers;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen, opened from the launcher's wallpaper chooser and by a double tap on the
 * wallpaper. Values go to the default shared preferences, which App.getCommonOptions reads.
 */
public class Prefs extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs);
	}
}
