/* Stand-in for AndEngine (GLES2 anchor-center), which no registry serves: only what this project calls. */
package org.andengine.engine.options;

public enum ScreenOrientation {
    PORTRAIT_FIXED
}
