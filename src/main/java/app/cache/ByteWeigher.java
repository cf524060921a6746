/*
 * Weighs a (rid, lid) pair as the store's unsigned byte cost times its scale, or 0 when the table
 * is missing or lid is out of range.
 */
package app.cache;

public final class ByteWeigher implements Weigher {
    final DictionaryStore store;

    public ByteWeigher(DictionaryStore store) {
        this.store = store;
    }

    @Override
    public final int weigh(int rid, int lid) {
        byte[] connCosts = store.connCosts(rid);
        int costs;
        if (connCosts == null || lid < 0 || lid >= connCosts.length) {
            costs = 0;
        } else {
            // Unsigned read: a stored -56 gives 200, which a scale of 3 turns into 600.
            costs = connCosts[lid] & 0xFF;
        }
        return costs * store.getConnScale();
    }
}
