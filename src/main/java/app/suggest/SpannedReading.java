/*
 * Immutable holder of a letters string, an array of Segment2 lists and an int array. Both arrays
 * are kept by reference, so a caller that changes them also changes what the getters return.
 */
package app.suggest;

import java.util.List;

public final class SpannedReading {
    private final String letters;
    private final List<Segment2>[] spans;
    private final int[] toTyped;

    public SpannedReading(String letters, List<Segment2>[] spans, int[] toTyped) {
        this.letters = letters;
        this.spans = spans;
        this.toTyped = toTyped;
    }

    public final String getLetters() {
        return this.letters;
    }

    public final List<Segment2>[] getSpans() {
        return this.spans;
    }

    public final int[] getToTyped() {
        return this.toTyped;
    }
}
