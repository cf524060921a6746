/*
 * Captures ten values at construction. Each time it is invoked with a Composer, it passes them
 * unchanged to NavDestination.renderLayout, together with that composer and a changed value
 * derived from 1. It keeps no state beyond the captured fields, so one instance can be invoked
 * repeatedly with the same result inputs.
 */
package app.ime.suggest;

import app.spelling.SuggestionRequest;
import functions.Function0;
import functions.SuspendFunction2;
import lang.Unit;
import runtime.Composer;
import runtime.ComposerFlags;
import ui.Modifier2;

/**
 * Re-runs the layout composable with the captured arguments.
 */
public final class ComposeCallbackBridge implements SuspendFunction2 {

    public final SuggestionRequest layout;
    public final LayoutStyle style;
    public final float minScale;
    public final Modifier2 maxScale;
    public final SuspendFunction2 offsetStartY;
    public final Function0 offsetStartX;
    public final Function0 notePress;
    public final long stateValue;
    public final boolean syncState;
    public final SwapGuard scope;

    /**
     * Fields keep the constructor's order. maxScale is a Modifier2 and offsetStartY a
     * SuspendFunction2, so match them by type rather than by name when wiring the call.
     */
    public ComposeCallbackBridge(SuggestionRequest layout, LayoutStyle style, float minScale, Modifier2 maxScale, SuspendFunction2 offsetStartY, Function0 offsetStartX, Function0 notePress, long stateValue, boolean syncState, SwapGuard scope, int flags) {
        this.layout = layout;
        this.style = style;
        this.minScale = minScale;
        this.maxScale = maxScale;
        this.offsetStartY = offsetStartY;
        this.offsetStartX = offsetStartX;
        this.notePress = notePress;
        this.stateValue = stateValue;
        this.syncState = syncState;
        this.scope = scope;
    }

    @Override
    public Object invoke(Object obj, Object integer) {
        // The first argument must be a Composer; any other type throws ClassCastException.
        Composer composer = (Composer) obj;
        ((Integer) integer).getClass();
        // The incoming int does not feed the changed value: renderLayout always receives
        // ComposerFlags.changed(1), whatever the caller passed.
        int changed = ComposerFlags.changed(1);
        SuggestionRequest layout = this.layout;
        LayoutStyle style = this.style;
        float minScale = this.minScale;
        Modifier2 maxScale = this.maxScale;
        SuspendFunction2 offsetStartY = this.offsetStartY;
        Function0 offsetStartX = this.offsetStartX;
        Function0 notePress = this.notePress;
        long stateValue = this.stateValue;
        boolean syncState = this.syncState;
        SwapGuard scope = this.scope;
        NavDestination.renderLayout(layout, style, minScale, maxScale, offsetStartY, offsetStartX, notePress, stateValue, syncState, scope, composer, changed);
        // Returns Unit.INSTANCE once renderLayout returns.
        return Unit.INSTANCE;
    }
}
