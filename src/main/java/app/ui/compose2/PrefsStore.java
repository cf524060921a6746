/*
 * Holds three on/off settings as Compose snapshot states, so composables reading a getter
 * recompose when the matching setter changes it. All three start true and compare by structural
 * equality, so setting the value they already hold does not count as a change. Each state is
 * written only with a boxed primitive from the constructor or a setter, so it never holds null and
 * the getters' unboxing cannot fail.
 */
package app.ui.compose2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class PrefsStore {
    private final MutableState imeKeyboardState;
    private final MutableState imeThemeState;
    private final MutableState jetprefDatastoreState;

    public PrefsStore() {
        Boolean initialValue = true;
        this.jetprefDatastoreState = SnapshotStateKt.mutableStateOf(initialValue, SnapshotStateKt.structuralEqualityPolicy());
        this.imeKeyboardState = SnapshotStateKt.mutableStateOf(initialValue, SnapshotStateKt.structuralEqualityPolicy());
        this.imeThemeState = SnapshotStateKt.mutableStateOf(initialValue, SnapshotStateKt.structuralEqualityPolicy());
    }

    public final boolean getImeKeyboard() {
        return (Boolean) this.imeKeyboardState.getValue();
    }

    public final boolean getImeTheme() {
        return (Boolean) this.imeThemeState.getValue();
    }

    public final boolean getJetprefDatastore() {
        return (Boolean) this.jetprefDatastoreState.getValue();
    }

    public final void setImeKeyboard(boolean enabled) {
        this.imeKeyboardState.setValue(enabled);
    }

    public final void setImeTheme(boolean enabled) {
        this.imeThemeState.setValue(enabled);
    }

    public final void setJetprefDatastore(boolean enabled) {
        this.jetprefDatastoreState.setValue(enabled);
    }
}
