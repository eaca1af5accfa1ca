/* Stand-in for AndEngine (GLES2 anchor-center), which no registry serves: only what this project calls. */
package org.andengine.entity.sprite;

import android.opengl.GLES20;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A textured quad centred on (x, y); drawn through its shader program, where it has one. */
public class Sprite extends Entity {
    private final float mWidth;
    private final float mHeight;
    private ShaderProgram mShaderProgram;

    /**
     * This stub ignores the texture region and the buffer manager. AndEngine's Sprite keeps the
     * region and fills a vertex buffer from it for drawing.
     */
    public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    public float getWidth() {
        return this.mWidth;
    }

    public void setShaderProgram(final ShaderProgram pShaderProgram) {
        this.mShaderProgram = pShaderProgram;
    }

    @Override
    protected void preDraw(final GLState pGLState, final Camera pCamera) {
        if (this.mShaderProgram != null) {
            this.mShaderProgram.bind(pGLState, null);
        }
    }

    @Override
    protected void draw(final GLState pGLState, final Camera pCamera) {
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    @Override
    protected void postDraw(final GLState pGLState, final Camera pCamera) {
        if (this.mShaderProgram != null) {
            this.mShaderProgram.unbind(pGLState);
        }
    }
}
