/*
 * Adapts a NoArgFunction into a Runnable so it can be posted to a View; run invokes it and drops
 * the result.
 */
package app.navigation;

import functions.NoArgFunction;

public final class InvokeRunnable implements Runnable {

    private final NoArgFunction function;

    public InvokeRunnable(RemoveSplashScreenAction function) {
        this.function = function;
    }

    @Override
    public final void run() {
        this.function.invoke();
    }
}
