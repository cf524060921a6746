/*
 * Captures twenty values when built. On each invoke it passes them to
 * NavDestination.renderContent, together with the layout scope, Composer and changed int it
 * receives. The class holds no logic of its own: correctness rests on the argument order at that
 * one call. Several fields sit under names that differ from the values they hold, so trace them
 * through the constructor rather than by name.
 */
package app.ime.suggest;

import android.content.Context;

import functions.ComposableFunction3;
import lang.Lazy;
import lang.Unit;
import prefs.PrefsDelegate;
import runtime.Composer;
import runtime.MutableState;
import scopes.CoroutineScope;
import style.rules.ColorPalette;
import text.TextLayoutInfo;
import units.Density;

import java.util.List;

/**
 * Forwards the content-layout lambda's arguments, together with the captured
 * values, to the content composable.
 */
public final class ContentLayoutBridge implements ComposableFunction3 {

    /**
     * Holds the Density, the first constructor argument.
     */
    public final Density context;
    public final LayoutStyle style;
    public final List targetIndex;
    public final long additional;
    public final TextLayoutInfo value;
    public final float scale;
    /**
     * value145 holds the second Lazy argument, while after holds the first; keep that pairing when
     * touching the call in invoke.
     */
    public final Lazy value145;
    public final float adjustedEnd;
    /**
     * minScale holds the first ColorPalette argument and third holds the second one.
     */
    public final ColorPalette minScale;
    public final float maxScale;
    public final Lazy after;
    public final ColorPalette third;
    public final CoroutineScope itemSpanStart;
    public final PrefsDelegate windowContainer;
    public final Lazy s;
    /**
     * original is the only Context field; the Density lives in the field named context.
     */
    public final Context original;
    public final Lazy window;
    public final Lazy e3;
    public final SwapGuard mutableIndex;
    public final MutableState stateValue;

    /**
     * Assigns each argument to one field as passed. The pairing follows the constructor's
     * parameter order, not the order the fields are declared in.
     */
    public ContentLayoutBridge(Density density, LayoutStyle layoutStyle, List list, long additional, TextLayoutInfo textLayoutInfo, float scale, Lazy lazy, float maxScale, ColorPalette colorPalette, float adjustedEnd, ColorPalette colorPalette2, Lazy lazy2, CoroutineScope coroutineScope, PrefsDelegate prefsDelegate, Lazy lazy3, Context context, Lazy lazy4, Lazy lazy5, SwapGuard bulletSpan, MutableState mutableState) {
        this.context = density;
        this.style = layoutStyle;
        this.targetIndex = list;
        this.additional = additional;
        this.value = textLayoutInfo;
        this.scale = scale;
        this.after = lazy;
        this.maxScale = maxScale;
        this.minScale = colorPalette;
        this.adjustedEnd = adjustedEnd;
        this.third = colorPalette2;
        this.value145 = lazy2;
        this.itemSpanStart = coroutineScope;
        this.windowContainer = prefsDelegate;
        this.s = lazy3;
        this.original = context;
        this.window = lazy4;
        this.e3 = lazy5;
        this.mutableIndex = bulletSpan;
        this.stateValue = mutableState;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // Casts the first argument to c_2; any other type throws ClassCastException.
        androidx.compose.foundation.layout.c_2 contentLayoutAdaptive = (androidx.compose.foundation.layout.c_2) obj;
        Composer composer = (Composer) obj2;
        // Unboxes the third argument, so a null there throws NullPointerException.
        int changed = (Integer) obj3;
        Density density = this.context;
        LayoutStyle layoutStyle = this.style;
        List list = this.targetIndex;
        long additional = this.additional;
        TextLayoutInfo textLayoutInfo = this.value;
        float scale = this.scale;
        Lazy lazy = this.after;
        float maxScale = this.maxScale;
        ColorPalette colorPalette = this.minScale;
        float adjustedEnd = this.adjustedEnd;
        ColorPalette colorPalette2 = this.third;
        Lazy lazy2 = this.value145;
        CoroutineScope coroutineScope = this.itemSpanStart;
        PrefsDelegate prefsDelegate = this.windowContainer;
        Lazy lazy3 = this.s;
        Context original = this.original;
        Lazy lazy4 = this.window;
        Lazy lazy5 = this.e3;
        SwapGuard bulletSpan = this.mutableIndex;
        MutableState mutableState = this.stateValue;
        // Arguments mirror the constructor's parameter order exactly, followed by the scope,
        // composer and changed value. Swapping two values of the same type, such as the Lazy or
        // float ones, still compiles but hands renderContent the wrong data.
        NavDestination.renderContent(density, layoutStyle, list, additional, textLayoutInfo, scale, lazy, maxScale, colorPalette, adjustedEnd, colorPalette2, lazy2, coroutineScope, prefsDelegate, lazy3, original, lazy4, lazy5, bulletSpan, mutableState, contentLayoutAdaptive, composer, changed);
        // Returns Unit.INSTANCE once renderContent returns.
        return Unit.INSTANCE;
    }
}
