/* Stand-in for ML Kit digital ink recognition (com.google.mlkit:digital-ink-recognition), which the registry
 * doesn't serve: a plain stroke-shape recogniser, see DigitalInkRecognition. */
package com.google.mlkit.vision.digitalink.common;

public final class RecognitionCandidate {
    private final String text;
    private final Float score;

    public RecognitionCandidate(String text, Float score) {
        this.text = text;
        this.score = score;
    }

    public String getText() {
        return text;
    }

    public Float getScore() {
        return score;
    }
}
