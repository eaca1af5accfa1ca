/* Stand-in for AndEngine (GLES2 anchor-center), which no registry serves: only what this project calls. */
package org.andengine.entity.util;

import android.util.Log;

/** An update handler that logs the frames drawn each second. */
public class FPSLogger {
    private float mSeconds;
    private int mFrames;

    public void onUpdate(final float pSecondsElapsed) {
        this.mSeconds += pSecondsElapsed;
        this.mFrames++;
        if (this.mSeconds >= 1) {
            Log.d("AndEngine", "FPS: " + (this.mFrames / this.mSeconds));
            this.reset();
        }
    }

    public void reset() {
        this.mSeconds = 0;
        this.mFrames = 0;
    }
}
