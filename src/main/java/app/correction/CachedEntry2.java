/*
 * Groups four tree-ensemble models behind read-only getters, and any of them may be null. toString
 * gives a one-line summary of how many trees each model holds.
 */
package app.correction;

// The four optional tree models; toString reports their tree counts.
public final class CachedEntry2 {

    private final PackModel glide;
    private final PackModel commit;
    private final PackModel candidate;
    private final PackModel nextWord;

    /**
     * A shared instance in which every model is null.
     */
    private static final CachedEntry2 NONE = new CachedEntry2(null, null, null, null);

    public CachedEntry2(PackModel glide, PackModel commit, PackModel candidate, PackModel nextWord) {
        this.glide = glide;
        this.commit = commit;
        this.candidate = candidate;
        this.nextWord = nextWord;
    }

    public final PackModel getCandidate() {
        return candidate;
    }

    public final PackModel getCommit() {
        return commit;
    }

    public final PackModel getGlide() {
        return glide;
    }

    public final PackModel getNextWord() {
        return nextWord;
    }

    @Override
    public final String toString() {
        // A null model counts as zero trees, so toString still works on a partly filled entry and
        // prints, for example, "glide=120 commit=0 candidate=80 nextWord=0".
        int glideTrees = glide != null ? glide.getTreeCount() : 0;
        int commitTrees = commit != null ? commit.getTreeCount() : 0;
        int candidateTrees = candidate != null ? candidate.getTreeCount() : 0;
        int nextWordTrees = nextWord != null ? nextWord.getTreeCount() : 0;
        return "glide=" + glideTrees
                + " commit=" + commitTrees
                + " candidate=" + candidateTrees
                + " nextWord=" + nextWordTrees;
    }
}
