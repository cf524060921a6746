/*
 * Composable body with two kinds that share the same slots. Kind 0, from the NoteDraft
 * constructor, calls MathUtils.NoteEditor, and kind 1, from the other constructor, calls
 * ImeActionResolver.ActionItem. Both constructors set kind themselves, so only 0 and 1 occur.
 * title, body, style and iconRes are typed as Object because each holds a different type per kind.
 */
package app.gartadex;

import imeactions.ImeActionResolver;
import notedraft.NoteDraft;
import notedraft.NoteDraftCallbacks;
import network.MathUtils;
import app.theme2.KeyboardPreviewColors;

public final class TextActionLambda implements Wb.Function2 {
    public final Object body;
    public final int flags;
    public final int index;
    /**
     * Holds an Integer for kind 1 but the second Function0 action for kind 0.
     */
    public final Object iconRes;
    public final int kind;
    public final Wb.Function0 onClick;
    public final Object style;
    public final Object title;

    /**
     * Fixes kind to 1; changed is not stored.
     */
    public TextActionLambda(int flags, String title, String body, KeyboardPreviewColors style, Integer iconRes, Wb.Function0 onClick, int changed, int index) {
        this.kind = 1;
        this.flags = flags;
        this.title = title;
        this.body = body;
        this.style = style;
        this.iconRes = iconRes;
        this.onClick = onClick;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0: {
                j0.Composer composer = (j0.Composer) composerObj;
                ((Number) changedObj).intValue();
                // flags is merged with 1 before F, so flags 4 becomes F(5); kind 1 instead passes
                // flags through as ActionItem's first argument and uses F(1).
                int changed = j0.b_2.F(this.flags | 1);
                Wb.Function0 secondAction = (Wb.Function0) this.iconRes;
                MathUtils.NoteEditor((NoteDraft) this.title, (NoteDraftCallbacks) this.body, (v0.s_2) this.style, this.onClick, secondAction, composer, changed, this.index);
                return Jb.Unit.a;
            }
            default: {
                j0.Composer composer = (j0.Composer) composerObj;
                ((Number) changedObj).intValue();
                int changed = j0.b_2.F(1);
                ImeActionResolver.ActionItem(this.flags, (String) this.title, (String) this.body, (KeyboardPreviewColors) this.style, (Integer) this.iconRes, this.onClick, composer, changed, this.index);
                return Jb.Unit.a;
            }
        }
    }

    public TextActionLambda(NoteDraft noteDraft, NoteDraftCallbacks noteDraftCallbacks, v0.s_2 modifier, Wb.Function0 onClick, Wb.Function0 secondAction, int flags, int index) {
        this.kind = 0;
        this.title = noteDraft;
        this.body = noteDraftCallbacks;
        this.style = modifier;
        this.onClick = onClick;
        // The second action is stored in iconRes, which invoke casts back to Function0.
        this.iconRes = secondAction;
        this.flags = flags;
        this.index = index;
    }
}
