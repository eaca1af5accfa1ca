package adv;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for the ad helper: no ad network here. showAdv shows a plain placeholder toast in place
 * of an ad; showBackAdv does the same and then finishes the activity, which leaves through it.
 */
public class Adv {

	private final Activity activity;

	public Adv(Activity activity) {
		this.activity = activity;
	}

	public void showAdv() {
		Toast.makeText(activity, "Ad", Toast.LENGTH_SHORT).show();
	}

	public void showBackAdv() {
		showAdv();
		activity.finish();
	}
}
