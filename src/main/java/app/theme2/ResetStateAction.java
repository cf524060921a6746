/*
 * Writes a fixed value into one MutableState, with variant choosing the value. Most variants write
 * TRUE or FALSE, two write a fixed string, several write null, and variant 4 writes a rule newly
 * made by SuggestionLog.createRule.
 */
package app.theme2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import style.rules.RuleSelector;

public final class ResetStateAction implements Function0 {
    public final int variant;
    public final MutableState state;

    public ResetStateAction(int variant, MutableState state) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState;
        Object obj;
        // Most cases only pick mutableState and obj and then break to the single setValue at the
        // end. Cases that write null or a rule call setValue themselves and return at once, so
        // they never reach that shared write.
        switch (this.variant) {
            case 0:
                mutableState = this.state;
                // Variants 0 and 1 are the only ones that store a String; a reader of this state
                // must accept strings as well as booleans, null and rules.
                obj = "Ai";
                break;
            case 1:
                mutableState = this.state;
                obj = "Shape";
                break;
            case 2:
                mutableState = this.state;
                obj = Boolean.TRUE;
                break;
            case 3:
                mutableState = this.state;
                obj = Boolean.FALSE;
                break;
            case 4:
                // Variant 4 makes a new rule on every call instead of reusing one.
                RuleSelector rule = SuggestionLog.createRule();
                this.state.setValue(rule);
                return Unit.INSTANCE;
            case 5:
                mutableState = this.state;
                obj = Boolean.TRUE;
                break;
            case 6:
                // Variants 6, 10, 12, 13, 14, 16, 19 and 20 all clear the state to null by this
                // same early return.
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 7:
                mutableState = this.state;
                obj = Boolean.FALSE;
                break;
            case 8:
                mutableState = this.state;
                obj = Boolean.FALSE;
                break;
            case 9:
                mutableState = this.state;
                obj = Boolean.FALSE;
                break;
            case 10:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 11:
                mutableState = this.state;
                obj = Boolean.TRUE;
                break;
            case 12:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 13:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 14:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 15:
                mutableState = this.state;
                obj = Boolean.FALSE;
                break;
            case 16:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 17:
                mutableState = this.state;
                obj = Boolean.FALSE;
                break;
            case 18:
                mutableState = this.state;
                obj = Boolean.FALSE;
                break;
            case 19:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 20:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 21:
                mutableState = this.state;
                obj = Boolean.FALSE;
                break;
            case 22:
                mutableState = this.state;
                obj = Boolean.TRUE;
                break;
            case 23:
                mutableState = this.state;
                obj = Boolean.FALSE;
                break;
            case 24:
                mutableState = this.state;
                obj = Boolean.FALSE;
                break;
            case 25:
                mutableState = this.state;
                obj = Boolean.TRUE;
                break;
            case 26:
                mutableState = this.state;
                obj = Boolean.FALSE;
                break;
            case 27:
                mutableState = this.state;
                obj = Boolean.FALSE;
                break;
            case 28:
                mutableState = this.state;
                obj = Boolean.FALSE;
                break;
            // Any variant above 28 or below 0 writes FALSE, the same value as most numbered FALSE
            // cases.
            default:
                mutableState = this.state;
                obj = Boolean.FALSE;
                break;
        }
        // obj is definitely assigned only on the break paths; turning an early return into a break
        // leaves obj unassigned there and stops the class from compiling.
        mutableState.setValue(obj);
        return Unit.INSTANCE;
    }
}
