/*
 * Renders one button through ContextUtils.Button. Its label is the current String in textState, it
 * is enabled by the Boolean in enabledState, and iconProvider supplies its icons. caseIndex picks
 * one of three near-identical variants. Cases 0 and 1 differ only in the StateSetterLambda tag (18
 * or 17) wrapped around textState. Any other index uses tag 19, passes false instead of true as
 * the eighth argument and sends different trailing ints. Every path returns Jb.B_2.a.
 */
package app.gartadex;

import app.floating.dock.StateSetterLambda;
import app.pointers.PointerPoolHolder;
import app.uikit.ContextUtils;

import j0.W_2;

public final class ActionButtonComposable implements Wb.e_2 {
    /**
     * Set once at construction and read on every invoke; any value other than 0 or 1 selects the
     * default branch.
     */
    public final int caseIndex;
    public final W_2 enabledState;
    public final W_2 textState;
    public final PointerPoolHolder iconProvider;
    public ActionButtonComposable(W_2 textState, PointerPoolHolder iconProvider, W_2 enabledState, int caseIndex) {
        this.caseIndex = caseIndex;
        this.textState = textState;
        this.iconProvider = iconProvider;
        this.enabledState = enabledState;

    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.caseIndex) {
            case 0: {
                j0.k composer = (j0.k) composerArg;
                int changed = (Integer) changedArg;
                // The low two bits of changed set the second argument to P: changed 2 gives (2 &
                // 3) == 2, so parametersChanged is false, while 3 or 0 makes it true. stableFlag
                // keeps only bit 0, so 3 gives 1 and 2 gives 0.
                boolean parametersChanged = (changed & 3) != 2;
                int stableFlag = changed & 1;
                j0.o_2 composerImpl = (j0.o_2) composer;
                if (composerImpl.P(stableFlag, parametersChanged)) {
                    W_2 textState = this.textState;
                    String text = (String) textState.getValue();
                    // The handler returned by M() is reused. A new StateSetterLambda is built and
                    // handed to j0 only when g(textState) is true or M() yields the j0.j_2.a
                    // marker, so an unchanged textState keeps the same handler instance.
                    boolean textChanged = composerImpl.g(textState);
                    Object onTextChange = composerImpl.M();
                    if (textChanged || onTextChange == j0.j_2.a) {
                        onTextChange = new StateSetterLambda(18, textState);
                        composerImpl.j0(onTextChange);
                    }
                    ContextUtils.Button(text, (Wb.c_2) onTextChange, null, false, null, null, null, true, 0, null, false, false,
                            (Boolean) this.enabledState.getValue(), this.iconProvider, null, null, null, null, composerImpl, 100663296, 0, 499452);
                } else {
                    // When P returns false, no button is emitted on this call and S is called
                    // instead.
                    composerImpl.S();
                }
                return Jb.B_2.a;
            }
            case 1: {
                j0.k composer = (j0.k) composerArg;
                int changed = (Integer) changedArg;
                boolean parametersChanged = (changed & 3) != 2;
                int stableFlag = changed & 1;
                j0.o_2 composerImpl = (j0.o_2) composer;
                if (composerImpl.P(stableFlag, parametersChanged)) {
                    W_2 textState = this.textState;
                    String text = (String) textState.getValue();
                    boolean textChanged = composerImpl.g(textState);
                    Object onTextChange = composerImpl.M();
                    if (textChanged || onTextChange == j0.j_2.a) {
                        onTextChange = new StateSetterLambda(17, textState);
                        composerImpl.j0(onTextChange);
                    }
                    ContextUtils.Button(text, (Wb.c_2) onTextChange, null, false, null, null, null, true, 0, null, false, false,
                            (Boolean) this.enabledState.getValue(), this.iconProvider, null, null, null, null, composerImpl, 100663296, 0, 499452);
                } else {
                    composerImpl.S();
                }
                return Jb.B_2.a;
            }
            default: {
                j0.k composer = (j0.k) composerArg;
                int changed = (Integer) changedArg;
                boolean parametersChanged = (changed & 3) != 2;
                int stableFlag = changed & 1;
                j0.o_2 composerImpl = (j0.o_2) composer;
                if (composerImpl.P(stableFlag, parametersChanged)) {
                    W_2 textState = this.textState;
                    String text = (String) textState.getValue();
                    boolean textChanged = composerImpl.g(textState);
                    Object onTextChange = composerImpl.M();
                    if (textChanged || onTextChange == j0.j_2.a) {
                        onTextChange = new StateSetterLambda(19, textState);
                        composerImpl.j0(onTextChange);
                    }
                    // Unlike cases 0 and 1, this variant passes false in the eighth position and 0
                    // and 499708 as the trailing ints.
                    ContextUtils.Button(text, (Wb.c_2) onTextChange, null, false, null, null, null, false, 0, null, false, false,
                            (Boolean) this.enabledState.getValue(), this.iconProvider, null, null, null, null, composerImpl, 0, 0, 499708);
                } else {
                    composerImpl.S();
                }
                return Jb.B_2.a;
            }
        }
    }
}
