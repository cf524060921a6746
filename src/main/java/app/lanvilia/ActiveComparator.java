/*
 * Orders items in descending order of the Comparable key the given function extracts, because
 * compare passes the second argument's key before the first one.
 */
package app.lanvilia;

import app.compose.util.AppHelpers;
import app.guide.Provider2;
import java.util.Comparator;
import kotlin.jvm.functions.Function1;

public final class ActiveComparator implements Comparator {
    final Function1 active;

    public ActiveComparator(Provider2 provider2) {
        this.active = provider2;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Comparable comparable = (Comparable) this.active.invoke(obj2);
        Comparable comparable2 = (Comparable) this.active.invoke(obj);
        return AppHelpers.compareValues(comparable, comparable2);
    }
}
