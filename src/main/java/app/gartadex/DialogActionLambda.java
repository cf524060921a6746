/*
 * Composable body that forwards a captured workspace and open flag to one of three
 * AddConfigurationLambda sections chosen by kind: 0 gives EditorSection, 1 gives EditorToolbar,
 * and any other value gives EditorFooter. Each call gets flags from j0.b_2.F(1) rather than the
 * caller's value. The constructor keeps only state, $isOpen and kind.
 */
package app.gartadex;

import app.workspace.EditorWorkspace;

public final class DialogActionLambda implements Wb.Function2 {
    public final int kind;
    public final EditorWorkspace state;
    public final boolean $isOpen;

    public DialogActionLambda(EditorWorkspace state, boolean isOpen, int changed, int kind) {
        this.kind = kind;
        this.state = state;
        this.$isOpen = isOpen;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0: {
                // The second argument must be a Number or the cast throws; its value is then
                // discarded.
                j0.Composer composer = (j0.Composer) composerObj;
                ((Number) changedObj).intValue();
                int changed = j0.b_2.F(1);
                AddConfigurationLambda.EditorSection(this.state, this.$isOpen, composer, changed);
                return Jb.Unit.a;
            }
            case 1: {
                j0.Composer composer = (j0.Composer) composerObj;
                ((Number) changedObj).intValue();
                int changed = j0.b_2.F(1);
                AddConfigurationLambda.EditorToolbar(this.state, this.$isOpen, composer, changed);
                return Jb.Unit.a;
            }
            default: {
                j0.Composer composer = (j0.Composer) composerObj;
                ((Number) changedObj).intValue();
                int changed = j0.b_2.F(1);
                AddConfigurationLambda.EditorFooter(this.state, this.$isOpen, composer, changed);
                return Jb.Unit.a;
            }
        }
    }
}
