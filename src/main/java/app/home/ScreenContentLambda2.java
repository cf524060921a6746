/*
 * Renders a FocusState through PreviewKt.PreviewContent as a Kotlin two-argument function that
 * Compose calls with a Composer and an int of flags. The constructor's int becomes the index that
 * picks one of twelve branches. All branches share the single captured FocusState and run the same
 * steps; only index 0 passes a different set of arguments. Each branch draws only when P, given
 * bits of the flags, returns true, and calls S otherwise.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import app.editor.compose.FocusState;
import app.editor.compose.PreviewKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda2 implements Function2 {
    public final int index;
    public final FocusState content;

    public ScreenContentLambda2(FocusState focusState, int i) {
        // The index is stored unchecked. Values 0 to 10 match a case, and every other value,
        // negatives included, reaches the default branch, which behaves the same as indexes 1 to
        // 10.
        this.index = i;
        this.content = focusState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // The cast requires the composer to be a ComposerImpl, because P and S are called
                // on that type. Any other Composer implementation would throw ClassCastException
                // here.
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Both arguments come from the flags: intValue & 1 keeps the lowest bit, and
                // (intValue & 3) != 2 is false only when the two low bits are binary 10. For flags
                // 6 this gives 0 and false, for flags 7 it gives 1 and true, and for flags 0 it
                // gives 0 and true.
                if (composerImpl.P(intValue & 1, (intValue & 3) != 2)) {
                    // Only index 0 passes true as the fourth argument, together with 3072 and 6
                    // where the other branches pass 0 and 14. The two null arguments are the same
                    // in every branch.
                    PreviewKt.PreviewContent(this.content, null, null, true, composerImpl, 3072, 6);
                } else {
                    // On this path PreviewContent is not called, but the branch still returns Unit
                    // normally.
                    composerImpl.S();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (composerImpl2.P(intValue2 & 1, (intValue2 & 3) != 2)) {
                    // Indexes 1 to 10 and the default branch all make this exact call with false,
                    // 0 and 14, so any of those indexes shows the same preview. Editing one of
                    // these branches alone makes that index diverge from the rest.
                    PreviewKt.PreviewContent(this.content, null, null, false, composerImpl2, 0, 14);
                } else {
                    composerImpl2.S();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Number) obj2).intValue();
                ComposerImpl composerImpl3 = (ComposerImpl) composer3;
                if (composerImpl3.P(intValue3 & 1, (intValue3 & 3) != 2)) {
                    PreviewKt.PreviewContent(this.content, null, null, false, composerImpl3, 0, 14);
                } else {
                    composerImpl3.S();
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Number) obj2).intValue();
                ComposerImpl composerImpl4 = (ComposerImpl) composer4;
                if (composerImpl4.P(intValue4 & 1, (intValue4 & 3) != 2)) {
                    PreviewKt.PreviewContent(this.content, null, null, false, composerImpl4, 0, 14);
                } else {
                    composerImpl4.S();
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                int intValue5 = ((Number) obj2).intValue();
                ComposerImpl composerImpl5 = (ComposerImpl) composer5;
                if (composerImpl5.P(intValue5 & 1, (intValue5 & 3) != 2)) {
                    PreviewKt.PreviewContent(this.content, null, null, false, composerImpl5, 0, 14);
                } else {
                    composerImpl5.S();
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                int intValue6 = ((Number) obj2).intValue();
                ComposerImpl composerImpl6 = (ComposerImpl) composer6;
                if (composerImpl6.P(intValue6 & 1, (intValue6 & 3) != 2)) {
                    PreviewKt.PreviewContent(this.content, null, null, false, composerImpl6, 0, 14);
                } else {
                    composerImpl6.S();
                }
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                int intValue7 = ((Number) obj2).intValue();
                ComposerImpl composerImpl7 = (ComposerImpl) composer7;
                if (composerImpl7.P(intValue7 & 1, (intValue7 & 3) != 2)) {
                    PreviewKt.PreviewContent(this.content, null, null, false, composerImpl7, 0, 14);
                } else {
                    composerImpl7.S();
                }
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                int intValue8 = ((Number) obj2).intValue();
                ComposerImpl composerImpl8 = (ComposerImpl) composer8;
                if (composerImpl8.P(intValue8 & 1, (intValue8 & 3) != 2)) {
                    PreviewKt.PreviewContent(this.content, null, null, false, composerImpl8, 0, 14);
                } else {
                    composerImpl8.S();
                }
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                int intValue9 = ((Number) obj2).intValue();
                ComposerImpl composerImpl9 = (ComposerImpl) composer9;
                if (composerImpl9.P(intValue9 & 1, (intValue9 & 3) != 2)) {
                    PreviewKt.PreviewContent(this.content, null, null, false, composerImpl9, 0, 14);
                } else {
                    composerImpl9.S();
                }
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj;
                int intValue10 = ((Number) obj2).intValue();
                ComposerImpl composerImpl10 = (ComposerImpl) composer10;
                if (composerImpl10.P(intValue10 & 1, (intValue10 & 3) != 2)) {
                    PreviewKt.PreviewContent(this.content, null, null, false, composerImpl10, 0, 14);
                } else {
                    composerImpl10.S();
                }
                return Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) obj;
                int intValue11 = ((Number) obj2).intValue();
                ComposerImpl composerImpl11 = (ComposerImpl) composer11;
                if (composerImpl11.P(intValue11 & 1, (intValue11 & 3) != 2)) {
                    PreviewKt.PreviewContent(this.content, null, null, false, composerImpl11, 0, 14);
                } else {
                    composerImpl11.S();
                }
                return Unit.INSTANCE;
            // Covers index 11 and any value not listed above.
            default:
                Composer composer12 = (Composer) obj;
                int intValue12 = ((Number) obj2).intValue();
                ComposerImpl composerImpl12 = (ComposerImpl) composer12;
                if (composerImpl12.P(intValue12 & 1, (intValue12 & 3) != 2)) {
                    PreviewKt.PreviewContent(this.content, null, null, false, composerImpl12, 0, 14);
                } else {
                    composerImpl12.S();
                }
                // Each branch returns Unit.INSTANCE, the value a Unit-returning Kotlin function
                // must yield through the Function2 interface.
                return Unit.INSTANCE;
        }
    }
}
