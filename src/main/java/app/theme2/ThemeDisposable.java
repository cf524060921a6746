/*
 * On dispose, detaches the lifecycle observer from its owner and then sets the theme manager's
 * preview theme to the ThemeInfo captured at construction.
 */
package app.theme2;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.theme3.ThemeInfo;
import com.syrono.ai.keyboard.ime.theme.ThemeManager;

public final class ThemeDisposable implements j0.Disposable {
    final LifecycleOwner lifecycleOwner;
    final LifecycleEventObserver observer;
    final ThemeManager themeManager;
    final ThemeInfo preview;

    public ThemeDisposable(LifecycleOwner lifecycleOwner, LifecycleStateObserver observer, ThemeManager themeManager, ThemeInfo preview) {
        this.lifecycleOwner = lifecycleOwner;
        this.observer = observer;
        this.themeManager = themeManager;
        this.preview = preview;
    }

    @Override // j0.Disposable
    public final void dispose() {
        // The observer is removed first, so lifecycle events after disposal no longer reach it.
        this.lifecycleOwner.getLifecycle().removeObserver(this.observer);
        this.themeManager.updatePreviewTheme(this.preview);
    }
}
