/*
 * A composable content lambda that shows one text field through SettingsListenerJob.TextField. The
 * text comes from textState, the error flag from showError, and result is passed along. Kind picks
 * the StateSetterCallback variant and the field options. All three branches share one structure:
 * either run the field or call impl.S.
 */
package app.theme2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.currency2.StateSetterCallback;
import app.pointers.PointerPoolHolder;
import app.textfield.SettingsListenerJob;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldContent implements Function2 {

    /**
     * 0 selects setter variant 13 and an S.j0_2(2, 0, 123) argument. 1 selects variant 14 and
     * passes null there. Any other value selects variant 11, passes null there, and passes false
     * where the first two pass true.
     */
    public final int kind;
    public final MutableState textState;
    public final PointerPoolHolder result;
    public final MutableState showError;

    public TextFieldContent(MutableState textState, PointerPoolHolder result, MutableState showError, int kind) {
        this.kind = kind;
        this.textState = textState;
        this.result = result;
        this.showError = showError;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // Computed once before the switch and shared by all branches. For example, changed = 5
        // gives forced 1 and mustRun true, while changed = 6 gives forced 0 and mustRun false,
        // since 6 & 3 is 2.
        boolean mustRun = (changed & 3) != 2;
        int forced = changed & 1;
        j0.o_2 impl = (j0.o_2) composer;

        switch (this.kind) {
            case 0:
                if (impl.P(forced, mustRun)) {
                    String text = (String) this.textState.getValue();
                    // The setter is rebuilt only when impl.g reports a change for textState or
                    // impl.M returns j0.j_2.a. A replaced textState thus gets a setter bound to
                    // it, while otherwise the stored instance is reused.
                    boolean stateChanged = impl.g(this.textState);
                    Object onTextChange = impl.M();
                    if (stateChanged || onTextChange == j0.j_2.a) {
                        onTextChange = new StateSetterCallback(13, this.textState);
                        impl.j0(onTextChange);
                    }

                    SettingsListenerJob.TextField(text, (Function1) onTextChange, null, false, null,
                            new S.j0_2(2, 0, 123), null, true, 0, null, false, false,
                            (Boolean) this.showError.getValue(), this.result, null, null, null, null, impl, 102236160,
                            0, 499388);
                } else {
                    impl.S();
                }

                return Unit.INSTANCE;
            case 1:
                if (impl.P(forced, mustRun)) {
                    String text = (String) this.textState.getValue();
                    boolean stateChanged = impl.g(this.textState);
                    Object onTextChange = impl.M();
                    if (stateChanged || onTextChange == j0.j_2.a) {
                        onTextChange = new StateSetterCallback(14, this.textState);
                        impl.j0(onTextChange);
                    }

                    SettingsListenerJob.TextField(text, (Function1) onTextChange, null, false, null, null, null, true,
                            0, null, false, false, (Boolean) this.showError.getValue(), this.result, null, null, null,
                            null, impl, 100663296, 0, 499452);
                } else {
                    impl.S();
                }

                return Unit.INSTANCE;
            default:
                if (impl.P(forced, mustRun)) {
                    String text = (String) this.textState.getValue();
                    boolean stateChanged = impl.g(this.textState);
                    Object onTextChange = impl.M();
                    if (stateChanged || onTextChange == j0.j_2.a) {
                        onTextChange = new StateSetterCallback(11, this.textState);
                        impl.j0(onTextChange);
                    }

                    SettingsListenerJob.TextField(text, (Function1) onTextChange, null, false, null, null, null, false,
                            0, null, false, false, (Boolean) this.showError.getValue(), this.result, null, null, null,
                            null, impl, 0, 0, 499708);
                } else {
                    impl.S();
                }

                return Unit.INSTANCE;
        }
    }
}
