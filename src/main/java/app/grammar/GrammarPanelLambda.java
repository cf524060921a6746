/*
 * Wraps four composable calls behind one two-argument function, chosen by a variant that each
 * constructor sets. The five value fields are shared slots: each constructor fills them with
 * different types, and invoke casts them back per variant. Variant 0 renders a text diff, 1 a
 * subscription paywall, 2 a keyboard switcher inside provided string resources, and 3 a correction
 * preview. The casts in invoke must match what that variant's constructor stored, or a
 * ClassCastException is thrown.
 */
package app.grammar;

import android.content.Context;

import app.keyboard.switcher.KeyboardSwitcherContent;

import com.syrono.ai.keyboard.FlorisImeService;

import corrections.CorrectionsKt;
import functions.Function0;
import functions.SuspendFunction2;
import lambdas.ComposableLambdas;
import lang.Unit;
import app.paywall.SubscriptionPaywall;
import app.editor.compose.StringResources;
import runtime.Composer;
import runtime.ComposerImpl;
import runtime.SnapshotStateKt;
import text.TextStyle;
import ui.Modifier2;
import ui.ModifierCompanion;

import java.util.ArrayList;
import java.util.List;

public final class GrammarPanelLambda implements SuspendFunction2 {
    public final int variant;
    /**
     * Holds a string in variants 0, 1 and 3, and a context in variant 2.
     */
    public final Object $replacement;
    /**
     * Holds a second string in variants 0 and 3, a callback in 1, and a list in 2.
     */
    public final Object $end;
    public final long $duration;
    /**
     * Holds a text style in variants 0 and 3, a second callback in 1, and a list in 2.
     */
    public final Object $invalidate;
    /**
     * Holds a companion modifier, a modifier, the service or a second text style, depending on the
     * variant.
     */
    public final Object $backStackEntry;

    /**
     * Sets variant 2; the service passed in ends up in the switcher content.
     */
    public GrammarPanelLambda(Context context, ArrayList arrayList, long j, List list, FlorisImeService onCorrectionSelect) {
        this.variant = 2;
        this.$replacement = context;
        this.$end = arrayList;
        this.$duration = j;
        this.$invalidate = list;
        this.$backStackEntry = onCorrectionSelect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // variant selects the composable that is rendered with the captured values
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                TextDiffKt.DiffText((String) $replacement, (String) $end, $duration, (TextStyle) $invalidate, (ModifierCompanion) $backStackEntry, composer, SnapshotStateKt.updateChangedFlags(3073));
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                SubscriptionPaywall.Content((String) $replacement, (Function0) $end, (Function0) $invalidate, $duration, (Modifier2) $backStackEntry, composer, SnapshotStateKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) obj;
                // Bit 0 and whether the low two bits differ from 2 decide whether the body runs;
                // flags 2 skip it, flags 3 run it.
                int intValue = (Integer) obj2;
                boolean z = (intValue & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(intValue & 1, z)) {
                    Context context = (Context) $replacement;
                    ArrayList arrayList = (ArrayList) $end;
                    Object list = $invalidate;
                    FlorisImeService service = (FlorisImeService) $backStackEntry;
                    long duration = $duration;
                    // The switcher content is remembered under a fixed number, so the same
                    // instance is reused across recompositions.
                    StringResources.Provide(context, null, ComposableLambdas.remember(-111890553, new KeyboardSwitcherContent(arrayList, duration, (List) list, service), composerImpl), composerImpl, 384, 2);
                } else {
                    // Skipping leaves the previously emitted group in place.
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Reached by variant 3; the second argument of invoke is not read here.
            default: {
                Composer composer = (Composer) obj;
                // The argument order differs from field order: string, first style, second string,
                // second style, then duration.
                CorrectionsKt.CorrectionPreview((String) $replacement, (TextStyle) $invalidate, (String) $end, (TextStyle) $backStackEntry, $duration, composer, SnapshotStateKt.updateChangedFlags(196615));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Sets variant 1; the trailing int is not stored.
     */
    public GrammarPanelLambda(String str, Function0 function0, Function0 function02, long j, Modifier2 modifier2, int i) {
        this.variant = 1;
        this.$replacement = str;
        this.$end = function0;
        this.$invalidate = function02;
        this.$duration = j;
        this.$backStackEntry = modifier2;
    }

    /**
     * Sets variant 3; the first style goes to $invalidate and the second to $backStackEntry.
     */
    public GrammarPanelLambda(String str, TextStyle textStyle, String str2, TextStyle textStyle2, long j, int i) {
        this.variant = 3;
        this.$replacement = str;
        this.$invalidate = textStyle;
        this.$end = str2;
        this.$backStackEntry = textStyle2;
        this.$duration = j;
    }

    /**
     * Sets variant 0; the trailing int is not stored.
     */
    public GrammarPanelLambda(String str, String str2, long j, TextStyle textStyle, ModifierCompanion modifierCompanion, int i) {
        this.variant = 0;
        this.$replacement = str;
        this.$end = str2;
        this.$duration = j;
        this.$invalidate = textStyle;
        this.$backStackEntry = modifierCompanion;
    }
}
