/*
 * Supplies the drag-scroll direction as a boxed Float, the sign of PageContent.dragScrollOffset
 * for the grid, the top and bottom zones and the current position state. For example an offset of
 * 12.5 gives 1.0, -3 gives -1.0 and 0 gives 0.0.
 */
package app.quickactions;

import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

public final class DragOffsetSupplier implements Function0 {
    public final LazyGridState gridState;
    public final float topZone;
    public final float bottomZone;
    public final MutableState position;

    public DragOffsetSupplier(LazyGridState gridState, float topZone, float bottomZone, MutableState position) {
        this.gridState = gridState;
        this.topZone = topZone;
        this.bottomZone = bottomZone;
        this.position = position;
    }

    @Override
    public final Object invoke() {
        return Float.valueOf(Math.signum(PageContent.dragScrollOffset(this.gridState, this.topZone, this.bottomZone, this.position)));
    }
}
