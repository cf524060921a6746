/*
 * Two-argument composable body that takes a composer and a boxed changed-flags value and draws one
 * piece of the editor workspace UI chosen by kind. Kinds 0 and 5 forward the captured workspace to
 * AddConfigurationLambda.EditorContent and EditorOverlay. Kinds 1 to 4 and any other value draw a
 * ToggleIconButton with the ic_close painter. That button's click handler is a RichMediaItem built
 * from the same workspace and a per-kind code, and the five branches differ only in that code (5,
 * 3, 4, 6 and 14). The captured workspace is the one state object every branch reads.
 */
package app.gartadex;

import app.backup.DrawableIds;
import app.events.ComposeRuntime;
import app.ui.helpers.UiHelpers;
import app.workspace.EditorWorkspace;

public final class CloseIconLambda implements Wb.Function2 {
    /**
     * Picks the branch in invoke: 0 and 5 delegate, while 1 to 4 and anything else draw the close
     * button.
     */
    public final int kind;
    public final EditorWorkspace state;

    public CloseIconLambda(EditorWorkspace state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0: {
                j0.Composer composer = (j0.Composer) composerObj;
                ((Number) changedObj).intValue();
                // The unboxed value is discarded, so the flags given to EditorContent always come
                // from j0.b_2.F(1), whatever the caller passed; a non-Number second argument still
                // fails the cast above.
                int changed = j0.b_2.F(1);
                AddConfigurationLambda.EditorContent(this.state, composer, changed);
                return Jb.Unit.a;
            }
            case 1: {
                j0.Composer composer = (j0.Composer) composerObj;
                // Cast to Integer rather than Number, so a boxed Long or other Number here throws
                // ClassCastException.
                int changedFlags = ((Integer) changedObj).intValue();
                j0.ComposerImpl composerImpl = (j0.ComposerImpl) composer;
                // P gets bit 0 of the flags and whether the low two bits differ from 2: flags 2
                // gives (0, false), flags 3 gives (1, true). A false result takes the else branch,
                // which calls S and draws nothing.
                if (composerImpl.P(changedFlags & 1, (changedFlags & 3) != 2)) {
                    boolean invalid = composerImpl.i(this.state);
                    Object remembered = composerImpl.M();
                    // A fresh RichMediaItem is built and handed to j0 only when i(state) returns
                    // true or M returns j0.j_2.a; otherwise the object M returned is reused as the
                    // click handler.
                    if (invalid || remembered == j0.j_2.a) {
                        remembered = new RichMediaItem(this.state, 5);
                        composerImpl.j0(remembered);
                    }
                    // The remembered item is cast to Wb.Function0 and used as the button's action,
                    // so anything stored there must implement that interface or the cast throws.
                    UiHelpers.ToggleIconButton((Wb.Function0) remembered, null, ComposeRuntime.loadPainter(DrawableIds.ic_close, 0, composerImpl), false, null, 0L, composerImpl, 0, 58);
                } else {
                    composerImpl.S();
                }
                return Jb.Unit.a;
            }
            case 2: {
                j0.Composer composer = (j0.Composer) composerObj;
                int changedFlags = ((Integer) changedObj).intValue();
                j0.ComposerImpl composerImpl = (j0.ComposerImpl) composer;
                if (composerImpl.P(changedFlags & 1, (changedFlags & 3) != 2)) {
                    boolean invalid = composerImpl.i(this.state);
                    Object remembered = composerImpl.M();
                    if (invalid || remembered == j0.j_2.a) {
                        // Same flow as kind 1; only the RichMediaItem code differs, 3 here.
                        remembered = new RichMediaItem(this.state, 3);
                        composerImpl.j0(remembered);
                    }
                    UiHelpers.ToggleIconButton((Wb.Function0) remembered, null, ComposeRuntime.loadPainter(DrawableIds.ic_close, 0, composerImpl), false, null, 0L, composerImpl, 0, 58);
                } else {
                    composerImpl.S();
                }
                return Jb.Unit.a;
            }
            case 3: {
                j0.Composer composer = (j0.Composer) composerObj;
                int changedFlags = ((Integer) changedObj).intValue();
                j0.ComposerImpl composerImpl = (j0.ComposerImpl) composer;
                if (composerImpl.P(changedFlags & 1, (changedFlags & 3) != 2)) {
                    boolean invalid = composerImpl.i(this.state);
                    Object remembered = composerImpl.M();
                    if (invalid || remembered == j0.j_2.a) {
                        remembered = new RichMediaItem(this.state, 4);
                        composerImpl.j0(remembered);
                    }
                    UiHelpers.ToggleIconButton((Wb.Function0) remembered, null, ComposeRuntime.loadPainter(DrawableIds.ic_close, 0, composerImpl), false, null, 0L, composerImpl, 0, 58);
                } else {
                    composerImpl.S();
                }
                return Jb.Unit.a;
            }
            case 4: {
                j0.Composer composer = (j0.Composer) composerObj;
                int changedFlags = ((Integer) changedObj).intValue();
                j0.ComposerImpl composerImpl = (j0.ComposerImpl) composer;
                if (composerImpl.P(changedFlags & 1, (changedFlags & 3) != 2)) {
                    boolean invalid = composerImpl.i(this.state);
                    Object remembered = composerImpl.M();
                    if (invalid || remembered == j0.j_2.a) {
                        remembered = new RichMediaItem(this.state, 6);
                        composerImpl.j0(remembered);
                    }
                    UiHelpers.ToggleIconButton((Wb.Function0) remembered, null, ComposeRuntime.loadPainter(DrawableIds.ic_close, 0, composerImpl), false, null, 0L, composerImpl, 0, 58);
                } else {
                    composerImpl.S();
                }
                return Jb.Unit.a;
            }
            case 5: {
                j0.Composer composer = (j0.Composer) composerObj;
                ((Number) changedObj).intValue();
                // As in kind 0, the caller's flags are dropped and F(1) is what EditorOverlay
                // receives.
                int changed = j0.b_2.F(1);
                AddConfigurationLambda.EditorOverlay(this.state, composer, changed);
                return Jb.Unit.a;
            }
            default: {
                j0.Composer composer = (j0.Composer) composerObj;
                int changedFlags = ((Integer) changedObj).intValue();
                j0.ComposerImpl composerImpl = (j0.ComposerImpl) composer;
                if (composerImpl.P(changedFlags & 1, (changedFlags & 3) != 2)) {
                    boolean invalid = composerImpl.i(this.state);
                    Object remembered = composerImpl.M();
                    if (invalid || remembered == j0.j_2.a) {
                        // Reached by kind 6 and by any value outside 0 to 5, using code 14.
                        remembered = new RichMediaItem(this.state, 14);
                        composerImpl.j0(remembered);
                    }
                    UiHelpers.ToggleIconButton((Wb.Function0) remembered, null, ComposeRuntime.loadPainter(DrawableIds.ic_close, 0, composerImpl), false, null, 0L, composerImpl, 0, 58);
                } else {
                    composerImpl.S();
                }
                return Jb.Unit.a;
            }
        }
    }

    /**
     * The changed argument is accepted but not stored; only state and kind are kept.
     */
    public CloseIconLambda(EditorWorkspace state, int changed, int kind) {
        this.kind = kind;
        this.state = state;
    }
}
