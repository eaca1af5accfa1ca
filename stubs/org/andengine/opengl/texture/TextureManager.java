/* Stand-in for AndEngine (GLES2 anchor-center), which no registry serves: only what this project calls. */
package org.andengine.opengl.texture;

/** Owner of the textures; in the stand-in each texture loads and unloads itself. */
public class TextureManager {
}
