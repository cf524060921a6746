/*
 * Dispose hook that reads the write-scratch callback out of a mutable state at dispose time rather
 * than at construction, so the newest callback stored there is the one that runs.
 */
package app.theme2;

import android.app.Activity;
import android.content.Context;
import androidx.compose.runtime.DisposableEffectResult;
import app.signin.SmartbarComposables;
import kotlin.jvm.functions.Function0;

public final class ScratchDisposable implements DisposableEffectResult {
    final Context $context$inlined;
    final j0.V0_2 $latestWriteScratch$delegate$inlined;

    public ScratchDisposable(Context context, j0.W_2 mutableState) {
        this.$context$inlined = context;
        this.$latestWriteScratch$delegate$inlined = mutableState;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        // Only writes the scratch when the activity is being recreated.
        Activity activityFindActivity = SmartbarComposables.findActivity(this.$context$inlined);
        // A null activity also returns early, so when no activity is found nothing is written.
        if (activityFindActivity == null || !activityFindActivity.isChangingConfigurations()) {
            return;
        }
        ((Function0) (dc.e_2) this.$latestWriteScratch$delegate$inlined.getValue()).invoke();
    }
}
