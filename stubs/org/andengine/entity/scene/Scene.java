/* Stand-in for AndEngine (GLES2 anchor-center), which no registry serves: only what this project calls. */
package org.andengine.entity.scene;

import org.andengine.entity.Entity;

/** The root of what the engine draws each frame. */
public class Scene extends Entity {
    public Scene() {
        super(0, 0);
    }
}
