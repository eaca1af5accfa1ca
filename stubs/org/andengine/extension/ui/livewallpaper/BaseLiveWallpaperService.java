/*
 * Stand-in for AndEngine's live-wallpaper extension, which no registry serves: only what this
 * project calls, plus the host's part that runs the game's callbacks from the system's wallpaper
 * engine.
 */
package org.andengine.extension.ui.livewallpaper;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.IOException;

import org.andengine.engine.options.EngineOptions;
import org.andengine.opengl.shader.ShaderProgramManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
    private static final long FRAME_MILLIS = 16;

    protected org.andengine.engine.Engine mEngine;

    private final TextureManager mTextureManager = new TextureManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final ShaderProgramManager mShaderProgramManager = new ShaderProgramManager();
    private final GLState mGLState = new GLState();

    @Override
    public void onCreate() {
        super.onCreate();
        this.mEngine = this.onCreateEngine(this.onCreateEngineOptions());
    }

    public org.andengine.engine.Engine onCreateEngine(final EngineOptions pEngineOptions) {
        return new org.andengine.engine.Engine(pEngineOptions);
    }

    public org.andengine.engine.Engine getEngine() {
        return this.mEngine;
    }

    public TextureManager getTextureManager() {
        return this.mTextureManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mVertexBufferObjectManager;
    }

    public ShaderProgramManager getShaderProgramManager() {
        return this.mShaderProgramManager;
    }

    /** Called after the camera has the new surface size. */
    public void onSurfaceChanged(final GLState pGLState, final int pWidth, final int pHeight) {
    }

    /** Touches reach the scene through here; nothing in the scene takes them. */
    public void _onTouch(final MotionEvent pMotionEvent) {
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new GLWallpaperEngine();
    }

    /** The system's side: surface, visibility and touches, and the frames while visible. */
    private class GLWallpaperEngine extends WallpaperService.Engine {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private boolean mGameCreated;
        private boolean mVisible;

        /**
         * In this stub, frames are runnables on the main looper, one every 16 ms while the
         * wallpaper is visible. AndEngine's live wallpaper service draws from a separate GL render
         * thread instead.
         */
        private final Runnable mFrame = new Runnable() {
            @Override
            public void run() {
                try {
                    mEngine.onDrawFrame(mGLState);
                } catch (final InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
                if (mVisible) {
                    mHandler.postDelayed(this, FRAME_MILLIS);
                }
            }
        };

        @Override
        public void onCreate(final SurfaceHolder pSurfaceHolder) {
            super.onCreate(pSurfaceHolder);
            this.setTouchEventsEnabled(true);
        }

        @Override
        public void onSurfaceCreated(final SurfaceHolder pSurfaceHolder) {
            super.onSurfaceCreated(pSurfaceHolder);
            if (this.mGameCreated) {
                return;
            }
            this.mGameCreated = true;
            onCreateResources(() -> onCreateScene(pScene -> {
                mEngine.setScene(pScene);
                try {
                    onPopulateScene(pScene, () -> { });
                } catch (final IOException e) {
                    throw new IllegalStateException(e);
                }
            }));
        }

        @Override
        public void onSurfaceChanged(final SurfaceHolder pSurfaceHolder, final int pFormat, final int pWidth, final int pHeight) {
            super.onSurfaceChanged(pSurfaceHolder, pFormat, pWidth, pHeight);
            mEngine.getCamera().setSurfaceSize(0, 0, pWidth, pHeight);
            BaseLiveWallpaperService.this.onSurfaceChanged(mGLState, pWidth, pHeight);
        }

        @Override
        public void onVisibilityChanged(final boolean pVisible) {
            super.onVisibilityChanged(pVisible);
            this.mHandler.removeCallbacks(this.mFrame);
            this.mVisible = pVisible;
            if (pVisible) {
                this.mHandler.post(this.mFrame);
            }
        }

        @Override
        public void onTouchEvent(final MotionEvent pMotionEvent) {
            super.onTouchEvent(pMotionEvent);
            _onTouch(pMotionEvent);
        }

        @Override
        public void onDestroy() {
            this.mVisible = false;
            this.mHandler.removeCallbacks(this.mFrame);
            super.onDestroy();
        }
    }
}
