/*
 * Detaches a KeyboardLayoutListener from a view's tree observer when disposed.
 */
package app.editor.compose;

import android.view.View;
import android.view.ViewTreeObserver;
import androidx.compose.runtime.DisposableEffectResult;

public final class ViewListenerDisposable implements DisposableEffectResult {
    final View view;
    final ViewTreeObserver.OnGlobalLayoutListener listener;

    public ViewListenerDisposable(View view, KeyboardLayoutListener observableLambdaList) {
        this.view = view;
        this.listener = observableLambdaList;
    }

    @Override
    public final void dispose() {
        // The observer is fetched at dispose time, so the listener is removed from whichever
        // observer the view holds at that moment.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this.listener);
    }
}
