package app.quickactions;

import android.content.Context;
import androidx.compose.runtime.DisposableEffectResult;

public final class DriveSyncCompanion implements DisposableEffectResult {
    final QuickAction $action$inlined;
    final Context $context$inlined;

    public DriveSyncCompanion(QuickAction textCase, Context context) {
        this.$action$inlined = textCase;
        this.$context$inlined = context;
    }

    /**
     * On disposal, releases the action with the captured context only when it is an ActionNode.
     * Other QuickAction kinds are left as they are.
     */
    @Override
    public final void dispose() {
        QuickAction textCase = this.$action$inlined;
        if (textCase instanceof ActionNode) {
            ((ActionNode) textCase).release(this.$context$inlined);
        }
    }
}
