package app.ui.compose2;

import j0.MutableState;

import j0.b_2;

public final class PrefsStore {
    private final MutableState imeKeyboardState;
    private final MutableState imeThemeState;
    private final MutableState jetprefDatastoreState;

    /**
     * All three flags start true. Each is held in its own MutableState so they change
     * independently.
     */
    public PrefsStore() {
        Boolean valueOf = true;
        this.jetprefDatastoreState = b_2.v(valueOf);
        this.imeKeyboardState = b_2.v(valueOf);
        this.imeThemeState = b_2.v(valueOf);
    }

    public final boolean getImeKeyboard() {
        // The unboxing cast needs a non-null Boolean; this class only ever stores booleans.
        return (Boolean) this.imeKeyboardState.getValue();
    }

    public final boolean getImeTheme() {
        return (Boolean) this.imeThemeState.getValue();
    }

    public final boolean getJetprefDatastore() {
        return (Boolean) this.jetprefDatastoreState.getValue();
    }

    public final void setImeKeyboard(boolean z) {
        this.imeKeyboardState.setValue(z);
    }

    public final void setImeTheme(boolean z) {
        this.imeThemeState.setValue(z);
    }

    public final void setJetprefDatastore(boolean z) {
        this.jetprefDatastoreState.setValue(z);
    }
}
