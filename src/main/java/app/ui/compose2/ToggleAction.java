/*
 * Callback that flips one PrefsStore setting per invocation. Kind 0 toggles the jetpref datastore
 * flag, 1 the IME keyboard flag, and any other kind the IME theme flag.
 */
package app.ui.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleAction implements Function0 {
    public final int kind;
    public final PrefsStore store;

    public /* synthetic */ ToggleAction(PrefsStore prefsStore, int kind) {
        this.kind = kind;
        this.store = prefsStore;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Reads, then writes the negation, so true becomes false and false becomes true;
                // two calls restore the start value.
                this.store.setJetprefDatastore(!this.store.getJetprefDatastore());
                return Unit.INSTANCE;
            case 1:
                this.store.setImeKeyboard(!this.store.getImeKeyboard());
                return Unit.INSTANCE;
            default:
                this.store.setImeTheme(!this.store.getImeTheme());
                return Unit.INSTANCE;
        }
    }
}
