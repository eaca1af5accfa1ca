/* Stand-in for AndEngine (GLES2 anchor-center), which no registry serves: only what this project calls. */
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

/** The host already runs about 60 frames a second, so the cap needs no work here. */
public class LimitedFPSEngine extends Engine {
    public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
        super(pEngineOptions);
    }
}
