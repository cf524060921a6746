/*
 * Keeps an anchored column count in step with tileColumns whenever the collected flow emits true;
 * emissions of false do nothing, and every emission returns Unit without suspending.
 */
package app.theme2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class AnchorColumnsSyncCollector implements FlowCollector {
    final int tileColumns;
    final MutableState restoreDue;
    final j0.U_2 anchorColumns;

    public AnchorColumnsSyncCollector(int tileColumns, MutableState restoreDue, j0.U_2 anchorColumns) {
        this.tileColumns = tileColumns;
        this.restoreDue = restoreDue;
        this.anchorColumns = anchorColumns;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Re-anchor when a restore is pending or the anchored column count no longer matches.
        if (((Boolean) value).booleanValue()) {
            // The pending-restore check comes first, so a restore is applied even when j() already
            // equals tileColumns.
            if (((Boolean) this.restoreDue.getValue()).booleanValue() || ((j0.b0) this.anchorColumns).j() != this.tileColumns) {
                ((j0.b0) this.anchorColumns).k(this.tileColumns);
                // Clearing the flag after k runs means a later true emission re-anchors only if
                // the counts differ again.
                this.restoreDue.setValue(Boolean.FALSE);
            }
        }
        return Unit.INSTANCE;
    }
}
