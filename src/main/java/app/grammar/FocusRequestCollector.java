/*
 * Collects boolean flow values and requests focus on the captured requester each time true
 * arrives; false does nothing.
 */
package app.grammar;

import coroutines.Continuation2;
import app.flow2.FlowCollector;
import app.ime.support.AppBarParams;
import lang.Unit;

public final class FocusRequestCollector implements FlowCollector {
    final AppBarParams $focusRequester;

    public FocusRequestCollector(AppBarParams focusRequester) {
        this.$focusRequester = focusRequester;
    }

    @Override
    public final Object emit(Object obj, Continuation2 continuation2) {
        if (((Boolean) obj).booleanValue()) {
            try {
                AppBarParams.requestFocus(this.$focusRequester);
            } catch (IllegalStateException unused) {
            }
        }
        return Unit.INSTANCE;
    }
}
