/* Stand-in for AndEngine (GLES2 anchor-center), which no registry serves: only what this project calls. */
package org.andengine.engine.options.resolutionpolicy;

/** The surface is filled whatever its shape. */
public class FillResolutionPolicy {
}
