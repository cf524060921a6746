/*
 * Forwards the platform's back-invoked callback to a stored Kotlin action. A kind code fixed at
 * construction picks how null is handled.
 */
package app.rennebex;

import android.window.OnBackInvokedCallback;

public final class BackCallback implements OnBackInvokedCallback {
    public final int kind;
    public final kotlin.jvm.functions.Function0 action;

    public BackCallback(int kind, kotlin.jvm.functions.Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onBackInvoked() {
        // Kinds 0 and 1 invoke the action directly and throw on null. Every other kind, negatives
        // included, skips a null action, so nothing runs.
        switch (kind) {
            case 0:
                this.action.invoke();
                break;
            case 1:
                this.action.invoke();
                break;
            default:
                kotlin.jvm.functions.Function0 action = this.action;
                if (action != null) { action.invoke(); }
                break;
        }
    }
}
