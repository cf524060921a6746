/*
 * Compose effect cleanup that clears AuthLinkHandler's pending state on dispose. It skips this
 * when the context resolves to an activity that is being recreated for a configuration change.
 */
package app.signin2;

import android.app.Activity;
import android.content.Context;

import androidx.compose.runtime.DisposableEffectResult;

import app.signin.AuthLinkHandler;
import app.signin.SmartbarComposables;

public final class ContextDisposable implements DisposableEffectResult {
    final Context context;

    public ContextDisposable(Context context) {
        this.context = context;
    }

    @Override
    public final void dispose() {
        Activity activity = SmartbarComposables.findActivity(this.context);
        // If findActivity finds no activity, the pending state is still cleared.
        if (activity == null || !activity.isChangingConfigurations()) {
            AuthLinkHandler.INSTANCE.getClass();
            AuthLinkHandler.clearPending();
        }
    }
}
