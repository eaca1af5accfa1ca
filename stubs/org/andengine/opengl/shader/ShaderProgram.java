/* Stand-in for AndEngine (GLES2 anchor-center), which no registry serves: only what this project calls. */
package org.andengine.opengl.shader;

import android.opengl.GLES20;

import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

/** A GL program, compiled and linked on its first bind. */
public class ShaderProgram {
    private final String mVertexShaderSource;
    private final String mFragmentShaderSource;
    private boolean mCompiled;

    protected int mProgramID = -1;

    public ShaderProgram(final String pVertexShaderSource, final String pFragmentShaderSource) {
        this.mVertexShaderSource = pVertexShaderSource;
        this.mFragmentShaderSource = pFragmentShaderSource;
    }

    protected void link(final GLState pGLState) throws ShaderProgramLinkException {
        // The link status is never checked here, so a failed link throws nothing, unlike
        // AndEngine, which throws ShaderProgramLinkException.
        GLES20.glLinkProgram(this.mProgramID);
    }

    public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) throws ShaderProgramException {
        if (!this.mCompiled) {
            this.mProgramID = GLES20.glCreateProgram();
            GLES20.glAttachShader(this.mProgramID, compileShader(GLES20.GL_VERTEX_SHADER, this.mVertexShaderSource));
            GLES20.glAttachShader(this.mProgramID, compileShader(GLES20.GL_FRAGMENT_SHADER, this.mFragmentShaderSource));
            this.link(pGLState);
            this.mCompiled = true;
        }
        GLES20.glUseProgram(this.mProgramID);
    }

    public void unbind(final GLState pGLState) throws ShaderProgramException {
        GLES20.glUseProgram(0);
    }

    /**
     * An unknown name gives GL's -1 here, unlike AndEngine, which throws ShaderProgramException.
     */
    public int getUniformLocation(final String pUniformName) {
        return GLES20.glGetUniformLocation(this.mProgramID, pUniformName);
    }

    private static int compileShader(final int pType, final String pSource) {
        final int shaderID = GLES20.glCreateShader(pType);
        GLES20.glShaderSource(shaderID, pSource);
        GLES20.glCompileShader(shaderID);
        return shaderID;
    }
}
