/*
 * Abstract getters for an account's sign-in flag, expiry value, session and store.
 */
package app.signin;

public abstract class AccountSnapshot {
    public abstract boolean isSignedIn();

    public abstract long getExpiry();

    public abstract SmartbarDialogs getSession();

    public abstract SignInTiming getStore();
}
