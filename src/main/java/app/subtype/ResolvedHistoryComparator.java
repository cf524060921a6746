/*
 * Orders strings by their index in a history list, later entries first; strings absent from the
 * list get index -1 and sort last.
 */
package app.subtype;


import java.util.Comparator;
import java.util.List;

/**
 * Resolved history comparator.
 */
public final class ResolvedHistoryComparator implements Comparator {
    final List resolvedHistory;

    public ResolvedHistoryComparator(List resolvedHistory) {
        this.resolvedHistory = resolvedHistory;
    }

    @Override
    public final int compare(Object left, Object right) {
        String rightItem = (String) right;
        Integer rightIndex = Integer.valueOf(this.resolvedHistory.indexOf(rightItem));
        String leftItem = (String) left;
        // With history [a, b], compare(a, b) compares 1 to 0, is positive, so b comes first.
        return kotlin.comparisons.ComparisonsKt.compareValues(rightIndex, Integer.valueOf(this.resolvedHistory.indexOf(leftItem)));
    }
}
