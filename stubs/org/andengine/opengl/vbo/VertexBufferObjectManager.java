/* Stand-in for AndEngine (GLES2 anchor-center), which no registry serves: only what this project calls. */
package org.andengine.opengl.vbo;

/** Owner of the sprites' vertex buffers; the stand-in's sprites hold none. */
public class VertexBufferObjectManager {
}
