package app.lanvilia;

public final class FieldStartTracker {
    private int lastFieldStarts;
    private int runs;
    private boolean userAsked;

    /**
     * The first call never sets userAsked. Two calls in a row with the same count set it, and it
     * then stays true.
     */
    public final boolean observeStarts(int fieldStarts) {
        if (this.runs > 0 && fieldStarts == this.lastFieldStarts) {
            this.userAsked = true;
        }
        this.runs++;
        this.lastFieldStarts = fieldStarts;
        return this.userAsked;
    }

    /**
     * Read-only check that does not count a run. It is true if already asked, or if fieldStarts equals the
     * last observed count.
     */
    public final boolean matchesLast(int fieldStarts) {
        return this.userAsked || (this.runs > 0 && fieldStarts == this.lastFieldStarts);
    }
}
