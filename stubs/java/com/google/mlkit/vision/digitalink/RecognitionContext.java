/* Stand-in for ML Kit digital ink recognition (com.google.mlkit:digital-ink-recognition), which the registry
 * doesn't serve: a plain stroke-shape recogniser, see DigitalInkRecognition. */
package com.google.mlkit.vision.digitalink;

public final class RecognitionContext {
    private final String preContext;
    private final WritingArea writingArea;

    private RecognitionContext(String preContext, WritingArea writingArea) {
        this.preContext = preContext;
        this.writingArea = writingArea;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getPreContext() {
        return preContext;
    }

    public WritingArea getWritingArea() {
        return writingArea;
    }

    public static final class Builder {
        private String preContext = "";
        private WritingArea writingArea;

        public Builder setPreContext(String preContext) {
            this.preContext = preContext;
            return this;
        }

        public Builder setWritingArea(WritingArea writingArea) {
            this.writingArea = writingArea;
            return this;
        }

        public RecognitionContext build() {
            return new RecognitionContext(preContext, writingArea);
        }
    }
}
