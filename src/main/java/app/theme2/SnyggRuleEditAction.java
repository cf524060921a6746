/*
 * Deferred action that puts one fixed rule into a MutableState. Each call writes the same rule
 * again and nothing is read back.
 */
package app.theme2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import style.rules.RuleSelector;

/**
 * Stores the captured rule into snyggRuleToEdit when invoked.
 */
public final class SnyggRuleEditAction implements Function0 {
    final RuleSelector rule;
    final MutableState snyggRuleToEdit;

    public SnyggRuleEditAction(RuleSelector rule, MutableState snyggRuleToEdit) {
        this.rule = rule;
        this.snyggRuleToEdit = snyggRuleToEdit;
    }

    @Override
    public final Object invoke() {
        this.snyggRuleToEdit.setValue(this.rule);
        return Unit.INSTANCE;
    }
}
