/*
 * Zero-argument callback that hands one stored cell to a stored one-argument click handler, so a
 * caller needing a no-argument function can still report which cell was clicked.
 */
package app.theme2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CellClickAction implements Function0 {
    final MarkerInterface $cell;
    final Function1 $onCellClick;

    public CellClickAction(Function1 onCellClick, MarkerInterface cell) {
        this.$onCellClick = onCellClick;
        this.$cell = cell;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.$onCellClick.invoke(this.$cell);
        return Unit.INSTANCE;
    }
}
