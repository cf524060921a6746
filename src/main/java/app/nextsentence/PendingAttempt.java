/*
 * Field-less singleton, with the shared object exposed as INSTANCE.
 */
package app.nextsentence;

public final class PendingAttempt {
    public static final PendingAttempt INSTANCE = new PendingAttempt();
}
