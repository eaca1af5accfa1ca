/*
 * Checks Utils under Robolectric: the ranges its random helpers return, sizes scaled from a
 * reference length, and whether it reports the device online from a shadowed ConnectivityManager.
 */
package org.braberia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void randomRangesStayInside() {
		for (int i = 0; i < 500; i++) {
			int r = Utils.RandomFromTo(3, 7);
			assertTrue(r >= 3 && r < 7);
			// With the bounds reversed, the test accepts 7 up to but not including 17, and for
			// floats 1.5 up to but not including 1.51.
			int reversed = Utils.RandomFromTo(7, 3);
			assertTrue(reversed >= 7 && reversed < 17);
			float f = Utils.RandomFromToF(0.5f, 1.5f);
			assertTrue(f >= 0.5f && f < 1.5f);
			float reversedF = Utils.RandomFromToF(1.5f, 0.5f);
			assertTrue(reversedF >= 1.5f && reversedF < 1.51f);
		}
	}

	@Test
	public void proportionalSizes() {
		// 20 scaled by 720/480 gives 30. A base of 0 is expected to give back 20 unchanged.
		assertEquals(30f, Utils.proportionalF(480, 720, 20), 0.001f);
		assertEquals(20f, Utils.proportionalF(0, 720, 20), 0f);
		// The smaller side is used whichever comes first: 20 * 1080 / 480 = 45. For 100x200 the
		// plain ratio would be about 4.17, yet exactly 5 is expected.
		assertEquals(45f, Utils.getProportionalToSmallSide(1080, 1920, 480, 20), 0.001f);
		assertEquals(45f, Utils.getProportionalToSmallSide(1920, 1080, 480, 20), 0.001f);
		assertEquals(5f, Utils.getProportionalToSmallSide(100, 200, 480, 20), 0f);
	}

	@Test
	public void onlineFollowsActiveNetwork() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A Wi-Fi network that is still CONNECTING already counts as online, and no active network
		// counts as offline.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
		assertTrue(Utils.isOnline(context));
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(Utils.isOnline(context));
	}
}
