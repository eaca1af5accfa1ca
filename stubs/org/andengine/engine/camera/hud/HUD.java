/* Stand-in for AndEngine (GLES2 anchor-center), which no registry serves: only what this project calls. */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/** A scene fixed to the camera. */
public class HUD extends Scene {
}
