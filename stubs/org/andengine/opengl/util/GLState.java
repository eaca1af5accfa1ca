/* Stand-in for AndEngine (GLES2 anchor-center), which no registry serves: only what this project calls. */
package org.andengine.opengl.util;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.util.ArrayDeque;

/** The GL state of one surface: the projection matrix and its stack (the model-view is identity). */
public class GLState {
    private float[] mProjection = new float[16];
    private final ArrayDeque<float[]> mProjectionStack = new ArrayDeque<>();

    public GLState() {
        Matrix.setIdentityM(this.mProjection, 0);
    }

    public float[] getModelViewProjectionGLMatrix() {
        return this.mProjection;
    }

    public void enableDither() {
        GLES20.glEnable(GLES20.GL_DITHER);
    }

    public void pushProjectionGLMatrix() {
        this.mProjectionStack.push(this.mProjection.clone());
    }

    public void popProjectionGLMatrix() {
        this.mProjection = this.mProjectionStack.pop();
    }

    public void orthoProjectionGLMatrixf(final float pLeft, final float pRight, final float pBottom, final float pTop, final float pZNear, final float pZFar) {
        Matrix.orthoM(this.mProjection, 0, pLeft, pRight, pBottom, pTop, pZNear, pZFar);
    }
}
