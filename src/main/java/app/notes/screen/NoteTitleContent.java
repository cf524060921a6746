/*
 * Two behaviours over the same pair of states, chosen by mode. Mode 0 is composable content that
 * picks the heading text and passes it to X.r3_2.c in black. With selection mode on, the text is
 * the selected resource formatted with the number of selected ids. Otherwise it is the all_drafts
 * string. Any other mode is a plain two-argument setter that writes its arguments into the two
 * states.
 */
package app.notes.screen;

import Jb.Unit;

import Wb.Function2;

import app.backup.StringIds;

import app.res.StringResources;

import app.theme.AppColors;

import app.util.ContextUtils;

import j0.Composer;

import j0.ComposerImpl;

import j0.MutableState;

import j0.State;

import java.util.Set;

public final class NoteTitleContent implements Function2 {

    public final MutableState isSelectionModeState;
    public final MutableState selectedNoteIdsState;
    public final int mode;

    public NoteTitleContent(MutableState mutableState, MutableState mutableState2, int i) {
        this.mode = i;
        this.isSelectionModeState = mutableState;
        this.selectedNoteIdsState = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.P(changed & 1, (changed & 3) != 2)) {
                    String uiText;
                    // Shows the selection count while in selection mode, otherwise the screen title.
                    if (ContextUtils.readBoolean(this.isSelectionModeState)) {
                        composerImpl.Y(1445158755);
                        int selected = StringIds.selected;
                        Object[] formatArgs = new Object[1];
                        State selectedNoteIds = this.selectedNoteIdsState;
                        // The id set's size is passed both as U_2.f's second argument and as its
                        // only format argument; for example, 3 selected ids gives 3 in both
                        // places.
                        int size = ((Set) selectedNoteIds.getValue()).size();
                        formatArgs[0] = ((Set) selectedNoteIds.getValue()).size();
                        uiText = app.editor.compose.U_2.f(selected, size, formatArgs, composerImpl);
                        composerImpl.p(false);
                    } else {
                        composerImpl.Y(1445316545);
                        uiText = app.editor.compose.U_2.e(StringResources.all_drafts, new Object[0], composerImpl);
                        composerImpl.p(false);
                    }
                    X.r3_2.c(uiText, null, AppColors.getBlack(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 384, 0, 131066);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // The first argument is stored as is; the second must be a String or the cast
                // throws ClassCastException.
                this.isSelectionModeState.setValue(obj);
                this.selectedNoteIdsState.setValue((String) obj2);
                return Unit.INSTANCE;
        }
    }
}
