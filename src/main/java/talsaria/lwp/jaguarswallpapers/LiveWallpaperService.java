/*
 * Runs an AndEngine live wallpaper that shows one full-height background picture, pans across it
 * as the user drags, and adds a touch ripple drawn by a screen shader. Each frame the engine
 * renders the scene into an off-screen RenderTexture, then draws that texture through
 * ShaderScreen, which is fed the drop position and a countdown. AtlasesLoad picks and loads the
 * background image, and LoadResources builds the sprite and camera bounds from it; they are called
 * in that order whenever the surface size, the chosen picture or the auto-change timer changes. A
 * per-frame update handler polls the shared settings in App to trigger those reloads.
 */
package talsaria.lwp.jaguarswallpapers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.io.IOException;

import org.braberia.utils.IOffsetsChanged;
import org.braberia.utils.ShaderScreen;
import org.braberia.utils.Utils;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.render.RenderTexture;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.IGameInterface;

public class LiveWallpaperService extends BaseLiveWallpaperService implements
	SharedPreferences.OnSharedPreferenceChangeListener, IOffsetsChanged {
	private static final String TAG = "!talsaria.lwp.autumnlwp";

	BitmapTextureAtlas atlasBkg;
	BitmapTextureAtlas atlas1;
	BitmapTextureAtlas atlas2;
	BitmapTextureAtlas atlas3;
	BitmapTextureAtlas atlas4;
	BitmapTextureAtlas atlas5;
	BitmapTextureAtlas atlas6;
	BitmapTextureAtlas atlas7;
	BitmapTextureAtlas atlas8;

	ITextureRegion regionBkg;
	/**
	 * Index of the background in use while auto-change is on, cycled from 0 to 3.
	 */
	int curBkg;
	long lastBkgChange;

	Sprite spriteBkg;
	private SmoothCamera mCamera;
	private Scene mScene;

	/**
	 * Snapshot of App.prfBkg and App.prfAutoChange; the update handler compares it with App's
	 * fields to detect a settings change.
	 */
	int prfBkg = 0;
	boolean prfAutoChange = false;

	HUD mhud = new HUD();

	public boolean prfRain = false;

	long lastTouch = 0;

	int screenWidth = 0;
	int screenHeight = 0;

	boolean firstOnSurfaceChanged = true;

	float time = 0;

	private float mDropCenterX = -1.0f;
	private float mDropCenterY = -1.0f;
	/**
	 * A tap sets mCurrentWaveLength to this value, and each drawn frame takes 25 off, so a ripple
	 * lasts 2000 / 25 = 80 frames.
	 */
	private int mWaveLength = 2000;
	private int mCurrentWaveLength = 0;
	/**
	 * Off-screen target that the whole scene is drawn into; mRenderTextureSprite draws it back to
	 * the screen with the ripple shader.
	 */
	public RenderTexture mRenderTexture = null;
	public UncoloredSprite mRenderTextureSprite = null;

	@Override
	public LimitedFPSEngine onCreateEngine(EngineOptions pEngineOptions) {
		return getNewEngine(pEngineOptions);
	}

	LimitedFPSEngine getNewEngine(final EngineOptions pEngineOptions) {
		return new LimitedFPSEngine(pEngineOptions, 60) {
			private boolean mRenderTextureInitialized;

			@SuppressLint("WrongCall")
			@Override
			public void onDrawFrame(final GLState pGLState)
					throws InterruptedException {
				// The render texture needs a live GL state, so it is created on the first drawn
				// frame rather than during setup.
				if (!this.mRenderTextureInitialized) {
					initRenderTextures(pGLState);
					this.mRenderTextureInitialized = true;
				}

				final int width = mCamera.getSurfaceWidth();
				final int height = mCamera.getSurfaceHeight();

				if (mRenderTexture != null) {
					mRenderTexture.begin(pGLState);
				}

				// With the render texture bound, the normal scene render lands in it instead of on
				// the screen.
				super.onDrawFrame(pGLState);

				if (mRenderTexture != null) {
					mRenderTexture.end(pGLState);
				}

				pGLState.pushProjectionGLMatrix();
				// An orthographic projection matching the surface in pixels lets the sprite,
				// centred at half width and height, cover the screen.
				pGLState.orthoProjectionGLMatrixf(0, width, 0, height, -1, 1);

				if (mRenderTextureSprite != null) {
					mRenderTextureSprite.onDraw(pGLState, mCamera);
				}
				pGLState.popProjectionGLMatrix();
			}
		};
	}

	void initRenderTextures(GLState pGLState) {
		final int width = mCamera.getSurfaceWidth();
		final int height = mCamera.getSurfaceHeight();

		// It is only created when missing, so after a size change onSurfaceChanged must null it
		// first to get a texture of the new size.
		if (mRenderTexture == null) {
			mRenderTexture = new RenderTexture(getTextureManager(), width,
					height);
		}

		mRenderTexture.init(pGLState);

		if (mRenderTextureSprite == null) {
			ITextureRegion renderTextureTextureRegion = TextureRegionFactory
					.extractFromTexture(mRenderTexture);
			mRenderTextureSprite = new UncoloredSprite(this.screenWidth / 2,
					this.screenHeight / 2, renderTextureTextureRegion,
					this.getVertexBufferObjectManager()) {
				@Override
				protected void preDraw(GLState pGLState, Camera pCamera) {
					// The shader is set on every draw before super.preDraw, so the uniforms set
					// afterwards apply to ShaderScreen.
					setShaderProgram(ShaderScreen.getInstance());
					super.preDraw(pGLState, pCamera);
					if (mCurrentWaveLength > 25) {
						mCurrentWaveLength = mCurrentWaveLength - 25;
					} else {
						mCurrentWaveLength = 0;
					}
					// Worked example: with 1000 left of 2000, time is -1.0 and the alive fraction
					// is 0.5; both reach 0 when the ripple ends.
					float currentTime = -0.001f * mCurrentWaveLength;
					float aliveTimer = ((float) mCurrentWaveLength)
							/ mWaveLength;
					// Packs the screen size with the drop centre in touch coordinates; the centre
					// stays at -1,-1 until the first tap.
					GLES20.glUniform4f(ShaderScreen.sUniformResolution,
							screenWidth, screenHeight, mDropCenterX,
							mDropCenterY);
					GLES20.glUniform2f(ShaderScreen.sUniformTime, currentTime,
							aliveTimer);
				}
			};
		}
	}

	void smoothMoveSprites(boolean azimLeft, float step) {
		// step is the drag length as a fraction of screen width, times five, so on a 1080 px wide
		// screen moves under 21.6 px are ignored; any larger move shifts the camera by a fixed 75
		// px.
		if (step < 0.1f) {
			return;
		}
		float cx = mCamera.getCenterX();
		float cy = mCamera.getCenterY();
		// Dragging left moves the camera right, so the picture follows the finger; SmoothCamera
		// eases toward the new centre within the bounds set in LoadResources.
		if (azimLeft) {
			cx = cx + 75;
		} else {
			cx = cx - 75;
		}
		mCamera.setCenter(cx, cy);
	}

	float mTouchX = 0.0f;
	float mTouchY = 0.0f;

	@Override
	public void _onTouch(MotionEvent event) {
		if (event != null) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mTouchX = event.getX();
				mTouchY = event.getY();
				// A new ripple starts only once the previous one has faded out and the water
				// effect setting is on.
				if (mCurrentWaveLength == 0) {
					if (App.prfWaterEffect) {
						mCurrentWaveLength = mWaveLength;
						mDropCenterX = mTouchX;
						mDropCenterY = mTouchY;
					}
				}

				// a second tap within 300 ms opens the settings
				long cTime = System.currentTimeMillis();
				// A gap of 0 or 1 ms does not count as a second tap. lastTouch is updated only on
				// taps that do not open settings, so a third quick tap is still measured from the
				// first.
				if ((cTime - lastTouch) > 1 && (cTime - lastTouch) < 300) {
					Intent prefsIntent = new Intent(
							Intent.ACTION_MAIN);
					prefsIntent.setClass(getApplicationContext(),
							Prefs.class);
					prefsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getApplicationContext().startActivity(prefsIntent);

				} else {
					lastTouch = cTime;
				}

			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				float x2 = event.getX();
				float y2 = event.getY();

				// Offsets are measured from the previous move event, since mTouchX is updated
				// below, so each event pans by its own small delta.
				float xOffset = (x2 - mTouchX);
				if (xOffset < 0) {
					float step = -1 * (xOffset / screenWidth) * 5;
					smoothMoveSprites(true, step);
				} else {
					float step = (xOffset / screenWidth) * 5;
					smoothMoveSprites(false, step);
				}
				mTouchX = x2;
				mTouchY = y2;
			}

			super._onTouch(event);
		}
	}

	void getScreenWidthHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	void LoadResources(boolean FreeResources) {
		if (FreeResources) {
			if (spriteBkg != null) {
				spriteBkg.detachSelf();
				spriteBkg = null;
			}
		}

		// The sprite fills the screen height. Its width comes from the region's size through
		// Utils.proportionalF and is raised to the screen width if narrower, so no side is left
		// uncovered.
		float spriteH = screenHeight;
		float spriteW = Utils.proportionalF(regionBkg.getHeight(), spriteH,
				regionBkg.getWidth()); 

		if (spriteW < screenWidth) {
			spriteW = screenWidth;
		}

		spriteBkg = new Sprite(this.screenWidth / 2, spriteH / 2,
				spriteW,
				spriteH, regionBkg,
				this.getVertexBufferObjectManager()) {
			@Override
			protected void preDraw(final GLState pGLState, final Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};

		spriteBkg.setZIndex(10);
		mScene.attachChild(spriteBkg);

		float sX1 = spriteBkg.getX() - spriteBkg.getWidth() / 2;
		float sX2 = spriteBkg.getX() + spriteBkg.getWidth() / 2;
		mCamera.setBoundsEnabled(true);
		// Horizontal bounds span the sprite's edges, while the vertical bounds collapse to
		// screenHeight / 2, so panning is horizontal only.
		mCamera.setBounds(sX1, screenHeight / 2, sX2, screenHeight / 2);

		mScene.sortChildren();
	}

	void AtlasesLoad(boolean FreeResources) {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		if (FreeResources) {
			if (spriteBkg != null) {
				spriteBkg.detachSelf();
				spriteBkg = null;
			}

			if (atlasBkg != null) {
				atlasBkg.unload();
				atlasBkg.clearTextureAtlasSources();
				atlasBkg = null;
			}

			if (atlas1 != null) {
				atlas1.unload();
				atlas1.clearTextureAtlasSources();
				atlas1 = null;
			}

			if (atlas2 != null) {
				atlas2.unload();
				atlas2.clearTextureAtlasSources();
				atlas2 = null;
			}

			if (atlas3 != null) {
				atlas3.unload();
				atlas3.clearTextureAtlasSources();
				atlas3 = null;
			}

			if (atlas4 != null) {
				atlas4.unload();
				atlas4.clearTextureAtlasSources();
				atlas4 = null;
			}

			if (atlas5 != null) {
				atlas5.unload();
				atlas5.clearTextureAtlasSources();
				atlas5 = null;
			}

			if (atlas6 != null) {
				atlas6.unload();
				atlas6.clearTextureAtlasSources();
				atlas6 = null;
			}

			if (atlas7 != null) {
				atlas7.unload();
				atlas7.clearTextureAtlasSources();
				atlas7 = null;
			}

			if (atlas8 != null) {
				atlas8.unload();
				atlas8.clearTextureAtlasSources();
				atlas8 = null;
			}

		}

		// Restarts the auto-change timer and takes the settings snapshot that the update handler
		// compares against.
		lastBkgChange = System.currentTimeMillis();
		prfBkg = App.prfBkg;
		prfAutoChange = App.prfAutoChange;

		// With auto-change off, the picture is the chosen setting; with it on, it is curBkg, which
		// the timer advances.
		int curBkgNow = prfBkg;

		if (prfAutoChange) {
			curBkgNow = curBkg;
		}

		// Orientation picks the image set: index 0 loads bkgw1.jpg in landscape or bkgh1.jpg in
		// portrait, into an atlas of 1800 by 1200 or 1200 by 1800.
		if (screenWidth >= screenHeight) {// landscape
			atlas1 = new BitmapTextureAtlas(this.getTextureManager(), 1800,
					1200, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionBkg = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(
							atlas1,
							this,
							"bkgw" + Integer.toString(curBkgNow + 1)
									+ ".jpg", 0, 0);
			atlas1.load();
		} else {
			atlas1 = new BitmapTextureAtlas(this.getTextureManager(), 1200,
					1800, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionBkg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					atlas1, this,
					"bkgh" + Integer.toString(curBkgNow + 1) + ".jpg", 0, 0);
			atlas1.load();

		}

	}

	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) {
		// Settings are loaded and the screen size is read before the first atlas load, which needs
		// both.
		App.OnStart(getApplicationContext());
		App.getCommonOptions(getApplicationContext());
		curBkg = App.prfBkg;
		getScreenWidthHeight();
		AtlasesLoad(false);

		// The ripple shader is loaded here so that it is ready when the render texture sprite
		// first draws.
		getShaderProgramManager().loadShaderProgram(
				ShaderScreen.getInstance());

		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(
			IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {

		curBkg = App.prfBkg;
		mEngine.registerUpdateHandler(new FPSLogger() {

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// Runs on every update; App throttles the actual preference read to once per five
				// seconds.
				App.getCommonOptions(LiveWallpaperService.this);
				if (prfAutoChange != App.prfAutoChange
						|| prfBkg != App.prfBkg) {
					// A settings change resets curBkg to the chosen picture and rebuilds both the
					// atlas and the sprite.
					curBkg = App.prfBkg;
					AtlasesLoad(true);
					LoadResources(true);
				} else {
					if (prfAutoChange) {
						// Auto-change advances every 600000 ms (ten minutes) and wraps after index
						// 3, so pictures 1 to 4 repeat.
						if (System.currentTimeMillis() - lastBkgChange > 600000) {
							curBkg++;
							if (curBkg > 3) {
								curBkg = 0;
							}
							AtlasesLoad(true);
							LoadResources(true);
						}
					}
				}
			}
		});

		mScene = new Scene();
		// The scene must exist before LoadResources attaches the background to it.
		LoadResources(false);
		getEngine().registerUpdateHandler(new FPSLogger());

		pOnCreateSceneCallback.onCreateSceneFinished(this.mScene);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		Log.d(TAG, "onCreateEngineOptions");
		getScreenWidthHeight();
		// The camera covers the screen in pixels; 35 and 5.0 limit how fast SmoothCamera moves and
		// zooms toward a new target.
		mCamera = new SmoothCamera(0, 0, screenWidth, screenHeight, 35, 35,
				5.0f);

		mCamera.setCenterDirect(screenWidth / 2, screenHeight / 2);
		mCamera.setResizeOnSurfaceSizeChanged(true);

		mCamera.setHUD(mhud);
		mhud.setPosition(0, 0);
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new FillResolutionPolicy(), mCamera);
	}

	@Override
	public void onSurfaceChanged(final GLState pGLState,
			final int pWidth, final int pHeight) {

		// Only a real size change, such as a rotation, reloads the picture for the new orientation
		// and discards the render texture, so that initRenderTextures rebuilds it at the new size.
		if (screenWidth != pWidth || screenHeight != pHeight) {
			screenWidth = pWidth;
			screenHeight = pHeight;

			AtlasesLoad(true);
			LoadResources(true);

			if (mRenderTextureSprite != null) {
				mRenderTextureSprite.detachSelf();
				mRenderTextureSprite = null;
			}

			if (mRenderTexture != null) {
				mRenderTexture.unload();
				mRenderTexture = null;
			}

		}
		initRenderTextures(pGLState);
		this.mCamera.setSurfaceSize(0, 0, pWidth, pHeight);
		mCamera.setCenter(screenWidth / 2, screenHeight / 2);

		mhud.setPosition(0, 0);
		super.onSurfaceChanged(pGLState, pWidth, pHeight);
	}

	@Override
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)
			throws IOException {
		Log.d(TAG, "onPopulateScene");
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	float previousScreenOffset = -1;
	int homeScreensCount = 0;
	int currentScreen = 0;

	@Override
	public void offsetsChanged(final float pXOffset, final float pYOffset,
			final float pXOffsetStep, final float pYOffsetStep,
			final int pXPixelOffset, final int pYPixelOffset) {

	}

	/**
	 * Derives the number of home screens and the current one from launcher offsets. For example, a
	 * step of 0.25 gives 1 / 0.25 + 1 = 5 screens, and an offset of 0.5 is screen 2. A zero step
	 * leaves both unchanged.
	 */
	public void _onOffsetsChanged(final float pXOffset,
			final float pYOffset, final float pXOffsetStep,
			final float pYOffsetStep, final int pXPixelOffset,
			final int pYPixelOffset) {

		if (pXOffsetStep != 0) {
			homeScreensCount = (int) (1f / pXOffsetStep) + 1;
			currentScreen = (int) (pXOffset / pXOffsetStep);
		}

		if (previousScreenOffset == -1) {
			previousScreenOffset = pXOffset;
		}

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
	}

}
