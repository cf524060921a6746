/*
 * Gathers the arguments for ErrorDialogKt.ErrorDialog and calls it: a daily-limit flag from the
 * DailyLimitGate held in the typography field, the current ApiErrorType from contentState, and a
 * long preference reached through the AppPrefs in the shape field. Each of onCancel, onRetry and
 * onCopy that is null is replaced by a FeatureSupplier (ids 8, 9 and 10) read back with
 * composer.M(), which is created and passed to composer.j0 only when M returns the j0.j_2.a
 * marker. The handler is a PromptActionHandler over stateA, stateB and colorScheme, built under
 * the same rule.
 */
package app.chatprompt;

import android.content.Context;

import app.clip.mode.DailyLimitGate;
import app.grammar.PromptActionHandler;
import app.navigation.AppPrefs;
import app.ui.compose.ApiErrorType;
import app.ui.compose.ErrorDialogKt;
import network.FeatureSupplier;

/** Composable lambda that shows the error dialog; missing callbacks fall back to remembered defaults. */
public final class PromptDialogContent implements Wb.e_2 {

    public final j0.W_2 contentState;

    public final Wb.a_2 onCancel;
    public final Wb.a_2 onRetry;
    public final Wb.a_2 onCopy;

    public final Context context;

    public final Jb.h_2 colorScheme;

    public final long primaryColor;

    public final long secondaryColor;

    public final Jb.h_2 typography;

    public final wb.a_2 shape;

    public final j0.W_2 stateA;

    public final j0.W_2 stateB;

    public PromptDialogContent(j0.W_2 contentState, Wb.a_2 onCancel, Wb.a_2 onRetry, Wb.a_2 onCopy, Context context, Jb.h_2 colorScheme, long primaryColor, long secondaryColor, Jb.h_2 typography, wb.a_2 shape, j0.W_2 stateA, j0.W_2 stateB) {
        this.contentState = contentState;
        this.onCancel = onCancel;
        this.onRetry = onRetry;
        this.onCopy = onCopy;
        this.context = context;
        this.colorScheme = colorScheme;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.typography = typography;
        this.shape = shape;
        this.stateA = stateA;
        this.stateB = stateB;
    }

    @Override public final Object invoke(Object o, Object o1) {
        int changed = (Integer) o1;
        j0.o_2 composer = (j0.o_2) o;
        if (composer.P(changed & 1, (changed & 3) != 2)) {
            v0.s_2 modifier = androidx.compose.foundation.layout.a_2.s(androidx.compose.foundation.layout.d_2.e(v0.p_2.a, 1.0f), 0.0f, 16, 0.0f, 0.0f, 13);
            // The typography field is cast to DailyLimitGate; any other runtime value throws
            // ClassCastException.
            boolean premium = ((DailyLimitGate) typography.getValue()).isDailyLimitExperimentEnabled();
            ApiErrorType value = (ApiErrorType) contentState.getValue();
            // The preference result is unboxed as a Number into a long, so a non-numeric value
            // throws ClassCastException.
            long width = ((Number) ((xb.i_2) ((AppPrefs) shape.a(SmartActionsKt.$$delegatedProperties[0])).getUser().getLongPreference()).f()).longValue();
            j0.O_2 empty = j0.j_2.a;
            Wb.a_2 cancel = this.onCancel;
            if (cancel == null) {
                // Both branches bracket their work with composer.Y(key) and composer.p(false), so
                // the null and non-null paths emit the same pair of calls under different keys.
                composer.Y(332395349);
                Object remembered = composer.M();
                // A new FeatureSupplier(8) is made only when the marker comes back; later passes
                // reuse the instance returned by M.
                if (remembered == empty) {
                    remembered = new FeatureSupplier(8);
                    composer.j0(remembered);
                }
                cancel = (Wb.a_2) remembered;
                composer.p(false);
            } else {
                composer.Y(-1651847291);
                composer.p(false);
            }
            Wb.a_2 retry = this.onRetry;
            if (retry == null) {
                composer.Y(332547466);
                Object remembered = composer.M();
                if (remembered == empty) {
                    remembered = new FeatureSupplier(9);
                    composer.j0(remembered);
                }
                retry = (Wb.a_2) remembered;
                composer.p(false);
            } else {
                composer.Y(-1651842415);
                composer.p(false);
            }
            Wb.a_2 copy = this.onCopy;
            if (copy == null) {
                composer.Y(332721066);
                Object remembered = composer.M();
                if (remembered == empty) {
                    remembered = new FeatureSupplier(10);
                    composer.j0(remembered);
                }
                copy = (Wb.a_2) remembered;
                composer.p(false);
            } else {
                composer.Y(-1651837156);
                composer.p(false);
            }
            Jb.h_2 scheme = this.colorScheme;
            boolean schemeChanged = composer.i(scheme);
            Object remembered = composer.M();
            // The handler is rebuilt when composer.i reports a different scheme as well as when
            // nothing is held, so it never keeps a stale colorScheme.
            if (schemeChanged || remembered == empty) {
                remembered = new PromptActionHandler(this.stateA, this.stateB, scheme, 11);
                composer.j0(remembered);
            }
            Wb.a_2 handler = (Wb.a_2) remembered;
            // Retry goes in the fifth slot and the handler in the sixth, ahead of cancel; this
            // order must match ErrorDialog's parameters.
            ErrorDialogKt.ErrorDialog(modifier, premium, value, this.context, retry, handler, cancel, this.primaryColor, this.secondaryColor, width, copy, composer, 6, 0, 0);
        } else {
            composer.S();
        }
        return Jb.B_2.a;
    }
}
