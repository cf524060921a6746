/*
 * Chains two orderings. The given comparator decides first, and only on a tie are items compared
 * by the selector's key. That second step is also descending, because the second argument's key is
 * passed first.
 */
package app.lanvilia;

import app.compose.util.AppHelpers;
import app.guide.Provider2;
import java.util.Comparator;
import kotlin.jvm.functions.Function1;

public final class FocusedComparator implements Comparator {
    final Comparator order;
    final Function1 selector;

    /**
     * The primary order must be an ActiveComparator, so it is itself descending by its own key.
     */
    public FocusedComparator(ActiveComparator activeComparator, Provider2 provider2) {
        this.order = activeComparator;
        this.selector = provider2;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int compare = this.order.compare(obj, obj2);
        if (compare != 0) {
            return compare;
        }
        Comparable comparable = (Comparable) this.selector.invoke(obj2);
        Comparable comparable2 = (Comparable) this.selector.invoke(obj);
        return AppHelpers.compareValues(comparable, comparable2);
    }
}
