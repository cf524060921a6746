/*
 * Dispatches to one of six composables chosen by caseIndex. Each one gets the same keyboardState
 * and composer along with a flag value from j0.b_2.F. Each branch returns kotlin.Unit.INSTANCE.
 */
package app.keyboard.content;

import app.events.ComposeRuntime;
import app.ime.suggest.AutocorrectSection;
import app.ime.suggest.SmartbarEmojiRow;
import app.lanvilia.LanviLiaUi;

public final class SwitchedContentComposable implements Wb.e_2 {
    public final int caseIndex;
    public final v0.p_2 keyboardState;
    /**
     * The middle int is accepted but not stored, so only caseIndex affects behaviour.
     */
    public SwitchedContentComposable(v0.p_2 keyboardState, int ignored, int caseIndex) {
        this.caseIndex = caseIndex;
        this.keyboardState = keyboardState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // caseIndex is fixed at construction, so a given instance always renders the same
        // composable.
        int caseIndex = this.caseIndex;
        j0.k composer = (j0.k) composerArg;

        // Each case hands keyboardState and the composer to a single composable. Any index above
        // 4, and any negative one, falls through to LanviLiaSmartBar.
        switch(caseIndex){
            case 0: {
                int changedFlags = j0.b_2.F(1);
                ComposeRuntime.render(
                        this.keyboardState, composer, changedFlags
                );
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                int changedFlags = j0.b_2.F(1);
                app.search.SearchComposablesKt.SearchScreen(
                        this.keyboardState, composer, changedFlags
                );
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                int changedFlags = j0.b_2.F(1);
                SmartbarEmojiRow.EmojiRow(
                        this.keyboardState, composer, changedFlags
                );
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                int changedFlags = j0.b_2.F(1);
                AutocorrectSection.Section(
                        this.keyboardState, composer, changedFlags
                );
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                // ThemeBox is the only branch that receives F(7); every other branch computes
                // F(1).
                int changedFlags = j0.b_2.F(7);
                app.render.ThemePresentationKt.ThemeBox(this.keyboardState, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                int changedFlags = j0.b_2.F(1);
                LanviLiaUi.LanviLiaSmartBar(
                        this.keyboardState, composer, changedFlags
                );
                return kotlin.Unit.INSTANCE;

            }
        }
    }

}
