/* Stand-in for AndEngine (GLES2 anchor-center), which no registry serves: only what this project calls. */
package org.andengine.engine;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.FPSLogger;
import org.andengine.opengl.util.GLState;

/** Runs a frame: the update handlers, then the scene seen through the camera. */
public class Engine {
    private final Camera mCamera;
    private final List<FPSLogger> mUpdateHandlers = new ArrayList<>();
    private Scene mScene;
    private long mLastFrameMillis = -1;

    public Engine(final EngineOptions pEngineOptions) {
        this.mCamera = pEngineOptions.getCamera();
    }

    public Camera getCamera() {
        return this.mCamera;
    }

    public void setScene(final Scene pScene) {
        this.mScene = pScene;
    }

    /**
     * This stub takes only an FPSLogger, whereas AndEngine's Engine accepts any IUpdateHandler.
     */
    public void registerUpdateHandler(final FPSLogger pUpdateHandler) {
        this.mUpdateHandlers.add(pUpdateHandler);
    }

    public void onDrawFrame(final GLState pGLState) throws InterruptedException {
        final long now = SystemClock.uptimeMillis();
        final float secondsElapsed = this.mLastFrameMillis < 0 ? 0 : (now - this.mLastFrameMillis) / 1000f;
        this.mLastFrameMillis = now;
        // In this stub the update handlers run on the drawing thread within each frame.
        // AndEngine's Engine runs them on its own update thread.
        for (final FPSLogger updateHandler : new ArrayList<>(this.mUpdateHandlers)) {
            updateHandler.onUpdate(secondsElapsed);
        }
        if (this.mScene != null) {
            final float halfWidth = this.mCamera.getSurfaceWidth() / 2f;
            final float halfHeight = this.mCamera.getSurfaceHeight() / 2f;
            pGLState.orthoProjectionGLMatrixf(this.mCamera.getCenterX() - halfWidth, this.mCamera.getCenterX() + halfWidth,
                    this.mCamera.getCenterY() - halfHeight, this.mCamera.getCenterY() + halfHeight, -1, 1);
            this.mScene.onDraw(pGLState, this.mCamera);
        }
    }
}
