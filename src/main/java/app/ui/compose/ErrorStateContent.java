/*
 * Re-runs ErrorDialogKt.ErrorDialog with the exact arguments captured at construction, as a
 * Function2 of composer and int. The constructor stores the modifier, enabled flag, error type,
 * context, the retry, dismiss and settings callbacks, three long values and the close callback.
 * invoke passes them back in that order, followed by the composer and the three int flags.
 */
package app.ui.compose;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ErrorStateContent implements Function2<j0.k, Integer, Unit> {
    public final Context $context;
    public final boolean $enabled;
    public final ApiErrorType $errorType;
    public final Function0<Unit> $onClose;
    public final Function0<Unit> $onDismiss;
    public final Function0<Unit> $onOpenSettings;
    public final Function0<Unit> $onRetry;
    public final long $timeoutX;
    public final long $timeoutY;
    public final long $timeoutZ;
    public final v0.s_2 $modifier;
    public final int $flagsB;
    public final int $flagsC;
    public final int $flagsD;

    public ErrorStateContent(v0.s_2 modifier, boolean z, ApiErrorType apiErrorType, Context context, Function0<Unit> function0, Function0<Unit> function02, Function0<Unit> function03, long j, long j2, long j3, Function0<Unit> function04, int i, int i2, int i3) {
        this.$modifier = modifier;
        this.$enabled = z;
        this.$errorType = apiErrorType;
        this.$context = context;
        this.$onRetry = function0;
        this.$onDismiss = function02;
        this.$onOpenSettings = function03;
        this.$timeoutX = j;
        this.$timeoutY = j2;
        this.$timeoutZ = j3;
        this.$onClose = function04;
        this.$flagsB = i;
        this.$flagsC = i2;
        this.$flagsD = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(j0.k composer, Integer num) {
        // Only $flagsB gets bit 0 set before j0.b_2.F: for example 6 becomes 7, and 7 stays 7.
        // $flagsC goes through F unchanged, and $flagsD is passed raw.
        ErrorDialogKt.ErrorDialog(this.$modifier, this.$enabled, this.$errorType, this.$context, this.$onRetry, this.$onDismiss, this.$onOpenSettings, this.$timeoutX, this.$timeoutY, this.$timeoutZ, this.$onClose, composer, j0.b_2.F(this.$flagsB | 1), j0.b_2.F(this.$flagsC), this.$flagsD);
        return Unit.INSTANCE;
    }
}
