/*
 * Packs the arguments of one of four composable calls into a single two-argument callback that
 * receives a Composer. Each constructor records its kind in contentKind and stores its values in
 * the shared slots enabled, flags, firstArg, secondArg and thirdArg. invoke casts the slots back
 * and forwards them with the Composer it receives. Kind 0 calls StateUtils.BackupStatusButton,
 * kind 1 KeyHintKt.TextKeyboard, kind 2 PaywallScreenKt.showCtaSection, and any other kind
 * MiscUtils.TextLabel.
 */
package app.dictionary.ui;

import Jb.Unit;
import Wb.Function0;
import Wb.Function2;
import app.backup.BackupStatus;
import app.currency.KeyboardMode;
import app.keyboard.textkey.KeyHintKt;
import app.paywall.PaywallScreenKt;
import app.state.StateUtils;
import app.ui.misc.MiscUtils;
import j0.Composer;
import v0.Modifier;

public final class ContentLambda implements Function2 {
    public final int contentKind;
    public final boolean enabled;
    public final int flags;
    /**
     * The three slots hold different types for each kind, for example a BackupStatus for kind 0
     * but a String for kinds 2 and 3, so a slot filled by one constructor may only be read by the
     * matching branch.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public ContentLambda(boolean isUserPro, BackupStatus status, Integer notebookCount, Function0 onViewMyData, int $changed) {
        contentKind = 0;
        this.enabled = isUserPro;
        this.firstArg = status;
        this.secondArg = notebookCount;
        this.thirdArg = onViewMyData;
        this.flags = $changed;
    }

    public ContentLambda(String str, Modifier modifier, boolean enabled, I.o0_2 contentPadding, int flags2) {
        contentKind = 3;
        this.firstArg = str;
        this.secondArg = modifier;
        this.enabled = enabled;
        this.thirdArg = contentPadding;
        this.flags = flags2;
    }

    public ContentLambda(int $changed, int $default, Function0 onContinueClick, String premiumTitle, String premiumTrialPeriod, boolean shouldShow) {
        contentKind = 2;
        this.firstArg = premiumTitle;
        this.secondArg = premiumTrialPeriod;
        this.thirdArg = onContinueClick;
        this.flags = $changed;
        this.enabled = shouldShow;
    }

    /**
     * flags keeps $change_logical, which the kind 1 branch passes unchanged as the last argument
     * of TextKeyboard.
     */
    public ContentLambda(v0.p_2 topRow, KeyboardMode selectedProvider, boolean isLoading, s1.f_2 keyboardTheme, int $change, int $change_logical) {
        contentKind = 1;
        this.firstArg = topRow;
        this.secondArg = selectedProvider;
        this.enabled = isLoading;
        this.thirdArg = keyboardTheme;
        this.flags = $change_logical;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        Composer composer2 = (Composer) composer;
        switch (this.contentKind) {
            case 0:
                // Kinds 0 and 3 set bit 0 of the stored flags before passing them through
                // j0.b_2.F; kinds 1 and 2 instead pass j0.b_2.F(1) and the raw stored flags as
                // separate arguments.
                StateUtils.BackupStatusButton(this.enabled, (BackupStatus) this.firstArg, (Integer) this.secondArg, (Function0) this.thirdArg, composer2, j0.b_2.F(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                Composer it = composer2;

                int $change = j0.b_2.F(1);
                v0.p_2 modifier2 = (v0.p_2) this.firstArg;
                KeyboardMode selectedProvider = (KeyboardMode) this.secondArg;
                boolean isLoading2 = this.enabled;
                s1.f_2 keyboardTheme2 = (s1.f_2) this.thirdArg;
                int $change_logical = this.flags;

                KeyHintKt.TextKeyboard(modifier2, selectedProvider, isLoading2, keyboardTheme2, it, $change, $change_logical);
                return Unit.INSTANCE;
            case 2:
                String premiumTitle = (String) this.firstArg;
                String premiumTrialPeriod = (String) this.secondArg;
                boolean shouldShow = this.enabled;
                PaywallScreenKt.showCtaSection(this.flags, j0.b_2.F(1), (Function0) this.thirdArg, composer2, premiumTitle, premiumTrialPeriod, shouldShow);
                return Unit.INSTANCE;
            default:
                MiscUtils.TextLabel((String) this.firstArg, (Modifier) this.secondArg, this.enabled, (I.o0_2) this.thirdArg, composer2, j0.b_2.F(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
