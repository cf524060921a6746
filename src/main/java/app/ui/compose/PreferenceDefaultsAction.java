/*
 * Resets values to their defaults when invoked. It reads the primary preference's default and
 * passes it to onDefault. Then, if a secondary preference was given, it passes that preference's
 * default to onSecondaryDefault. kind selects a branch, but kind 0 and every other value run
 * identical steps.
 */
package app.ui.compose;

import app.prefs.Pref;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PreferenceDefaultsAction implements Function0 {
    public final int kind;
    public final Function1 onDefault;
    public final Pref preference;
    public final Pref secondaryPreference;
    public final Function1 onSecondaryDefault;

    public PreferenceDefaultsAction(Function1 onDefault, Pref preference, Pref secondaryPreference, Function1 onSecondaryDefault, int kind) {
        this.kind = kind;
        this.onDefault = onDefault;
        this.preference = preference;
        this.secondaryPreference = secondaryPreference;
        this.onSecondaryDefault = onSecondaryDefault;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Object defaultValue = this.preference.getDefault();
                this.onDefault.invoke(defaultValue);
                Pref secondary = this.secondaryPreference;
                // onSecondaryDefault is only called when secondaryPreference is non-null, so it
                // may be null whenever no secondary preference is supplied.
                if (secondary != null) {
                    Object secondaryDefault = secondary.getDefault();
                    this.onSecondaryDefault.invoke(secondaryDefault);
                }
                // The result is always Unit, so callers get no sign of whether a secondary default
                // was applied.
                return Unit.INSTANCE;
            }
            default: {
                Object defaultValue = this.preference.getDefault();
                this.onDefault.invoke(defaultValue);
                Pref secondary = this.secondaryPreference;
                if (secondary != null) {
                    Object secondaryDefault = secondary.getDefault();
                    this.onSecondaryDefault.invoke(secondaryDefault);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
