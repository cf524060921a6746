/*
 * WeakHashMap whose entrySet returns a new LinkedHashSet copy of the entries on every call.
 */
package app.navigation;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.WeakHashMap;

public final class OrderedWeakHashMap extends WeakHashMap {
    @Override
    public final Set entrySet() {
        return new LinkedHashSet((Collection) super.entrySet());
    }
}
