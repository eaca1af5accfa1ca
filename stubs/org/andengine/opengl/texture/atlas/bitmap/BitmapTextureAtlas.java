/* Stand-in for AndEngine (GLES2 anchor-center), which no registry serves: only what this project calls. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

/** One GL texture that holds images from the assets at given places. */
public class BitmapTextureAtlas {
    private final int mWidth;
    private final int mHeight;
    private final TextureOptions mTextureOptions;
    private final List<AssetSource> mSources = new ArrayList<>();
    private final int[] mTextureID = new int[1];

    public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
        this.mWidth = pWidth;
        this.mHeight = pHeight;
        this.mTextureOptions = pTextureOptions;
    }

    private record AssetSource(Context context, String path, int x, int y) {
    }

    /**
     * The position is not checked against the atlas size here, unlike AndEngine, which throws
     * IllegalArgumentException for a source outside the atlas.
     */
    void addAssetSource(final Context pContext, final String pAssetPath, final int pX, final int pY) {
        this.mSources.add(new AssetSource(pContext, pAssetPath, pX, pY));
    }

    /** Uploads every source image into the texture. */
    public void load() {
        GLES20.glGenTextures(1, this.mTextureID, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.mTextureID[0]);
        // Only the filter is set, so wrap modes stay at GL's GL_REPEAT default, while AndEngine's
        // bilinear options also clamp to edge.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, this.mTextureOptions.mFilter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, this.mTextureOptions.mFilter);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, this.mWidth, this.mHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        for (final AssetSource source : this.mSources) {
            try (InputStream in = source.context().getAssets().open(source.path())) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, source.x(), source.y(), bitmap);
                bitmap.recycle();
            } catch (final IOException e) {
                throw new IllegalStateException("Cannot load " + source.path(), e);
            }
        }
    }

    public void unload() {
        GLES20.glDeleteTextures(1, this.mTextureID, 0);
    }

    public void clearTextureAtlasSources() {
        this.mSources.clear();
    }
}
