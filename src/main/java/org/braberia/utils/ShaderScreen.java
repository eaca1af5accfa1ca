/*
 * Compiles an OpenGL ES 2.0 program that draws a texture through a circular ripple distortion,
 * held as one shared instance. link binds the attribute slots, links, then stores each uniform
 * location in public static fields, so those fields hold -1 until the program has been linked.
 * bind turns off vertex attribute 1 and loads the matrix and sampler uniforms, and unbind turns
 * attribute 1 back on. The resolution and time uniforms are not set here and are left to callers
 * through the stored locations.
 */
package org.braberia.utils;

import android.opengl.GLES20;

import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.shader.exception.ShaderProgramException;
import org.andengine.opengl.shader.exception.ShaderProgramLinkException;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class ShaderScreen extends ShaderProgram {
    // ===========================================================
    // Constants
    // ===========================================================

    public static final String VERTEXSHADER =
            "uniform mat4 u_modelViewProjectionMatrix;\n"
                    +
                    "attribute vec4 a_position;\n"
                    +
                    "attribute vec2 a_textureCoordinates;\n"
                    +
                    "varying vec2 v_textureCoordinates;\n"
                    +
                    "void main() {\n"
                    +
                    "\tv_textureCoordinates = a_textureCoordinates;\n"
                    +
                    "\tgl_Position = u_modelViewProjectionMatrix * a_position;\n"
                    +
                    "}";

    /**
     * Offsets each fragment's lookup along the direction from a ripple centre by a cosine of
     * distance and time.x, with radius and amplitude both scaled by time.y, so time.y = 0 gives an
     * undistorted image. Flipping tap.x and then adding tPos puts the centre at x = tap.x and y =
     * resolution.y - tap.y. For example, with an 800x480 resolution and tap (200, 100), tPos is
     * (0.5, -0.583), and the centre lands at fragment (200, 380).
     */
    public static final String FRAGMENTSHADER =
            "precision mediump float;\n"
                    +
                    "uniform sampler2D u_texture_0;\n"
                    +
                    "varying mediump vec2 v_textureCoordinates;\n"
                    +
                    "uniform vec4 resolution;\n"
                    +
                    "uniform vec2 time;\n"
                    +
                    "void main() {\n"
                    +
                    "\tvec2 tap = resolution.zw;\n"
                    +
                    "\ttap.x = resolution.x - tap.x;\n"
                    +
                    "\tvec2 tPos = -1.0 + 2.0 * tap.xy / resolution.xy;\n"
                    +
                    "\tvec2 cPos = -1.0 + 2.0 * gl_FragCoord.xy / resolution.xy;\n"
                    +
                    "\tcPos = cPos + tPos;\n"
                    +
                    "\tfloat cLength = length(cPos);\n"
                    +
                    "\tfloat radius = 28.0 * time.y;\n"
                    +
                    "\tfloat amplitude = 0.01 * time.y;\n"
                    +
                    "\tvec2 uv = gl_FragCoord.xy/resolution.xy+(cPos/cLength)*cos(cLength*radius-time.x *4.0)*amplitude;\n"
                    +
                    "\tvec3 col = texture2D(u_texture_0,uv).xyz;\n"
                    +
                    "\tgl_FragColor = vec4(col,1.0); \n" + "}";

    /**
     * resolution is a vec4: xy is the screen size in pixels and zw is the ripple point.
     */
    private static final String UNIFORM_RESOLUTION = "resolution";
    /**
     * time is a vec2: x drives the ripple's phase and y scales its radius and amplitude.
     */
    private static final String UNIFORM_TIME = "time";
    // ===========================================================
    // Fields
    // ===========================================================

    private static ShaderScreen INSTANCE;

    /**
     * These locations are static, so they are shared by every ShaderScreen and are overwritten on
     * each relink.
     */
    public static int sUniformModelViewProjectionMatrixLocation = -1;
    public static int sUniformTexture0Location = -1;
    public static int sUniformResolution = -1;
    public static int sUniformTime = -1;

    // ===========================================================
    // Constructors
    // ===========================================================

    public static ShaderScreen getInstance() {
        // Creates the instance lazily on first use, with no synchronisation.
        if (INSTANCE == null) {
            INSTANCE = new ShaderScreen();
        }
        return INSTANCE;
    }

    private ShaderScreen() {
        super(VERTEXSHADER, FRAGMENTSHADER);
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    protected void link(final GLState pGLState) throws ShaderProgramLinkException {
        // Attribute bindings only take effect at link time, so they have to be set before
        // super.link.
        GLES20.glBindAttribLocation(this.mProgramID, 0, "a_position");
        GLES20.glBindAttribLocation(this.mProgramID, 3, "a_textureCoordinates");

        super.link(pGLState);

        // Uniform locations can only be queried after a successful link, which is why these
        // lookups follow super.link.
        ShaderScreen.sUniformModelViewProjectionMatrixLocation =
                this.getUniformLocation("u_modelViewProjectionMatrix");
        ShaderScreen.sUniformTexture0Location =
                this.getUniformLocation("u_texture_0");

        ShaderScreen.sUniformResolution =
                this.getUniformLocation(ShaderScreen.UNIFORM_RESOLUTION);
        ShaderScreen.sUniformTime =
                this.getUniformLocation(ShaderScreen.UNIFORM_TIME);
    }

    @Override
    public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
        // Disable the color/vertex-attribute.
        GLES20.glDisableVertexAttribArray(1);
        // Attribute 1 is disabled before super.bind, so only position and texture coordinates feed
        // this program.
        super.bind(pGLState, pVertexBufferObjectAttributes);

        GLES20.glUniformMatrix4fv(ShaderScreen.sUniformModelViewProjectionMatrixLocation, 1, false,
                pGLState.getModelViewProjectionGLMatrix(), 0);
        // Points the sampler at texture unit 0.
        GLES20.glUniform1i(ShaderScreen.sUniformTexture0Location, 0);
    }

    @Override
    public void unbind(final GLState pGLState) throws ShaderProgramException {
        // Re-enables attribute 1 for the programs that draw after this one.
        GLES20.glEnableVertexAttribArray(1);
        super.unbind(pGLState);
    }

}
