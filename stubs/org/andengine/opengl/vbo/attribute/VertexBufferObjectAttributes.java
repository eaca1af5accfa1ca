/* Stand-in for AndEngine (GLES2 anchor-center), which no registry serves: only what this project calls. */
package org.andengine.opengl.vbo.attribute;

/** The vertex layout a shader program binds to; the stand-in's sprites have no vertex buffers. */
public class VertexBufferObjectAttributes {
}
