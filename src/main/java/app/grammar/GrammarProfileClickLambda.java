/*
 * Handles clicks on grammar profile controls, with the branch picked by variant. Variant 0 logs an
 * analytics event and then either runs the optional action when blocked, or opens the main
 * activity at the custom grammar settings route when not. Variants 1, 2 and every other number run
 * the action only when not blocked.
 */
package app.grammar;

import com.syrono.ai.keyboard.FlorisImeService;

import app.analytics2.AnalyticsFacade;
import app.backup.ImeUtils;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class GrammarProfileClickLambda implements Function0 {
    public final int variant;
    public final boolean blocked;
    public final Function0 action;

    public GrammarProfileClickLambda(int variant, Function0 action, boolean blocked) {
        this.variant = variant;
        this.blocked = blocked;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                AnalyticsFacade.INSTANCE.getClass();
                AnalyticsFacade.logEvent("add_grammar_profile_clicked", null);
                // Blocked means the action runs instead of navigation; a null action leaves only
                // the logged event.
                if (blocked) {
                    Function0 action = this.action;
                    if (action != null) {
                        action.invoke();
                    }
                } else {
                    FlorisImeService.Companion.getClass();
                    ImeUtils.INSTANCE.openMainActivity("aiSettings/customGrammar");
                }
                return Unit.INSTANCE;
            }
            case 1:
                // Unlike variant 0, action is called without a null check, so it must be non-null
                // here.
                if (!blocked) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 2:
                if (!blocked) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            default:
                if (!blocked) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
