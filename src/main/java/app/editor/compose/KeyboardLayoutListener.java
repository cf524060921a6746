/*
 * Recomputes keyboard visibility on every global layout pass and writes a KeyboardVisibility into
 * the shared state. ViewListenerDisposable later detaches this listener from the view.
 */
package app.editor.compose;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import androidx.compose.runtime.MutableState;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MutableState visibility;
    public final View view;

    public KeyboardLayoutListener(View view, MutableState visibility) {
        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public final void onGlobalLayout() {
        KeyboardVisibility keyboardVisibility;
        Rect rect = new Rect();
        View view = this.view;
        view.getWindowVisibleDisplayFrame(rect);
        // rootHeight - rect.bottom is the height below the visible frame. With a root of 2000 and
        // a bottom of 1200 the gap is 800, above the 300 threshold, giving Opened. A bottom of
        // 1900 gives 100, which is Closed.
        int rootHeight = view.getRootView().getHeight();
        // the keyboard counts as open when it covers more than 15% of the root view
        if (rootHeight - rect.bottom > rootHeight * 0.15d) {
            keyboardVisibility = KeyboardVisibility.Opened;
        } else {
            keyboardVisibility = KeyboardVisibility.Closed;
        }
        // The state is written on every pass, even when the value has not changed.
        this.visibility.setValue(keyboardVisibility);
    }
}
