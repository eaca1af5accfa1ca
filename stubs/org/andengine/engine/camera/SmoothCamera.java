/* Stand-in for AndEngine (GLES2 anchor-center), which no registry serves: only what this project calls. */
package org.andengine.engine.camera;

/** The stand-in moves at once: setCenter does not glide. */
public class SmoothCamera extends Camera {
    public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
        super(pX, pY, pWidth, pHeight);
    }

    public void setCenterDirect(final float pCenterX, final float pCenterY) {
        super.setCenter(pCenterX, pCenterY);
    }
}
