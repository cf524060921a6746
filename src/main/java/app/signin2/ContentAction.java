/*
 * Replays one of three LoginScreenKt input fields into a Composer. kind picks the field, and the
 * stored text, callback, modifier and label are passed back unchanged on each invoke.
 */
package app.signin2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentAction implements Function2 {
    public final int kind;
    public final Function1 $callback;
    public final Integer $label;
    public final Modifier $modifier;
    public final String $text;

    public ContentAction(String text, Function1 callback, Modifier modifier, Integer label, int flags, int kind) {
        this.kind = kind;
        this.$text = text;
        this.$callback = callback;
        this.$modifier = modifier;
        this.$label = label;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // kind 0 draws EmailField and 1 draws PasswordField. Any other value, including a negative
        // one, falls to NameField.
        switch (this.kind) {
            case 0: {
                // The second argument is cast to Integer only as a type check, so a null or
                // non-Integer argument throws. Its value never reaches the field call.
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // The changed mask comes from the constant 385 rather than from the caller's
                // argument, so every branch passes the same value.
                int updateChangedFlags = j0.b_2.F(385);
                Modifier modifier = this.$modifier;
                Integer label = this.$label;
                LoginScreenKt.EmailField(this.$text, this.$callback, modifier, label, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updateChangedFlags = j0.b_2.F(385);
                Modifier modifier = this.$modifier;
                Integer label = this.$label;
                LoginScreenKt.PasswordField(this.$text, this.$callback, modifier, label, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updateChangedFlags = j0.b_2.F(385);
                Modifier modifier = this.$modifier;
                Integer label = this.$label;
                LoginScreenKt.NameField(this.$text, this.$callback, modifier, label, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
