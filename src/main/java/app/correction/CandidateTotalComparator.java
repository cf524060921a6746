package app.correction;

import java.util.Comparator;

// Orders candidates by descending total, adding a completion bonus for
// edit-free extensions.
public final class CandidateTotalComparator implements Comparator {

    final DecodePolicy policy;

    public CandidateTotalComparator(DecodePolicy policy) {
        this.policy = policy;
    }

    @Override
    public final int compare(Object a, Object b) {
        SpellCandidate candA = (SpellCandidate) a;
        SpellCandidate candB = (SpellCandidate) b;
        // b is keyed first, so larger totals sort first. The bonus applies only with exactly zero
        // edits and a positive extension, e.g. bonus 0.5 times extension 3 adds 1.5.
        Double bKey = candB.getTotal()
                + ((candB.getEdits() == 0.0
                    && candB.getExtension() > 0)
                ? policy.getCompletionLengthBonus() * candB.getExtension()
                : 0.0);
        Double aKey = candA.getTotal()
                + ((candA.getEdits() == 0.0
                    && candA.getExtension() > 0)
                ? policy.getCompletionLengthBonus() * candA.getExtension()
                : 0.0);
        return kotlin.comparisons.ComparisonsKt.compareValues(bKey, aKey);
    }
}
