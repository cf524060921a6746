/* Stand-in for ML Kit digital ink recognition (com.google.mlkit:digital-ink-recognition), which the registry
 * doesn't serve. The recogniser here is plain: each stroke is read as one character from its shape (a dot, a
 * closed loop, a tall or a wide line, an open curve), strokes are read left to right, and the candidates are
 * that reading, its digit form and its capitalised form. */
package com.google.mlkit.vision.digitalink;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.digitalink.common.RecognitionCandidate;
import com.google.mlkit.vision.digitalink.common.RecognitionResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class DigitalInkRecognition {
    private DigitalInkRecognition() {
    }

    public static DigitalInkRecognizer getClient(DigitalInkRecognizerOptions options) {
        return new ShapeRecognizer();
    }

    private static final class ShapeRecognizer implements DigitalInkRecognizer {
        private volatile boolean closed;

        @Override
        public Task<RecognitionResult> recognize(Ink ink) {
            return recognize(ink, RecognitionContext.builder().build());
        }

        @Override
        public Task<RecognitionResult> recognize(Ink ink, RecognitionContext context) {
            if (closed) {
                return Tasks.forException(new MlKitException("Recognizer has been closed", MlKitException.UNAVAILABLE));
            }
            List<Ink.Stroke> strokes = new ArrayList<>();
            for (Ink.Stroke stroke : ink.getStrokes()) {
                if (!stroke.getPoints().isEmpty()) {
                    strokes.add(stroke);
                }
            }
            strokes.sort(Comparator.comparingDouble(s -> bounds(s)[0]));
            StringBuilder letters = new StringBuilder();
            for (Ink.Stroke stroke : strokes) {
                letters.append(read(stroke, context.getWritingArea()));
            }
            Set<String> texts = new LinkedHashSet<>();
            String text = letters.toString();
            if (!text.isEmpty()) {
                texts.add(text);
                texts.add(text.replace('o', '0').replace('l', '1'));
                texts.add(Character.toUpperCase(text.charAt(0)) + text.substring(1));
            }
            List<RecognitionCandidate> candidates = new ArrayList<>();
            float score = 0f;
            for (String candidate : texts) {
                candidates.add(new RecognitionCandidate(candidate, score));
                score += 1f;
            }
            return Tasks.forResult(new RecognitionResult(candidates));
        }

        @Override
        public void close() {
            closed = true;
        }

        /** minX, minY, maxX, maxY of a stroke. */
        private static float[] bounds(Ink.Stroke stroke) {
            float[] b = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
            for (Ink.Point p : stroke.getPoints()) {
                b[0] = Math.min(b[0], p.getX());
                b[1] = Math.min(b[1], p.getY());
                b[2] = Math.max(b[2], p.getX());
                b[3] = Math.max(b[3], p.getY());
            }
            return b;
        }

        private static char read(Ink.Stroke stroke, WritingArea area) {
            float[] b = bounds(stroke);
            float width = b[2] - b[0];
            float height = b[3] - b[1];
            float diagonal = (float) Math.hypot(width, height);
            float areaSize = area == null ? 0f : (float) Math.hypot(area.getWidth(), area.getHeight());
            if (diagonal <= Math.max(4f, areaSize * 0.02f)) {
                return '.';
            }
            List<Ink.Point> points = stroke.getPoints();
            Ink.Point first = points.get(0);
            Ink.Point last = points.get(points.size() - 1);
            float gap = (float) Math.hypot(last.getX() - first.getX(), last.getY() - first.getY());
            if (points.size() > 3 && gap < diagonal * 0.2f) {
                return 'o';
            }
            if (height > width * 2.5f) {
                return 'l';
            }
            if (width > height * 2.5f) {
                return '-';
            }
            return 'c';
        }
    }
}
