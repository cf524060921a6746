/*
 * Holds the arguments for one of two top-bar composables and, when invoked with a Composer, calls
 * that composable again with them. A kind of 0 selects TopBars.SettingsTopBar, and every other
 * value selects AppBars.drawTopAppBar. The second invoke argument is ignored, and the result is
 * always Unit.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.appbar.AppBars;
import app.ui.topbar.TopBars;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ActionDispatchLambda implements Function2 {
    public final int kind;
    public final String title;
    public final Function0 onClick;
    public final Function3 icon;
    public final int changeFlags;
    public final int flags;

    public ActionDispatchLambda(String title, Function0 onClick, Function3 icon, int changeFlags, int flags, int kind) {
        this.kind = kind;
        this.title = title;
        this.onClick = onClick;
        this.icon = icon;
        this.changeFlags = changeFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Both branches pass the same captured title, click handler, icon and flags, so only the
        // target differs. A kind such as 1 or 7 falls through to the app bar.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p1;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changeFlags | 1);
                TopBars.SettingsTopBar(this.title, this.onClick, this.icon, composer, updatedFlags, this.flags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changeFlags | 1);
                AppBars.drawTopAppBar(this.title, this.onClick, this.icon, composer, updatedFlags, this.flags);
                return Unit.INSTANCE;
            }
        }
    }
}
