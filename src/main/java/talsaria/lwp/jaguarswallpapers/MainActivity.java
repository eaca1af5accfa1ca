/*
 * Shows the launcher screen with three buttons: one sends the user to the system live wallpaper
 * picker for LiveWallpaperService, while the other two and the back key delegate to advShower. The
 * picker is first tried as a direct preview of this wallpaper, then as the general chooser with a
 * hint toast, and an error toast appears if both fail. The activity closes only when one of the
 * intents starts.
 */
package talsaria.lwp.jaguarswallpapers;

import adv.Adv;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class MainActivity extends Activity {

	Adv advShower = null;

	@Override
	public void onBackPressed() {
		// Back does not finish the activity here; it only calls showBackAdv.
		advShower.showBackAdv();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.rate);
		
		advShower = new Adv(this);

		Button btnSetup = findViewById(R.id.buttonSet);
		btnSetup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					ComponentName wallpaperComponent = new ComponentName(
							MainActivity.this, LiveWallpaperService.class);
					// The action and extra name are the platform's live wallpaper preview strings,
					// and the extra passes this service as the component to preview.
					Intent previewIntent = new Intent(
							"android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
					previewIntent
							.putExtra(
									"android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
									wallpaperComponent);
					startActivity(previewIntent);
					MainActivity.this.finish();
				} catch (Exception e) {
					try {
						Intent chooserIntent = new Intent();
						// Fallback for when the preview intent cannot start: the generic chooser,
						// where the user must find this app in the list.
						chooserIntent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
						startActivity(chooserIntent);
						Toast.makeText(
								getApplicationContext(),
								MainActivity.this.getString(R.string.choose) + " " +
								MainActivity.this.getString(R.string.app_name)
										+ " " +
										MainActivity.this.getString(R.string.fromlist),
										Toast.LENGTH_LONG).show();
						MainActivity.this.finish();
					} catch (Exception e2) {
						String t = getString(R.string.setup_err);
						Toast.makeText(getApplicationContext(), t,
								Toast.LENGTH_LONG).show();
					}
				}

			}
		});

		Button btnRate = findViewById(R.id.buttonRate);
		btnRate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				advShower.showAdv();
			}
		});

		Button btnExit = findViewById(R.id.buttonExit);
		btnExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				advShower.showBackAdv();
			}
		});
		
	}
}
