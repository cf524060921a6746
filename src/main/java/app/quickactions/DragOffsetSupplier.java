package app.quickactions;

import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

public final class DragOffsetSupplier implements Function0 {
    public final LazyGridState $dragDown$delegate;
    public final float $dragHandlePosition;
    public final float $checkedDragEnd;
    public final MutableState $tapPosition$delegate;

    public DragOffsetSupplier(LazyGridState gridState, float f, float f2, MutableState ms) {
        this.$dragDown$delegate = gridState;
        this.$dragHandlePosition = f;
        this.$checkedDragEnd = f2;
        this.$tapPosition$delegate = ms;
    }

    /**
     * Returns only the direction of the drag scroll offset: -1, 0 or 1, or NaN for NaN. The
     * magnitude is dropped.
     */
    @Override
    public final Object invoke() {
        return Float.valueOf(Math.signum(PageContent.dragScrollOffset(this.$dragDown$delegate, this.$dragHandlePosition, this.$checkedDragEnd, this.$tapPosition$delegate)));
    }
}
