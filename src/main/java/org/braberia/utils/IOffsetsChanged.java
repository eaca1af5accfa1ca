package org.braberia.utils;

/**
 * Callback receiving the new offsets, their step values and their pixel equivalents in one call.
 */
public interface IOffsetsChanged {
    void offsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep,
            float pYOffsetStep, int pXPixelOffset, int pYPixelOffset);
}
