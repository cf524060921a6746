package app.cache;

public final class ByteWeigher implements Weigher {
    final DictionaryStore store;

    public ByteWeigher(DictionaryStore store) {
        this.store = store;
    }

    @Override
    public final int weigh(int index, int rawCosts) {
        byte[] connCosts = store.connCosts(index);
        int costs;
        if (connCosts == null || rawCosts < 0 || rawCosts >= connCosts.length) {
            costs = 0;
        } else {
            costs = connCosts[rawCosts] & 0xFF;
        }
        return costs * store.getConnScale();
    }
}
