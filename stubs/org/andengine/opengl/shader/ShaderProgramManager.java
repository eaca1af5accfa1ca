/* Stand-in for AndEngine (GLES2 anchor-center), which no registry serves: only what this project calls. */
package org.andengine.opengl.shader;

public class ShaderProgramManager {
    /** Nothing to do ahead: a program compiles and links on its first bind. */
    public void loadShaderProgram(final ShaderProgram pShaderProgram) {
    }
}
