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
    public final int compare(Object obj, Object obj2) {
        String str = (String) obj2;
        Integer numValueOf = Integer.valueOf(this.resolvedHistory.indexOf(str));
        String str2 = (String) obj;
        return kotlin.comparisons.ComparisonsKt.compareValues(numValueOf, Integer.valueOf(this.resolvedHistory.indexOf(str2)));
    }
}
