/*
 * Runs a selection action from the clip panel. Variant 0 calls performSelectionAction with the
 * states in constructor order. Any other variant first counts the selection set: with more than
 * one entry it only sets confirmVisible to true, and with zero or one it calls
 * performSelectionAction at once.
 */
package app.clipboard2;

import Jb.Lazy;
import Jb.Unit;
import Wb.Function0;
import j0.MutableState;

import java.util.Set;

public final class SelectionUpdater implements Function0 {
    public final int variant;
    public final MutableState selection;
    public final MutableState confirmVisible;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final Lazy manager;

    public SelectionUpdater(MutableState selection, MutableState confirmVisible, MutableState thirdState, MutableState fourthState, Lazy manager, int variant) {
        this.variant = variant;
        this.selection = selection;
        this.confirmVisible = confirmVisible;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        MutableState first;
        MutableState third;
        MutableState fourth;
        switch (this.variant) {
            case 0:
                first = this.selection;
                third = this.thirdState;
                fourth = this.fourthState;
                ClipPanelComposer.performSelectionAction(first, this.confirmVisible, third, fourth, this.manager);
                return Unit.a;
            default:
                first = this.selection;
                // selection must hold a Set; a null value or another type throws here.
                int size = ((Set) first.getValue()).size();
                MutableState confirm = this.confirmVisible;
                if (size > 1) {
                    confirm.setValue(Boolean.TRUE);
                } else {
                    // The argument order differs from variant 0. Here it is thirdState, selection,
                    // fourthState, confirmVisible instead of selection, confirmVisible,
                    // thirdState, fourthState, so the two paths give performSelectionAction
                    // different states in each position.
                    ClipPanelComposer.performSelectionAction(this.thirdState, first, this.fourthState, confirm, this.manager);
                }
                return Unit.a;
        }
    }
}
