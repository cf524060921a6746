/*
 * Compose effect cleanup that, on dispose, calls
 * KeyboardEntryState.takeReturnAfterSetupSuccess(true) unless the held activity is only being
 * recreated for a configuration change.
 */
package app.signin2;

import android.app.Activity;

import androidx.compose.runtime.DisposableEffectResult;

import app.navigation.KeyboardEntryState;

public final class ActivityDisposable implements DisposableEffectResult {
    final Activity activity;


    public ActivityDisposable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispose() {
        Activity activity = this.activity;
        // A null activity counts as not changing, so the call still happens.
        if (activity != null && activity.isChangingConfigurations()) {
            return;
        }
        KeyboardEntryState.INSTANCE.takeReturnAfterSetupSuccess(true);
    }
}
