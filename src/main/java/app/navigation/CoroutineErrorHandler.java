/*
 * Receives uncaught coroutine failures as a coroutine context element and sends each one to a
 * logging call. The integer kind, fixed at construction, picks that call. Kinds 0 through 5 each
 * choose one message prefix and one Logger2 method (PackScheduler for kind 2). Any other kind
 * drops the failure without output.
 */
package app.navigation;

import async.CoroutineFailureHandler;
import coroutines.BaseContextElement;
import coroutines.CoroutineContextKey;
import logging.Logger2;
import app.langpack.PackScheduler;

public final class CoroutineErrorHandler extends BaseContextElement implements CoroutineFailureHandler {
    public final int kind;

    public CoroutineErrorHandler(CoroutineContextKey key, int i) {
        super(key);
        this.kind = i;
    }

    private final void onLoadFailed(Throwable th) {
    }

    private final void onSyncFailed(Throwable th) {
    }

    private final void onBackgroundFailed(Throwable th) {
    }

    private final void onWriteFailed(Throwable th) {
    }

    @Override
    public final void handleException(Throwable th) {
        // Kinds 0, 3 and 5 pass the whole Throwable on. Kinds 1, 2 and 4 pass only getMessage(),
        // so the stack trace is lost. For kinds 1 and 4, a null message is concatenated as the
        // text "null".
        switch (this.kind) {
            case 0:
                Logger2.INSTANCE.logError(th, "DatastoreLoadGuard: coroutine failed");
                return;
            case 1:
                Logger2.INSTANCE.logMessage("attribution: launch sync crashed: " + th.getMessage());
                return;
            case 2:
                String message = th.getMessage();
                PackScheduler.logWarning(message);
                return;
            case 3:
                Logger2.INSTANCE.logException(th, "rich media background work failed");
                return;
            case 4:
                Logger2.INSTANCE.logMessage("PadEnglish: " + th.getMessage());
                return;
            case 5:
                Logger2.INSTANCE.logException(th, "search history write failed");
                return;
            default:
                return;
        }
    }
}
