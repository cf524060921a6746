/*
 * Packs the arguments of one of five composable calls into a single Function2, so invoking it with
 * a ComposerImpl and an Integer repeats that call. Each constructor fills the six slots in its own
 * order. Invoke casts the slots back and passes the saved flags, with bit 0 added, through
 * AnchoredGroupPath.updateChangedFlags.
 */
package com.syrono.ai.keyboard.ime.clever_reply;

import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;

import coil.size.Dimension;

import com.syrono.ai.keyboard.app.home.theme.ThemeEditorScreenKt;
import com.syrono.ai.keyboard.app.home.theme.ThemeEditorScreenKt$ThemeEditorScreen$1$5$4$2$1$1$2;
import com.syrono.ai.keyboard.ime.chat_gpt.ChatGptInputLayoutKt;
import com.syrono.ai.keyboard.lib.snygg.SnyggLevel;
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet;
import com.syrono.ai.keyboard.lib.snygg.SnyggRule;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * $r8$classId picks the composable: 0 GuideBanner, 1 SnyggRuleRow, 2 AnnualKeySwitch, 3
 * ChatGptInputLayoutKt.ReplyTypeItem, any other value LanviLiaLayoutKt.ReplyTypeItem. f$0, f$1
 * and f$4 hold different types per case, so a constructor must set the matching id or the casts
 * below throw ClassCastException.
 */
public final class GuideBannerLambda implements Function2 {
    public final int $r8$classId;
    public final Object f$0;
    public final Object f$1;
    /**
     * Every case passes this as the composable's Function0 argument.
     */
    public final Function0 f$2;
    /**
     * Every case passes this as the composable's boolean argument.
     */
    public final boolean f$3;
    public final Object f$4;
    /**
     * Saved changed flags; every case passes f$5 | 1 through updateChangedFlags, so a stored 6
     * goes in as 7.
     */
    public final int f$5;

    /**
     * Fixes the id at 0 and stores the GuideBanner arguments in slot order, so invoke passes f$0
     * to f$4 straight through.
     */
    public GuideBannerLambda(Modifier modifier, String str, Function0 function0, boolean z, Function0 function02, int i) {
        this.$r8$classId = 0;
        this.f$0 = modifier;
        this.f$1 = str;
        this.f$2 = function0;
        this.f$3 = z;
        this.f$4 = function02;
        this.f$5 = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                ComposerImpl composerImpl = (ComposerImpl) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags = AnchoredGroupPath.updateChangedFlags(this.f$5 | 1);
                boolean z = this.f$3;
                Function0 function0 = (Function0) this.f$4;
                // The second callback comes from f$4, after the flag, matching the constructor's
                // parameter order.
                Dimension.GuideBanner((Modifier) this.f$0, (String) this.f$1, this.f$2, z, function0, composerImpl, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                ComposerImpl composerImpl2 = (ComposerImpl) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = AnchoredGroupPath.updateChangedFlags(this.f$5 | 1);
                // SnyggRuleRow takes the boolean before the Function0, and f$4 must be the
                // ThemeEditorScreen callback type stored by the id 1 constructor.
                ThemeEditorScreenKt.SnyggRuleRow((SnyggRule) this.f$0, (SnyggLevel) this.f$1, this.f$3, this.f$2, (ThemeEditorScreenKt$ThemeEditorScreen$1$5$4$2$1$1$2) this.f$4, composerImpl2, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                ComposerImpl composerImpl3 = (ComposerImpl) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags3 = AnchoredGroupPath.updateChangedFlags(this.f$5 | 1);
                String str2 = (String) this.f$1;
                // The two strings reach AnnualKeySwitch after the callback: f$1 first, then f$4.
                CloseableKt.AnnualKeySwitch((Modifier) this.f$0, this.f$3, this.f$2, str2, (String) this.f$4, composerImpl3, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                ComposerImpl composerImpl4 = (ComposerImpl) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags4 = AnchoredGroupPath.updateChangedFlags(this.f$5 | 1);
                // f$4 is cast to the chat_gpt ReplyTypes here, so id 3 needs that enum.
                ChatGptInputLayoutKt.ReplyTypeItem((Modifier) this.f$0, this.f$3, (SnyggPropertySet) this.f$1, (com.syrono.ai.keyboard.ime.chat_gpt.ReplyTypes) this.f$4, this.f$2, composerImpl4, updateChangedFlags4);
                return Unit.INSTANCE;
            default:
                ComposerImpl composerImpl5 = (ComposerImpl) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags5 = AnchoredGroupPath.updateChangedFlags(this.f$5 | 1);
                // Here f$4 is cast to this package's ReplyTypes, not the chat_gpt one used in case
                // 3.
                LanviLiaLayoutKt.ReplyTypeItem((Modifier) this.f$0, this.f$3, (SnyggPropertySet) this.f$1, (ReplyTypes) this.f$4, this.f$2, composerImpl5, updateChangedFlags5);
                return Unit.INSTANCE;
        }
    }

    /**
     * The only constructor that takes the id from its caller. Pass 3 with a chat_gpt ReplyTypes,
     * or any value other than 0 to 3 with this package's ReplyTypes; another pairing fails the
     * enum cast in invoke.
     */
    public GuideBannerLambda(Modifier modifier, boolean z, SnyggPropertySet snyggPropertySet, Enum replyType, Function0 function0, int i, int i2) {
        this.$r8$classId = i2;
        this.f$0 = modifier;
        this.f$3 = z;
        this.f$1 = snyggPropertySet;
        this.f$4 = replyType;
        this.f$2 = function0;
        this.f$5 = i;
    }

    /**
     * Fixes the id at 2. str goes to f$1 and str2 to f$4, the order invoke passes them in.
     */
    public GuideBannerLambda(Modifier modifier, boolean z, Function0 function0, String str, String str2, int i) {
        this.$r8$classId = 2;
        this.f$0 = modifier;
        this.f$3 = z;
        this.f$2 = function0;
        this.f$1 = str;
        this.f$4 = str2;
        this.f$5 = i;
    }

    /**
     * Fixes the id at 1. onClick is kept in f$4 and the plain Function0 in f$2.
     */
    public GuideBannerLambda(SnyggRule rule, SnyggLevel level, boolean z, Function0 function0, ThemeEditorScreenKt$ThemeEditorScreen$1$5$4$2$1$1$2 onClick, int i) {
        this.$r8$classId = 1;
        this.f$0 = rule;
        this.f$1 = level;
        this.f$3 = z;
        this.f$2 = function0;
        this.f$4 = onClick;
        this.f$5 = i;
    }
}
