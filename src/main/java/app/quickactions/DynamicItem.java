/*
 * Value holder for an index in the dynamic list; two instances are equal only when both are
 * DynamicItem with the same index, so a HiddenItem with that index never matches.
 */
package app.quickactions;

public final class DynamicItem implements OverlayHost {
    private final int index;

    public DynamicItem(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return this.index;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof DynamicItem) && this.index == ((DynamicItem) other).index;
    }

    public int hashCode() {
        return Integer.hashCode(this.index);
    }

    public String toString() {
        return "Dynamic(index=" + this.index + ')';
    }
}
