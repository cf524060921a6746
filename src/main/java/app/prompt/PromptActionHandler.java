/*
 * Wraps two composable calls in the Function2 (composer, changed) form. Kind 0 draws
 * PromptLibraryScreens.PromptButton from a modifier, label, count, timeout and click callback.
 * Kind 1 draws PaywallScreenKt.showAnnotatedText from a text state, style and modifier companion.
 * The three Object slots hold different types depending on the kind, and each branch casts them
 * back.
 */
package app.prompt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.paywall.PaywallScreenKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import text.TextState;
import text.TextStyle;
import ui.Modifier2;
import ui.ModifierCompanion;

public final class PromptActionHandler implements Function2 {
    public final Object target;
    public final Object subject;
    public final Object callback;
    public final long timeoutMillis;
    public final int count;
    public final int kind;

    public PromptActionHandler(TextState textState, TextStyle style, ModifierCompanion modifier, long timeoutMillis, int count, int kind) {
        // This constructor always gives kind 1, whatever its last argument is. Here the callback
        // slot holds the modifier companion.
        this.kind = 1;
        this.target = textState;
        this.subject = style;
        this.callback = modifier;
        this.timeoutMillis = timeoutMillis;
        this.count = count;
    }

    public PromptActionHandler(Modifier2 modifier2, String label, int count, long timeoutMillis, Function0 callback, int kind) {
        // Always gives kind 0. Here the callback slot holds the click callback.
        this.kind = 0;
        this.target = modifier2;
        this.subject = label;
        this.count = count;
        this.timeoutMillis = timeoutMillis;
        this.callback = callback;
    }

    @Override

    public Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // The incoming changed value is only cast to Integer, which throws on null or
                // another type. The flags passed on come from a constant instead.
                int changed = SnapshotStateKt.updateChangedFlags(3079);
                String str = (String) this.subject;
                long timeoutMillis = this.timeoutMillis;
                Function0 callback = (Function0) this.callback;
                PromptLibraryScreens.PromptButton((Modifier2) this.target, str, this.count, timeoutMillis, callback, composer, changed);
                return Unit.INSTANCE;
            }

            default: {

                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // A different constant from kind 0's. Again, the flags passed on do not depend on
                // changedArg.
                int changed = SnapshotStateKt.updateChangedFlags(3073);
                TextState target = (TextState) this.target;
                TextStyle subject = (TextStyle) this.subject;
                long timeoutMillis = this.timeoutMillis;
                int count = this.count;
                PaywallScreenKt.showAnnotatedText(target, subject, (ModifierCompanion) this.callback, timeoutMillis, count, composer, changed);
                return Unit.INSTANCE;
            }


        }
    }
}
