/*
 * Effect cleanup that, when disposed, collapses the LanguagePickerState and turns its hint off, so
 * neither an open menu nor a hint outlives the composition.
 */
package app.voice;

import androidx.compose.runtime.DisposableEffectResult;

public final class StateReleaseHandle implements DisposableEffectResult {
    final LanguagePickerState state;

    public StateReleaseHandle(LanguagePickerState state) {
        this.state = state;
    }

    @Override
    public void dispose() {
        this.state.collapse();
        this.state.setHintActive(false);
    }
}
