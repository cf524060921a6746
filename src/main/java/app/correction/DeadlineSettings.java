/*
 * An empty singleton holder with no state or behavior of its own.
 */
package app.correction;

public final class DeadlineSettings {

    public static final DeadlineSettings INSTANCE = new DeadlineSettings();
}
