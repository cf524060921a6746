/*
 * Compose callback that dispatches on mode. Mode 0 draws ThemeScreenKt.ThemeIcon for a path style
 * key, mode 2 draws a voice-bar waveform from a list, and mode 1 renders a full-width text field
 * bound to a MutableState String. Any other mode draws a DropdownSpec icon. In modes 0 and above
 * 2, param holds the caller's changed flags and is passed on as param | 1; in mode 2 it is a plain
 * argument.
 */
package app.theme2;

import app.editor.compose.DropdownSpec;
import app.path.PathStyleKey;
import app.voice.VoiceBarComposables;
import functions.Function1;
import functions.SuspendFunction2;
import java.util.List;
import lang.Unit;
import material.TextFields;
import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.ComposerImpl;
import runtime.MutableState;
import runtime.SnapshotStateKt;
import ui.Modifier2;
import ui.ModifierCompanion;

public final class ComposeLambdaOne implements SuspendFunction2 {
    public final int mode;
    public final Object target;
    public final int param;

    public ComposeLambdaOne(Object target, int param, int mode) {
        this.mode = mode;
        this.target = target;
        this.param = param;
    }

    /**
     * Always selects mode 2, the waveform branch, for a List target.
     */
    public ComposeLambdaOne(List target, int param, int marker) {
        this.mode = 2;
        this.target = target;
        this.param = param;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer)object;
                int changed = SnapshotStateKt.F(this.param | 1);
                ThemeScreenKt.ThemeIcon((PathStyleKey)this.target, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer)object;
                int changed = (Integer)object2;
                // Example: changed 2 gives (2 & 3) == 2, so shouldCompose is false and forceFlag
                // is 0; changed 3 gives shouldCompose true and forceFlag 1. Both values go to
                // composerImpl.P, whose result chooses between drawing the field and calling S.
                boolean shouldCompose = (changed & 3) != 2;
                int forceFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl)composer;
                if (composerImpl.P(forceFlag, shouldCompose)) {
                    MutableState state = (MutableState)this.target;
                    String value = (String)state.getValue();
                    Modifier2 modifier = androidx.compose.foundation.layout.d_2.e(ModifierCompanion.INSTANCE, 1.0f);
                    boolean stateChanged = composerImpl.g(state);
                    int index = this.param;
                    // The handler stored through j0 is reused on later passes. A new
                    // TextChangeHandler is built only when state or index has changed or nothing
                    // has been remembered yet.
                    boolean invalid = stateChanged | composerImpl.e(index);
                    Object handler = composerImpl.M();
                    if (invalid || handler == ComposerEmpty.VALUE) {
                        handler = new TextChangeHandler(index, state, 0);
                        composerImpl.j0(handler);
                    }
                    TextFields.textField(value, (Function1)handler, modifier, false, null, null, null, null, false, null, null, null, true, 0, 0, null, null, composerImpl, 384, 12582912, 8257528);
                } else {
                    composerImpl.S();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer)object;
                // Here param is the waveform argument, not a set of flags, so the flags passed are
                // fixed at F(1).
                int changed = SnapshotStateKt.F(1);
                VoiceBarComposables.waveform((List)this.target, this.param, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer)object;
                int changed = SnapshotStateKt.F(this.param | 1);
                ((DropdownSpec)this.target).dropdownIcon(composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
