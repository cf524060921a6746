/*
 * Holds one candidate map per input position, together with the latin string and the search
 * settings they were built under. matches tells a caller whether the stored maps can be reused for
 * a new set of settings.
 */
package app.correction;

import java.util.HashMap;

// Cached per-position search state together with the settings it was computed under.
public final class CachedSearch {

    private final int beam;
    private final double typoPenalty;
    private final int maxTypos;
    private final int slipFrom;
    private final int typoBeam;
    private final String latin;
    /**
     * Each map goes from a history key to the candidate kept for that key. The array is stored by
     * reference, so the caller and this cache share it.
     */
    private final HashMap<HistoryKey, Candidate>[] byPos;

    public CachedSearch(double typoPenalty, int maxTypos, int slipFrom, String latin,
                        HashMap[] byPos) {
        // Beam and typo beam are fixed at 24 and 0 here, and matches tests them against the same
        // constants. Only the three passed settings can therefore cause a mismatch.
        this.beam = 24;
        this.typoPenalty = typoPenalty;
        this.maxTypos = maxTypos;
        this.slipFrom = slipFrom;
        this.typoBeam = 0;
        this.latin = latin;
        this.byPos = byPos;
    }

    public final HashMap[] getByPos() {
        return byPos;
    }

    /**
     * The doubles are compared with ==, so the penalty must match exactly, and a NaN penalty never
     * matches.
     */
    public final boolean matches(double typoPenalty, int maxTypos, int slipFrom) {
        return this.beam == 24
                && this.typoPenalty == typoPenalty
                && this.maxTypos == maxTypos
                && this.slipFrom == slipFrom
                && this.typoBeam == 0;
    }

    public final String getLatin() {
        return latin;
    }
}
