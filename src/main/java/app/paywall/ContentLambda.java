/*
 * Adapts a composable call to Kotlin's two-argument function shape, with kind choosing the target.
 * Kind 0 renders SubscriptionPaywall.showEmailAndLogout and every other value renders
 * SurveyScreensKt.showSurveyPrompt. Both get the same tag, label and body callback.
 */
package app.paywall;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import survey.SurveyScreensKt;

public final class ContentLambda implements Function2 {
    public final int kind;
    public final String $tag;
    public final String $label;
    public final Function0 $body;

    /**
     * The int i argument is not stored, so only kind decides which screen is drawn.
     */
    public ContentLambda(String str, String str2, Function0 function0, int i, int kind) {
        this.kind = kind;
        this.$tag = str;
        this.$label = str2;
        this.$body = function0;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int kind = this.kind;
        Composer composer = (Composer) object;
        switch (kind) {
            case 0: {
                int changed = j0.b_2.F(391);
                SubscriptionPaywall.showEmailAndLogout(this.$tag, this.$label, this.$body, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = j0.b_2.F(1);
                SurveyScreensKt.showSurveyPrompt(this.$tag, this.$label, this.$body, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
