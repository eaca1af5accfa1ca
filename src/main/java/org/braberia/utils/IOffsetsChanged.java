package org.braberia.utils;

/**
 * Callback receiving the new offsets, their pixel equivalents and the step values in one call.
 */
public interface IOffsetsChanged {
    void offsetsChanged(float pOffsetX, float pOffsetY, float pPixelOffsetX,
            float pPixelOffsetY, int pOffsetXStep, int pOffsetYStep);
}
