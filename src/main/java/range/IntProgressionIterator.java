/*
 * Iterator over an int progression from a start to a final element by a fixed step, with a flag
 * that marks exhaustion.
 */
package range;

import collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator {
    public final int finalElement;
    public boolean hasNext;
    public int next;
    public final int step;

    public IntProgressionIterator(int i, int i2, int i3) {
        this.step = i3;
        this.finalElement = i2;
        boolean z = false;
        // Nonempty when the start has not passed the end in the step's direction: 5,1,-2 is
        // nonempty and 1,5,-2 is empty.
        if (i3 > 0 ? i <= i2 : i >= i2) {
            z = true;
        }
        this.hasNext = z;
        this.next = !z ? i2 : i;
    }

    @Override
    public final int nextInt() {
        int i = this.next;
        // For 1 to 5 step 2 it yields 1, 3, 5; at 5 it clears hasNext, and a further call throws.
        if (i == this.finalElement) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        } else {
            this.next = this.step + i;
        }
        return i;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNext;
    }
}
