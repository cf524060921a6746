/*
 * Kotlin Grouping over a list in which each element is its own key, so equal strings fall into the
 * same group.
 */
package app.theme2;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.Grouping;

public final class ListGrouping implements Grouping {
    final Iterable $this_groupingBy;

    public ListGrouping(ArrayList arrayList) {
        this.$this_groupingBy = arrayList;
    }

    @Override // kotlin.collections.Grouping
    public final Object keyOf(Object element) {
        // Any element that is not a String fails here with ClassCastException.
        return (String) element;
    }

    @Override // kotlin.collections.Grouping
    public final Iterator sourceIterator() {
        return this.$this_groupingBy.iterator();
    }
}
