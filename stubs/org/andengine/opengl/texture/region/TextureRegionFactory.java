/* Stand-in for AndEngine (GLES2 anchor-center), which no registry serves: only what this project calls. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.render.RenderTexture;

public class TextureRegionFactory {
    /** A region over the whole texture. */
    public static ITextureRegion extractFromTexture(final RenderTexture pTexture) {
        return new TextureRegion(pTexture.getWidth(), pTexture.getHeight());
    }
}
