/*
 * Wraps one object, possibly null, fixed at construction and returned unchanged.
 */
package app.handwriting;

public final class ValueHolder {
    private final Object value;
    
    public ValueHolder(final Object value) {
        this.value = value;
    }
    
    public final Object getValue() {
        return this.value;
    }
}
