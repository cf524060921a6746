/*
 * Passes the items object and a remembered ThemeListLambda to G7.d_2.e. The ThemeListLambda is
 * built from entries, title, index, the two times, style and onSelect, and it is reused across
 * passes until one of those inputs changes. When composerImpl.P rejects the changed mask, the
 * whole group is skipped.
 */
package app.ui.compose;

import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsListContent implements Function2 {
    public final K.A_2 items;
    public final List entries;
    public final String title;
    public final int index;
    public final long startTime;
    public final long endTime;
    public final ExpandableState style;
    public final Function1 onSelect;

    public SettingsListContent(K.A_2 items, List entries, String title, int index, long startTime, long endTime, ExpandableState style, Function1 onSelect) {
        this.items = items;
        this.entries = entries;
        this.title = title;
        this.index = index;
        this.startTime = startTime;
        this.endTime = endTime;
        this.style = style;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = ((Number) p2).intValue();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.P(changed & 1, (changed & 3) != 2)) {
            // The checks are combined with | rather than ||, so every changed call runs each time
            // and the composer compares all seven inputs in the same order on every pass.
            boolean inputsChanged = composerImpl.changedInstance(this.entries) | composerImpl.changed(this.title) | composerImpl.changed(this.index) | composerImpl.changed(this.startTime) | composerImpl.changed(this.endTime) | composerImpl.changed(this.style);
            Function1 function1 = this.onSelect;
            boolean anyChanged = inputsChanged | composerImpl.changed(function1);
            // reuse the remembered item content unless one of its inputs changed
            Object remembered = composerImpl.rememberedValue();
            // A new lambda is also built on the first pass, when nothing has been remembered yet
            // and rememberedValue returns the empty marker.
            if (anyChanged || remembered == Composer.Companion.getEmpty()) {
                ThemeListLambda themeListLambda = new ThemeListLambda(this.entries, this.title, this.index, this.startTime, this.endTime, this.style, function1);
                composerImpl.updateRememberedValue(themeListLambda);
                remembered = themeListLambda;
            }
            G7.d_2.e(null, this.items, null, null, null, null, false, null, (Function1) remembered, composerImpl, 0, 509);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
