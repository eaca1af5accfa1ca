/* Stand-in for AndEngine (GLES2 anchor-center), which no registry serves: only what this project calls. */
package org.andengine.opengl.texture.render;

import android.opengl.GLES20;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;

/** A texture with a framebuffer: what is drawn between begin and end lands in the texture. */
public class RenderTexture {
    private final int mWidth;
    private final int mHeight;
    private final int[] mTextureID = new int[1];
    private final int[] mFramebufferID = new int[1];

    public RenderTexture(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    public int getWidth() {
        return this.mWidth;
    }

    public int getHeight() {
        return this.mHeight;
    }

    /** Creates the texture and its framebuffer, anew when called again. */
    public void init(final GLState pGLState) {
        this.unload();
        GLES20.glGenTextures(1, this.mTextureID, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.mTextureID[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, this.mWidth, this.mHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glGenFramebuffers(1, this.mFramebufferID, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.mFramebufferID[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.mTextureID[0], 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void begin(final GLState pGLState) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.mFramebufferID[0]);
        GLES20.glViewport(0, 0, this.mWidth, this.mHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    public void end(final GLState pGLState) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void unload() {
        GLES20.glDeleteFramebuffers(1, this.mFramebufferID, 0);
        GLES20.glDeleteTextures(1, this.mTextureID, 0);
    }
}
