/*
 * Holds static helpers for error logging, random numbers sharing one lazily created Random,
 * proportional scaling against a reference screen size, and a network connectivity check.
 */
package org.braberia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Random;

public class Utils {

    public static Random rand = null;

    /**
     * Logs str followed by a space and then the exception's message, or just str and a space when
     * e is null.
     */
    public static void mLoge(Exception e, String str) {
        String s = " ";
        if (e != null) {
            s += e.getMessage();
        }
        s = str + s;
        Log.e("mLoge", s);
    }

    public static int RandomFromTo(int _from, int _to) {
        if (rand == null) {
            rand = new Random();
        }
        // The result lies in [from, to). When to < from, distance becomes 10, giving [from, from +
        // 10). When the bounds are equal, nextInt(0) throws IllegalArgumentException.
        int distance = _to - _from;
        if (_to < _from) {
            distance = (_from + 10) - _from;
        }
        return _from + rand.nextInt(distance);
    }

    public static float RandomFromToF(float _from, float _to) {
        if (rand == null) {
            rand = new Random();
        }
        // Scaling by 1000 gives results in steps of 0.001. For example, 0.5 to 1.5 becomes
        // nextInt(1000), so the result falls in [0.5, 1.5). Reversed bounds give [from, from +
        // 0.01).
        _from *= 1000;
        _to *= 1000;
        int distance = (int) (_to - _from);

        if (_to < _from) {
            distance = (int) ((_from + 10) - _from);
        }
        return (_from + rand.nextInt(distance)) / 1000;
    }

    public static boolean getRandomBoolean() {
        if (rand == null) {
            rand = new Random();
        }
        return rand.nextBoolean();
    }

    /**
     * Returns wasValue2 scaled by isValue1 / wasValue1. A zero wasValue1 returns wasValue2
     * unchanged.
     */
    public static float proportionalF(float wasValue1, float isValue1, float wasValue2) {
        if (wasValue1 != 0) {
            return wasValue2 * isValue1 / wasValue1;
        }
        return wasValue2;
    }

    /**
     * Scales testSize by the ratio of the smaller screen side to testScreenSize, with a floor of
     * 5. For example, an 800x480 screen with a reference size of 320 and a testSize of 20 gives 20
     * * 480 / 320 = 30.
     */
    public static float getProportionalToSmallSide(float scrWidth, float scrHeight, float testScreenSize, float testSize) {
        float newScreenSize = scrWidth;
        if (newScreenSize > scrHeight)
            newScreenSize = scrHeight;
        float result = Utils.proportionalF(testScreenSize, newScreenSize, testSize);
        if (result < 5)
            result = 5;

        return result;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Counts both connected and still-connecting networks as online. No active network gives
        // false.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

}
