package app.pointers;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks the active pointers of a {@link PointerPool} in pool order. */
final class PointerPoolIterator<P extends Pointer> implements Iterator<P> {
    private final PointerPool<P> pool;
    private int next = 0;

    PointerPoolIterator(PointerPool<P> pool) {
        this.pool = pool;
    }

    private int findNext() {
        int i = next;
        while (i < pool.getCapacity() && pool.getAt(i) == null) i++;
        return i;
    }

    @Override
    public boolean hasNext() {
        return findNext() < pool.getCapacity();
    }

    @Override
    public P next() {
        int i = findNext();
        if (i >= pool.getCapacity()) throw new NoSuchElementException();
        next = i + 1;
        return pool.getAt(i);
    }
}
