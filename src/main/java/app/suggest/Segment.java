/*
 * Immutable holder of a list of syllable strings, an end index and an integer penalty. The list is
 * kept by reference, so later changes to it show through getSyllables.
 */
package app.suggest;

import java.util.List;

public final class Segment {
    private final int end;
    private final List<String> syllables;
    private final int penalty;

    public Segment(List<String> syllables, int end, int penalty) {
        this.end = end;
        this.syllables = syllables;
        this.penalty = penalty;
    }

    public final int getEnd() {
        return this.end;
    }

    public final int getPenalty() {
        return this.penalty;
    }

    public final List<String> getSyllables() {
        return this.syllables;
    }
}
