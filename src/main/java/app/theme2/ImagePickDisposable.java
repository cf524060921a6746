/*
 * Cleanup that runs when a Compose disposable effect leaves: it clears the latest image pick on
 * the view model unless the hosting activity is only changing configuration.
 */
package app.theme2;

import android.app.Activity;
import android.content.Context;
import androidx.compose.runtime.DisposableEffectResult;
import app.signin.SmartbarComposables;

public final class ImagePickDisposable implements DisposableEffectResult {
    final Context $context$inlined;
    final ThemeDownloadViewModel $imagePick$inlined;

    public ImagePickDisposable(Context context, ThemeDownloadViewModel themeDownloadViewModel) {
        this.$context$inlined = context;
        this.$imagePick$inlined = themeDownloadViewModel;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        // The pending pick survives a configuration change.
        Activity activityFindActivity = SmartbarComposables.findActivity(this.$context$inlined);
        // When no activity is found, the guard fails and the pick is cleared just as in an
        // ordinary dispose.
        if (activityFindActivity != null && activityFindActivity.isChangingConfigurations()) {
            return;
        }
        this.$imagePick$inlined.setLatestPick(null);
    }
}
