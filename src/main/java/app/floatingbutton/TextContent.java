/*
 * Composable content lambda that shows something built from one resource id, with switchingField
 * choosing how. Mode 0 passes the id to PermissionScreens.showPermissionProgress. Modes 1 to 3
 * resolve it as a string and render it with TextComposable.Text, and every other mode hands it to
 * TryOutScreenKt.TryOutLabel. Both constructors store the same two values.
 */
package app.floatingbutton;

import app.editor.compose.StringResources;
import app.tryout.TryOutScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.SuspendFunction2;
import material.TextComposable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.SnapshotStateKt;

public final class TextContent implements SuspendFunction2 {
    /**
     * Must be a string resource in modes 1 to 3, because those branches call stringResource on it.
     */
    public final int resId;
    public final int switchingField;

    public TextContent(int res, int switchingField) {
        this.switchingField = switchingField;
        this.resId = res;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.switchingField) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Mode 0 and the default ignore changedArg and pass updateChangedFlags(1), with
                // the flags placed before the composer in the call.
                int nUpdateChangedFlags = SnapshotStateKt.updateChangedFlags(1);
                PermissionScreens.showPermissionProgress(this.resId, nUpdateChangedFlags, composer);
                return Unit.INSTANCE;
            case 1:
                Composer composer1 = (Composer) composerArg;
                int flag = ((Integer) changedArg).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer1;
                // Modes 1, 2 and 3 are identical: the low two bits of the changed flags go to
                // shouldExecute, and when it refuses, the composer skips to the group end instead
                // of drawing.
                if (composerImpl.shouldExecute(flag & 1, (flag & 3) != 2)) {
                    // Only the resolved text and the composer are supplied; the other arguments
                    // are null, zero or false, and the trailing ints are passed as given.
                    TextComposable.Text(StringResources.stringResource(this.resId, new Object[0], composerImpl), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 131070);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer2 = (Composer) composerArg;
                int mask = ((Integer) changedArg).intValue();
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (composerImpl2.shouldExecute(mask & 1, (mask & 3) != 2)) {
                    TextComposable.Text(StringResources.stringResource(this.resId, new Object[0], composerImpl2), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl2, 0, 0, 131070);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer3 = (Composer) composerArg;
                int intValue3 = ((Integer) changedArg).intValue();
                ComposerImpl composerImpl3 = (ComposerImpl) composer3;
                if (composerImpl3.shouldExecute(intValue3 & 1, (intValue3 & 3) != 2)) {
                    TextComposable.Text(StringResources.stringResource(this.resId, new Object[0], composerImpl3), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl3, 0, 0, 131070);
                } else {
                    composerImpl3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) composerArg;
                int nUpdateChangedFlags2 = SnapshotStateKt.updateChangedFlags(1);
                // Every mode above 3, and any negative mode, ends here.
                TryOutScreenKt.TryOutLabel(this.resId, nUpdateChangedFlags2, composer4);
                return Unit.INSTANCE;
        }
    }

    public TextContent(int res, int i, int switchingField) {
        this.switchingField = switchingField;
        this.resId = res;
    }
}
