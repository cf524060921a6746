/*
 * Compose disposable result that clears the held view's keep-screen-on flag when the effect is
 * disposed, that is, when it leaves composition or its keys change.
 */
package app.voice;

import android.view.View;

public final class KeepScreenOnDisposable implements androidx.compose.runtime.DisposableEffectResult {
    public final /* synthetic */ View view;

    public /* synthetic */ KeepScreenOnDisposable(View view) {
        this.view = view;
    }

    @Override
    public final void dispose() {
        this.view.setKeepScreenOn(false);
    }
}
