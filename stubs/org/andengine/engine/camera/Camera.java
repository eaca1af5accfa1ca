/* Stand-in for AndEngine (GLES2 anchor-center), which no registry serves: only what this project calls. */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

/** The part of the scene shown on the surface; with bounds enabled its view stays inside them. */
public class Camera {
    private float mCenterX;
    private float mCenterY;
    private float mWidth;
    private float mHeight;
    private boolean mBoundsEnabled;
    private float mBoundsXMin;
    private float mBoundsYMin;
    private float mBoundsXMax;
    private float mBoundsYMax;
    private boolean mResizeOnSurfaceSizeChanged;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private HUD mHUD;

    public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
        this.mWidth = pWidth;
        this.mHeight = pHeight;
        this.mCenterX = pX + pWidth / 2;
        this.mCenterY = pY + pHeight / 2;
    }

    public float getCenterX() {
        return this.mCenterX;
    }

    public float getCenterY() {
        return this.mCenterY;
    }

    public void setCenter(final float pCenterX, final float pCenterY) {
        this.mCenterX = pCenterX;
        this.mCenterY = pCenterY;
        if (this.mBoundsEnabled) {
            this.mCenterX = inBounds(pCenterX, this.mBoundsXMin, this.mBoundsXMax, this.mWidth);
            this.mCenterY = inBounds(pCenterY, this.mBoundsYMin, this.mBoundsYMax, this.mHeight);
        }
    }

    /** The nearest centre that keeps the view inside the bounds, or their middle where they are narrower. */
    private static float inBounds(final float pCenter, final float pMin, final float pMax, final float pSize) {
        if (pMax - pMin < pSize) {
            return (pMin + pMax) / 2;
        }
        return Math.max(pMin + pSize / 2, Math.min(pMax - pSize / 2, pCenter));
    }

    public void setBoundsEnabled(final boolean pBoundsEnabled) {
        this.mBoundsEnabled = pBoundsEnabled;
    }

    public void setBounds(final float pXMin, final float pYMin, final float pXMax, final float pYMax) {
        this.mBoundsXMin = pXMin;
        this.mBoundsYMin = pYMin;
        this.mBoundsXMax = pXMax;
        this.mBoundsYMax = pYMax;
    }

    public int getSurfaceWidth() {
        return this.mSurfaceWidth;
    }

    public int getSurfaceHeight() {
        return this.mSurfaceHeight;
    }

    /** With resizing on, the view takes the surface's size around the same centre. */
    public void setSurfaceSize(final int pSurfaceX, final int pSurfaceY, final int pSurfaceWidth, final int pSurfaceHeight) {
        this.mSurfaceWidth = pSurfaceWidth;
        this.mSurfaceHeight = pSurfaceHeight;
        if (this.mResizeOnSurfaceSizeChanged) {
            this.mWidth = pSurfaceWidth;
            this.mHeight = pSurfaceHeight;
            this.setCenter(this.mCenterX, this.mCenterY);
        }
    }

    public void setResizeOnSurfaceSizeChanged(final boolean pResizeOnSurfaceSizeChanged) {
        this.mResizeOnSurfaceSizeChanged = pResizeOnSurfaceSizeChanged;
    }

    public void setHUD(final HUD pHUD) {
        this.mHUD = pHUD;
    }
}
