/* Stand-in for ML Kit digital ink recognition (com.google.mlkit:digital-ink-recognition), which the registry
 * doesn't serve: a plain stroke-shape recogniser, see DigitalInkRecognition. */
package com.google.mlkit.vision.digitalink;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.digitalink.common.RecognitionResult;

import java.io.Closeable;

public interface DigitalInkRecognizer extends Closeable {
    Task<RecognitionResult> recognize(Ink ink);

    Task<RecognitionResult> recognize(Ink ink, RecognitionContext context);

    @Override
    void close();
}
