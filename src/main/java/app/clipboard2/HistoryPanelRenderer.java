/*
 * Draws one group of clipboard rows from the current ClipHistoryState: variant 0 draws the recent
 * entries, variant 1 the other entries, and any other value the pinned entries. Each branch reads
 * the history state anew on every call, so a newly set state changes which rows are drawn. It
 * passes the same controller, row states, lazies, context and palette to
 * ClipPanelComposer.clipItemRow for every entry.
 */
package app.clipboard2;

import android.content.Context;

import Jb.Lazy;
import Jb.Unit;
import U0.y0_2;
import Wb.Function2;
import j0.Composer;
import j0.ComposerImpl;
import j0.MutableState;
import style.rules.ColorPalette;
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItem;

public final class HistoryPanelRenderer implements Function2 {
    public final int variant;
    public final ColorPalette palette;
    public final MutableState historyState;
    public final y0_2 controller;
    public final MutableState firstRowState;
    public final MutableState secondRowState;
    public final Lazy firstLazy;
    public final Lazy secondLazy;
    public final MutableState thirdRowState;
    public final MutableState fourthRowState;
    public final Context context;

    /**
     * Every argument except variant is forwarded unchanged to each clipItemRow call; variant alone
     * picks the group.
     */
    public HistoryPanelRenderer(ColorPalette palette, MutableState historyState, y0_2 controller, MutableState firstRowState, MutableState secondRowState, Lazy firstLazy, Lazy secondLazy, MutableState thirdRowState, MutableState fourthRowState, Context context, int variant) {
        this.variant = variant;
        this.palette = palette;
        this.historyState = historyState;
        this.controller = controller;
        this.firstRowState = firstRowState;
        this.secondRowState = secondRowState;
        this.firstLazy = firstLazy;
        this.secondLazy = secondLazy;
        this.thirdRowState = thirdRowState;
        this.fourthRowState = fourthRowState;
        this.context = context;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // shouldRun is false only when the low two bits of changed equal 2, and forced is
                // bit 0. For example, changed 6 (binary 110) gives false and 0, changed 7 gives
                // true and 1, and changed 0 gives true and 0.
                boolean shouldRun = (changed & 3) != 2;
                int forced = changed & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                // When P returns true, every recent entry is drawn; otherwise S is called and no
                // row is emitted on this call.
                if (impl.P(forced, shouldRun)) {
                    for (ClipboardItem entry : ((ClipHistoryState) this.historyState.getValue()).getRecent()) {
                        // Each W call, given this branch's own constant and the entry id, is
                        // followed by p(false) after the row is drawn, so the calls come in pairs
                        // for every entry.
                        impl.W(-379554518, entry.getId());
                        // The three branches pass identical arguments here apart from the entry,
                        // so only the list being read differs between them.
                        ClipPanelComposer.clipItemRow(this.controller, this.firstRowState, this.secondRowState, this.firstLazy, this.secondLazy, this.thirdRowState, this.fourthRowState, this.context, entry, this.palette, false, impl, 24960, 8);
                        impl.p(false);
                    }
                } else {
                    impl.S();
                }
                return Unit.a;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                boolean shouldRun = (changed & 3) != 2;
                int forced = changed & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                if (impl.P(forced, shouldRun)) {
                    // Same steps as variant 0, run over unpinned entries at least five minutes
                    // old, with a different W constant.
                    for (ClipboardItem entry : ((ClipHistoryState) this.historyState.getValue()).getOther()) {
                        impl.W(791654121, entry.getId());
                        ClipPanelComposer.clipItemRow(this.controller, this.firstRowState, this.secondRowState, this.firstLazy, this.secondLazy, this.thirdRowState, this.fourthRowState, this.context, entry, this.palette, false, impl, 24960, 8);
                        impl.p(false);
                    }
                } else {
                    impl.S();
                }
                return Unit.a;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                boolean shouldRun = (changed & 3) != 2;
                int forced = changed & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                if (impl.P(forced, shouldRun)) {
                    // Any variant other than 0 or 1 reaches this branch and draws the pinned
                    // entries.
                    for (ClipboardItem entry : ((ClipHistoryState) this.historyState.getValue()).getPinned()) {
                        impl.W(-1424310671, entry.getId());
                        ClipPanelComposer.clipItemRow(this.controller, this.firstRowState, this.secondRowState, this.firstLazy, this.secondLazy, this.thirdRowState, this.fourthRowState, this.context, entry, this.palette, false, impl, 24960, 8);
                        impl.p(false);
                    }
                } else {
                    impl.S();
                }
                return Unit.a;
            }
        }
    }
}
