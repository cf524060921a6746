package app.correction;

import java.util.Comparator;

// Orders candidates by descending total, adding a completion bonus for
// edit-free extensions.
public final class SubtypeState implements Comparator {

    final DecodePolicy policy;

    public SubtypeState(DecodePolicy policy) {
        this.policy = policy;
    }

    @Override
    public final int compare(Object a, Object b) {
        SpellCandidate x = (SpellCandidate) a;
        SpellCandidate cand = (SpellCandidate) b;
        // b is keyed first, so larger totals sort first. The bonus applies only with exactly zero
        // edits and a positive extension, e.g. bonus 0.5 times extension 3 adds 1.5.
        Double aKey = cand.getTotal()
                + ((cand.getEdits() == 0.0
                    && cand.getExtension() > 0)
                ? policy.getCompletionLengthBonus() * cand.getExtension()
                : 0.0);
        Double aKey2 = x.getTotal()
                + ((x.getEdits() == 0.0
                    && x.getExtension() > 0)
                ? policy.getCompletionLengthBonus() * x.getExtension()
                : 0.0);
        return kotlin.comparisons.ComparisonsKt.compareValues(aKey, aKey2);
    }
}
