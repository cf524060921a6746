/*
 * Holds a possibly null GrammarProfile. On invoke, kind 0 builds an input value seeded with the
 * profile's prompt, and any other kind records a grammar profile screen view with analytics.
 */
package app.grammar;

import app.analytics2.AnalyticsFacade;
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import tracking.AnalyticsCalls;

/** Callbacks bound to an optional grammar profile; {@code kind} selects which body runs. */
public final class GrammarProfileAction implements Function0 {
    public final int kind;
    public final GrammarProfile profile;

    public GrammarProfileAction(GrammarProfile grammarProfile, int i) {
        this.kind = i;
        this.profile = grammarProfile;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        GrammarProfile grammarProfile = this.profile;
        switch (this.kind) {
            case 0:
                // A null profile and a null prompt both fall back to the empty string, so the
                // cursor position is 0 in that case.
                String prompt = grammarProfile != null ? grammarProfile.getPrompt() : null;
                if (prompt == null) {
                    prompt = "";
                }
                // Cursor placed at the end of the prompt text
                k1.y_2 inputState = new k1.y_2(prompt, Yb.a_2.o(prompt.length(), prompt.length()), 4);
                return j0.b_2.v(inputState);
            default:
                AnalyticsFacade analytics = AnalyticsFacade.INSTANCE;
                // The mode parameter is edit when a profile exists and create when it is null; the
                // event carries no other profile data.
                AnalyticsCalls.logEventWithParam("mode", grammarProfile != null ? "edit" : "create", analytics, "view_grammar_profile_screen");
                return unit;
        }
    }
}
