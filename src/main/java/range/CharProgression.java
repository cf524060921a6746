/*
 * Ascending char sequence from first to last with step 1; the constructor normalizes last through
 * ColorTheme.getProgressionLastElement, and iterator walks the chars with CharProgressionIterator.
 */
package range;

import theme.ColorTheme;

import markers.Iterating;

import java.util.Iterator;

public abstract class CharProgression implements Iterable, Iterating {
    public final char first;
    public final char last;
    public final int step = 1;

    public CharProgression(char c, char c2) {
        this.first = c;
        this.last = (char) ColorTheme.getProgressionLastElement((int) c, (int) c2, 1);
    }

    @Override
    public final Iterator iterator() {
        char c = this.first;
        char c2 = this.last;
        return new CharProgressionIterator(c, c2, this.step);
    }
}
