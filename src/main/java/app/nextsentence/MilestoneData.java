/*
 * Immutable record of a milestone target, a start date, input, output and cached token counts, and
 * accepted and displayed suggestion counts, all stored as longs. Each field has a getter, and
 * equality covers all seven fields.
 */
package app.nextsentence;

public final class MilestoneData {
    private final long cachedTokens;
    private final long inputTokens;
    private final long outputTokens;
    private final long startDate;
    private final long suggestionsAccepted;
    private final long suggestionsDisplayed;
    private final long target;

    /**
     * Arguments are stored as given, with no range checks, so negative counts or a zero target
     * pass through unchanged.
     */
    public MilestoneData(long target, long startDate, long inputTokens, long outputTokens, long cachedTokens, long suggestionsAccepted, long suggestionsDisplayed) {
        this.target = target;
        this.startDate = startDate;
        this.inputTokens = inputTokens;
        this.outputTokens = outputTokens;
        this.cachedTokens = cachedTokens;
        this.suggestionsAccepted = suggestionsAccepted;
        this.suggestionsDisplayed = suggestionsDisplayed;
    }

    public final long getCachedTokens() {
        return this.cachedTokens;
    }

    public final long getInputTokens() {
        return this.inputTokens;
    }

    public final long getOutputTokens() {
        return this.outputTokens;
    }

    public final long getStartDate() {
        return this.startDate;
    }

    public final long getSuggestionsAccepted() {
        return this.suggestionsAccepted;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MilestoneData)) {
            return false;
        }
        MilestoneData milestoneData = (MilestoneData) obj;
        // A difference in any one of the seven fields makes the objects unequal; there is no
        // tolerance and no partial match.
        if (this.target != milestoneData.target || this.startDate != milestoneData.startDate || this.inputTokens != milestoneData.inputTokens || this.outputTokens != milestoneData.outputTokens || this.cachedTokens != milestoneData.cachedTokens || this.suggestionsAccepted != milestoneData.suggestionsAccepted || this.suggestionsDisplayed != milestoneData.suggestionsDisplayed) {
            return false;
        }
        return true;
    }

    public final long getSuggestionsDisplayed() {
        return this.suggestionsDisplayed;
    }

    public final long getTarget() {
        return this.target;
    }

    public final int hashCode() {
        // A 31-multiplier fold in field order, with target weighted most and suggestionsDisplayed
        // added last with weight 1. With target=1 and every other field 0 the result is 31^6 =
        // 887503681, which still fits in an int.
        return Long.hashCode(this.suggestionsDisplayed) + (((((Long.hashCode(this.target) * 31 + Long.hashCode(this.startDate)) * 31 + Long.hashCode(this.inputTokens)) * 31 + Long.hashCode(this.outputTokens)) * 31 + Long.hashCode(this.cachedTokens)) * 31 + Long.hashCode(this.suggestionsAccepted)) * 31;
    }

    public final String toString() {
        // Fields are printed in constructor order, so the text can be read straight against the
        // constructor arguments.
        StringBuilder sb = new StringBuilder("MilestoneData(target=");
        sb.append(this.target);
        sb.append(", startDate=");
        sb.append(this.startDate);
        sb.append(", inputTokens=");
        sb.append(this.inputTokens);
        sb.append(", outputTokens=");
        sb.append(this.outputTokens);
        sb.append(", cachedTokens=");
        sb.append(this.cachedTokens);
        sb.append(", suggestionsAccepted=");
        sb.append(this.suggestionsAccepted);
        sb.append(", suggestionsDisplayed=");
        return sb.append(this.suggestionsDisplayed).append(')').toString();
    }
}
