/*
 * Recomposes the smart action bar with the modifier, texts, callbacks, flags, text spec and panel
 * host captured at construction. The composer comes from the first argument of invoke. The first
 * change-flags word is rebuilt from the constant 1, the second from the stored changed1, and
 * defaults is passed on unchanged.
 */
package app.grammar;

import functions.Function0;
import functions.Function1;
import functions.SuspendFunction2;
import lang.Unit;
import overlay.PanelHost;
import runtime.Composer;
import runtime.SnapshotStateKt;
import typography.TextSpec;
import ui.ModifierCompanion;

public final class GrammarSuggestionLambda implements SuspendFunction2 {
    public final ModifierCompanion modifier;
    public final String severity;
    public final String description;
    public final Function1 onInputChange;
    public final Function1 onSelectionChange;
    public final Function0 onPrimaryAction;
    public final Function0 onSecondaryAction;
    public final Function0 onDismiss;
    public final Function0 onRetry;
    public final Function0 onOpenSettings;
    public final boolean loading;
    public final TextSpec textSpec;
    public final boolean expanded;
    public final boolean showBadge;
    public final boolean visible;
    public final PanelHost panelHost;
    public final boolean enabled;
    /**
     * Second change-flags word, run through updateChangedFlags before use.
     */
    public final int changed1;
    /**
     * Defaults bitmask, forwarded to the action bar as given.
     */
    public final int defaults;

    /**
     * The first changed argument is not stored; only changed1 and defaults are kept.
     */
    public GrammarSuggestionLambda(ModifierCompanion modifier, String severity, String description,
            Function1 onInputChange, Function1 onSelectionChange, Function0 onPrimaryAction,
            Function0 onSecondaryAction, Function0 onDismiss, Function0 onRetry, Function0 onOpenSettings,
            boolean loading, TextSpec textSpec, boolean expanded, boolean showBadge, boolean visible,
            PanelHost panelHost, boolean enabled, int changed, int changed1, int defaults) {
        this.modifier = modifier;
        this.severity = severity;
        this.description = description;
        this.onInputChange = onInputChange;
        this.onSelectionChange = onSelectionChange;
        this.onPrimaryAction = onPrimaryAction;
        this.onSecondaryAction = onSecondaryAction;
        this.onDismiss = onDismiss;
        this.onRetry = onRetry;
        this.onOpenSettings = onOpenSettings;
        this.loading = loading;
        this.textSpec = textSpec;
        this.expanded = expanded;
        this.showBadge = showBadge;
        this.visible = visible;
        this.panelHost = panelHost;
        this.enabled = enabled;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Arguments follow field order, then the composer, the two flag words and defaults.
        GrammarSuggestionKt.SmartActionBar(modifier, severity, description, onInputChange, onSelectionChange,
                onPrimaryAction, onSecondaryAction, onDismiss, onRetry, onOpenSettings, loading, textSpec, expanded,
                showBadge, visible, panelHost, enabled, composer, SnapshotStateKt.updateChangedFlags(1),
                SnapshotStateKt.updateChangedFlags(changed1), defaults);
        return Unit.INSTANCE;
    }
}
