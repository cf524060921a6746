/*
 * Compose content callback that renders one of three composables from six captured values, chosen
 * by variant. Variant 0 draws recordingActions, variant 1 SyncRadioOption and variant 2
 * ReplyTypeChip, each given the current composer and F applied to the stored changed flags with
 * bit 1 set. The generic fields subject, detail and target hold different types per variant, so
 * only the matching constructor decides what they contain.
 */
package app.voice;

import app.lanvilia.LanviLiaUi;
import app.lanvilia.ReplyTone;
import app.cloudsync.SyncScreensKt;
import style.rules.ColorPalette;

public final class VoiceDialogLambda implements kotlin.jvm.functions.Function2 {
    public final /* synthetic */ int variant;
    /**
     * A String in variants 0 and 1, a ColorPalette in variant 2.
     */
    public final /* synthetic */ Object subject;
    /**
     * A second Function0 in variant 0, a String in variant 1, a ReplyTone in variant 2.
     */
    public final /* synthetic */ Object detail;
    /**
     * A modifier in variants 0 and 2, a third String in variant 1.
     */
    public final /* synthetic */ Object target;
    public final /* synthetic */ boolean selected;
    public final /* synthetic */ kotlin.jvm.functions.Function0 onClick;
    public final /* synthetic */ int changed;

    public /* synthetic */ VoiceDialogLambda(String str, String str2, String str3, boolean z, kotlin.jvm.functions.Function0 onClick, int changed) {
        this.variant = 1;
        this.subject = str;
        this.detail = str2;
        this.target = str3;
        this.selected = z;
        this.onClick = onClick;
        this.changed = changed;
    }

    public /* synthetic */ VoiceDialogLambda(String str, kotlin.jvm.functions.Function0 onClick, boolean z, kotlin.jvm.functions.Function0 secondAction, v0.s_2 modifier, int changed) {
        this.variant = 0;
        this.subject = str;
        this.onClick = onClick;
        this.selected = z;
        this.detail = secondAction;
        this.target = modifier;
        this.changed = changed;
    }

    public /* synthetic */ VoiceDialogLambda(v0.s_2 modifier, boolean z, ColorPalette colorPalette, ReplyTone replyTone, kotlin.jvm.functions.Function0 onClick, int changed) {
        this.variant = 2;
        this.target = modifier;
        this.selected = z;
        this.subject = colorPalette;
        this.detail = replyTone;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The stored flags, not the incoming changed value, feed every branch; for example 6
        // becomes 7 after the OR, so bit 1 is always set.
        int flags = this.changed;
        switch (this.variant) {
            case 0:
                j0.k composer = (j0.k) composerArg;
                ((Number) changedArg).intValue();
                VoiceBarComposables.recordingActions((String) this.subject, this.onClick, this.selected, (kotlin.jvm.functions.Function0) this.detail, (v0.s_2) this.target, composer, j0.b_2.F(flags | 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                j0.k composer2 = (j0.k) composerArg;
                ((Number) changedArg).intValue();
                SyncScreensKt.SyncRadioOption((String) this.subject, (String) this.detail, (String) this.target, this.selected, this.onClick, composer2, j0.b_2.F(flags | 1));
                return kotlin.Unit.INSTANCE;
            default:
                j0.k composer3 = (j0.k) composerArg;
                ((Number) changedArg).intValue();
                LanviLiaUi.ReplyTypeChip((v0.s_2) this.target, this.selected, (ColorPalette) this.subject, (ReplyTone) this.detail, this.onClick, composer3, j0.b_2.F(flags | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
