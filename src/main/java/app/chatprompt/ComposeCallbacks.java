/*
 * Exposes one shared callback, an r0.c_2 built once at class load around GuideLambdas(9), through
 * getCallback.
 */
package app.chatprompt;

import app.guide.GuideLambdas;

/** Holds a singleton composable lambda. */
public final class ComposeCallbacks {

    public static final ComposeCallbacks INSTANCE = new ComposeCallbacks();

    private static Wb.f_2 callback = new r0.c_2(new GuideLambdas(9), false, 647338726);

    public static Wb.f_2 getCallback() {
        return callback;
    }
}
