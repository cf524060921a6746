/*
 * Three-argument grid item callback that takes a LazyGridItemScope, a Composer and an int and
 * renders the captured SnapshotStateList with a ColorPalette. $r8$classId picks the content: 0
 * calls PageContent.ActionsPaneContent and any other value calls PageContent.ActionsContent, and
 * both get the same list, palette, scope, composer and incoming int. The same list object is
 * passed each time, so changes made to it show at the next invocation.
 */
package app.quickactions;

import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import style.rules.ColorPalette;

public final class ScopedContentFunction implements Function3 {
    public final int $r8$classId;
    public final SnapshotStateList $frozenOrder;
    public final ColorPalette $isActive;

    public ScopedContentFunction(SnapshotStateList list, ColorPalette composableC, int i) {
        this.$r8$classId = i;
        this.$frozenOrder = list;
        this.$isActive = composableC;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.$r8$classId;
        LazyGridItemScope itemScope = (LazyGridItemScope) obj;
        Composer composer = (Composer) obj2;
        int iIntValue = (Integer) obj3;
        switch (i) {
            case 0:
                PageContent.ActionsPaneContent(this.$frozenOrder, this.$isActive, itemScope, composer, iIntValue);
                break;
            default:
                PageContent.ActionsContent(this.$frozenOrder, this.$isActive, itemScope, composer, iIntValue);
                break;
        }
        return Unit.INSTANCE;
    }
}
