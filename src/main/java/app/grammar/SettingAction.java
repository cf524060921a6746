/*
 * Performs one fixed operation on a single MutableState each time it is invoked, chosen by the
 * kind field. Most kinds write a constant such as false, true, an enum value or null. A few read
 * the current number and pass it to j0.b_2.v, one increments the value, and one flips a boolean.
 * The state's value type must match what the chosen kind writes or reads, because the reading
 * branches cast without checking.
 */
package app.grammar;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import app.analytics2.AnalyticsFacade;
import app.compose.util.AppHelpers;
import app.gartadex.NoteExistence;
import app.ui.compose2.ImportMode;
import app.ui.compose2.ImportSource;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.Map;

/** Callbacks over a single state holder; {@code kind} selects which body runs. */
public final class SettingAction implements Function0 {
    public final int kind;
    /**
     * Holder that every branch reads or writes; what it must contain depends on kind, for example
     * a Number for kinds 5 and 12 and a Boolean for kind 24.
     */
    public final MutableState state;

    public SettingAction(int i, MutableState mutableState) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Boolean bool = Boolean.FALSE;
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.TRUE);
                return unit;
            case 1:
                this.state.setValue(bool);
                return unit;
            case 2:
                this.state.setValue(bool);
                return unit;
            case 3:
                this.state.setValue(bool);
                return unit;
            case 4:
                this.state.setValue(bool);
                return unit;
            case 5:
                // Casts the value to Number, so a null or non-numeric value throws here, as does a
                // null state.
                return j0.b_2.v(((Number) this.state.getValue()).floatValue());
            case 6:
                State state = this.state;
                // Unlike kinds 5 and 12, a null state is tolerated here and yields 0.
                return j0.b_2.v(state != null ? ((Number) state.getValue()).intValue() : 0);
            case 7:
                this.state.setValue(bool);
                return unit;
            case 8:
                this.state.setValue(bool);
                return unit;
            case 9:
                this.state.setValue(bool);
                return unit;
            case 10:
                State state2 = this.state;
                return j0.b_2.v(state2 != null ? ((Number) state2.getValue()).floatValue() : 0.0f);
            case 11:
                this.state.setValue(bool);
                return unit;
            case 12:
                return j0.b_2.v(((Number) this.state.getValue()).intValue());
            case 13:
                // The increment is delegated to AppHelpers.incrementState, which receives the
                // whole holder rather than its value.
                AppHelpers.incrementState(this.state);
                return unit;
            case 14:
                this.state.setValue(bool);
                return unit;
            case 15:
                this.state.setValue(Boolean.TRUE);
                return unit;
            case 16:
                this.state.setValue(bool);
                return unit;
            case 17:
                this.state.setValue(Boolean.TRUE);
                // Besides setting the state to true, this kind records a
                // dictionary_backup_card_toggled event with is_expanded set to true.
                Map params = Kb.C_2.Y(new Pair("is_expanded", Boolean.TRUE));
                AnalyticsFacade.trackEvent("dictionary_backup_card_toggled", params);
                return unit;
            case 18:
                this.state.setValue(Boolean.FALSE);
                return unit;
            case 19:
                this.state.setValue(bool);
                return unit;
            case 20:
                this.state.setValue(bool);
                return unit;
            case 21:
                this.state.setValue(bool);
                return unit;
            case 22:
                // Kinds 22 and 23 store NoteExistence values, so their holder must accept that
                // enum rather than a Boolean.
                this.state.setValue(NoteExistence.EXISTING);
                return unit;
            case 23:
                this.state.setValue(NoteExistence.EMPTY);
                return unit;
            case 24:
                // Flips the value, so false becomes true and true becomes false; a null or
                // non-Boolean value throws on the cast or the unboxing.
                this.state.setValue(Boolean.valueOf(!((Boolean) this.state.getValue()).booleanValue()));
                return unit;
            case 25:
                this.state.setValue(bool);
                return unit;
            case 26:
                // Clears the holder to null, so code that reads this state must handle a missing
                // value.
                this.state.setValue(null);
                return unit;
            case 27:
                this.state.setValue(ImportSource.FILE_SYS);
                return unit;
            case 28:
                this.state.setValue(ImportSource.SHARE_INTENT);
                return unit;
            default:
                // Any kind of 29 or more, or below 0, lands here and stores ImportMode.MERGE.
                this.state.setValue(ImportMode.MERGE);
                return unit;
        }
    }
}
