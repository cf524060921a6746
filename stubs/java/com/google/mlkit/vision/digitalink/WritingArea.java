/* Stand-in for ML Kit digital ink recognition (com.google.mlkit:digital-ink-recognition), which the registry
 * doesn't serve: a plain stroke-shape recogniser, see DigitalInkRecognition. */
package com.google.mlkit.vision.digitalink;

public final class WritingArea {
    private final float width;
    private final float height;

    public WritingArea(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
