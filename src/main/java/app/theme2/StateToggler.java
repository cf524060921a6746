/*
 * No-argument callback that acts on one MutableState according to mode. Most modes write a fixed
 * value: a section name for 25 to 28 and the default, true or false, 0, or null. The toggle modes
 * flip a Boolean. Modes 1 and 5 leave the state unchanged and return SnapshotStateKt.v of a string
 * built from it, while all other modes return Unit.
 */
package app.theme2;

import functions.Function0;
import lang.Unit;
import runtime.MutableState;
import runtime.SnapshotStateKt;
import text.StringUtils;
import unit.Theme;

public final class StateToggler implements Function0 {
    public final int mode;
    public final MutableState state;

    public StateToggler(int mode, MutableState state) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // The state's value type must fit the mode: a toggle on a non-Boolean value throws
        // ClassCastException, and on a null value NullPointerException.
        switch (this.mode) {
            // Modes 25 to 28 and the default branch select a section name, so any mode above 28 or
            // below 0 writes "Accent".
            case 28: {
                this.state.setValue("Suggestions");
                return Unit.INSTANCE;
            }
            case 27: {
                this.state.setValue("KeyInk");
                return Unit.INSTANCE;
            }
            case 26: {
                this.state.setValue("Key");
                return Unit.INSTANCE;
            }
            case 25: {
                this.state.setValue("Background");
                return Unit.INSTANCE;
            }
            case 24: {
                Boolean bl = Boolean.FALSE;
                this.state.setValue(bl);
                return Unit.INSTANCE;
            }
            case 23: {
                Boolean bl = Boolean.TRUE;
                this.state.setValue(bl);
                return Unit.INSTANCE;
            }
            case 22: {
                // Modes 9 and 15 to 22 all invert the current Boolean, turning true into false;
                // two calls restore the first value.
                this.state.setValue(!((Boolean)this.state.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
            case 21: {
                this.state.setValue(!((Boolean)this.state.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
            case 20: {
                this.state.setValue(!((Boolean)this.state.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
            case 19: {
                this.state.setValue(!((Boolean)this.state.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
            case 18: {
                this.state.setValue(!((Boolean)this.state.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
            case 17: {
                this.state.setValue(!((Boolean)this.state.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
            case 16: {
                this.state.setValue(!((Boolean)this.state.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
            case 15: {
                this.state.setValue(!((Boolean)this.state.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
            case 14: {
                Boolean bl = Boolean.FALSE;
                this.state.setValue(bl);
                return Unit.INSTANCE;
            }
            case 13: {
                Boolean bl = Boolean.TRUE;
                this.state.setValue(bl);
                return Unit.INSTANCE;
            }
            case 12: {
                // Writes an Integer 0, so this state holds numbers rather than Booleans.
                Integer n = 0;
                this.state.setValue(n);
                return Unit.INSTANCE;
            }
            case 11: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 10: {
                Boolean bl = Boolean.TRUE;
                this.state.setValue(bl);
                return Unit.INSTANCE;
            }
            case 9: {
                this.state.setValue(!((Boolean)this.state.getValue()).booleanValue());
                return Unit.INSTANCE;
            }
            case 8: {
                Boolean bl = Boolean.FALSE;
                this.state.setValue(bl);
                return Unit.INSTANCE;
            }
            case 7: {
                Boolean bl = Boolean.TRUE;
                this.state.setValue(bl);
                return Unit.INSTANCE;
            }
            case 6: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 5: {
                // Reads without writing: a Number value of 3 gives "3", and a float such as 2.7 is
                // cut to "2" by intValue.
                return SnapshotStateKt.v(String.valueOf(((Number)this.state.getValue()).intValue()));
            }
            case 4: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 3: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 2: {
                this.state.setValue(null);
                return Unit.INSTANCE;
            }
            case 1: {
                // Reads the Theme's float and passes its Float.toString text to
                // StringUtils.trimSuffix along with ".0"; for example, 12 gives "12.0" before
                // trimming. The state itself is left unchanged.
                return SnapshotStateKt.v(StringUtils.trimSuffix(".0", Float.valueOf(((Theme)this.state.getValue()).value).toString()));
            }
            case 0: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
        }
        this.state.setValue("Accent");
        return Unit.INSTANCE;
    }
}
