/*
 * A single shared instance with no state, reached through INSTANCE.
 */
package app.nextsentence;

public final class DefaultLogStore {
    public static final DefaultLogStore INSTANCE = new DefaultLogStore();
}
