/*
 * Reads one property of a style rule, picked by variant, and returns it passed through a container
 * type. Variants 0 and 1 copy the rule's codes or groups into a new t0.q_2 list. Variants 2 to 7
 * and the default wrap a boolean through j0.b_2.v.
 */
package app.theme2;

import java.util.List;

import kotlin.jvm.functions.Function0;

import app.input.ShiftState;
import style.rules.RuleSelector;

public final class KeyboardStateProvider implements Function0 {
    public final int variant;
    public final RuleSelector rule;

    public KeyboardStateProvider(RuleSelector rule, int variant) {
        this.variant = variant;
        this.rule = rule;
    }

    @Override
    public final Object invoke() {
        Object result;
        List list;
        // The rule is read on each call, so every invocation reflects the rule's data at that
        // moment and returns a new object.
        switch (this.variant) {
            case 0:
                list = this.rule.codes();
                t0.q_2 stateList = new t0.q_2();
                // The elements are added into a list created just above, so that list is not the
                // one the rule returned.
                stateList.addAll(list);
                result = stateList;
                break;
            case 1:
                list = this.rule.groups();
                t0.q_2 groupStateList = new t0.q_2();
                groupStateList.addAll(list);
                result = groupStateList;
                break;
            case 2:
                // Variants 2, 3, 4 and 6 each test whether one ShiftState value is in the rule's
                // shift states; caps lock is variant 6, not 5.
                result = j0.b_2.v(this.rule.shiftStates().contains(ShiftState.UNSHIFTED.value()));
                break;
            case 3:
                result = j0.b_2.v(this.rule.shiftStates().contains(ShiftState.SHIFTED_MANUAL.value()));
                break;
            case 4:
                result = j0.b_2.v(this.rule.shiftStates().contains(ShiftState.SHIFTED_AUTOMATIC.value()));
                break;
            case 5:
                result = j0.b_2.v(this.rule.pressed());
                break;
            case 6:
                result = j0.b_2.v(this.rule.shiftStates().contains(ShiftState.CAPS_LOCK.value()));
                break;
            case 7:
                result = j0.b_2.v(this.rule.focus());
                break;
            default:
                // Any variant not listed, including 8 or a negative number, reads disabled.
                result = j0.b_2.v(this.rule.disabled());
                break;
        }
        return result;
    }
}
