/*
 * Memoizes boolean results by int key in a concurrent map. clear drops every entry, so the next
 * lookups run their compute functions again.
 */
package app.rennebex;

import java.util.concurrent.ConcurrentHashMap;

public final class BooleanCache {
    private final ConcurrentHashMap<Integer, Boolean> known = new ConcurrentHashMap<>();

    public final void clear() {
        this.known.clear();
    }

    // Null results from compute are not cached and count as false.
    public final boolean getOrCompute(int cacheKey, kotlin.jvm.functions.Function0 compute) {
        Boolean boolValue = this.known.get(cacheKey);
        if (boolValue != null) {
            return boolValue.booleanValue();
        }
        Object computed = compute.invoke();
        if (computed != null) {
            // compute must return a Boolean or null; any other type throws ClassCastException
            // here.
            boolean value = ((Boolean) computed).booleanValue();
            this.known.put(cacheKey, Boolean.valueOf(value));
            return value;
        }
        // Because nothing is stored for a null result, the next call with this key runs compute
        // again.
        return false;
    }
}
