/*
 * Holds three immutable counts (restored, removed and uploaded), with equality over all three and
 * a readable toString. Two summaries with the same counts are therefore equal and hash alike.
 */
package app.sync2;


public final class ItemSummary {
    private final int removed;
    private final int restored;
    private final int uploaded;

    /**
     * The constructor takes restored, removed and uploaded in that order, unlike the field
     * declaration order. Nothing checks ranges, so negative counts are kept as given.
     */
    public ItemSummary(int restored, int removed, int uploaded) {
        this.restored = restored;
        this.removed = removed;
        this.uploaded = uploaded;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemSummary)) {
            return false;
        }
        ItemSummary itemSummary = (ItemSummary) obj;
        if (this.restored != itemSummary.restored) {
            return false;
        }
        if (this.removed != itemSummary.removed) {
            return false;
        }
        return this.uploaded == itemSummary.uploaded;
    }

    @Override
    public final int hashCode() {
        // The hash is (restored*31 + removed)*31 + uploaded in wrapping int arithmetic: counts 1,
        // 2, 3 give (31+2)*31+3 = 1026.
        int hashCode = Integer.hashCode(this.restored) * 31;
        int removedCount = this.removed;
        int combined = (hashCode + Integer.hashCode(removedCount)) * 31;
        return Integer.hashCode(this.uploaded) + combined;
    }

    @Override
    public final String toString() {
        // Produces text such as ItemSummary(restored=1, removed=2, uploaded=3).
        StringBuilder sb = new StringBuilder("ItemSummary(restored=");
        sb.append(this.restored);
        sb.append(", removed=");
        sb.append(this.removed);
        sb.append(", uploaded=");
        sb.append(this.uploaded);
        sb.append(')');
        return sb.toString();
    }
}
