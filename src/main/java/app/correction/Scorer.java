/*
 * Holds penalty tables indexed by ScorerCompanion.letterIndex. There is a 27-by-27 substitution
 * matrix stored row by row, per-letter skip and extra penalties, and one swap penalty. Entries the
 * parser never set stay NaN, so a NaN result can mean either an unknown character or a missing
 * entry.
 */
package app.correction;

// Per-letter penalty lookups; NaN for characters outside 'a'..'z' and the apostrophe.
public final class Scorer {

    public static final ScorerCompanion Companion = new ScorerCompanion();

    private final double[] sub;
    private final double[] skip;
    private final double[] extra;
    private final double swap;

    public Scorer(double[] sub, double[] skip, double[] extra, double swap) {
        this.sub = sub;
        this.skip = skip;
        this.extra = extra;
        this.swap = swap;
    }

    public final double extraPenalty(char c) {
        int i = ScorerCompanion.letterIndex(c);
        if (i < 0) {
            return Double.NaN;
        }
        return extra[i];
    }

    public final double getSwap() {
        return swap;
    }

    public final double skipPenalty(char c) {
        int i = ScorerCompanion.letterIndex(c);
        if (i < 0) {
            return Double.NaN;
        }
        return skip[i];
    }

    public final double substitutionPenalty(char a, char b) {
        int i = ScorerCompanion.letterIndex(a);
        int j = ScorerCompanion.letterIndex(b);
        if (i < 0 || j < 0) {
            return Double.NaN;
        }
        // The first letter picks the row and the second picks the column: 'b' then 'c' gives 1 *
        // 27 + 2 = 29.
        return sub[i * 27 + j];
    }
}
