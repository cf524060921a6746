/*
 * Wraps captured key state so it can be called as a two-argument function. invoke takes a j0.k
 * composer and an Integer, passes every captured field plus that composer to KeyHintKt.KeyContent,
 * and returns Unit.
 */
package app.keyboard.textkey;

import app.currency.InputHandler;

import text.LayoutInfo;

public final class KeyboardStateInvoker implements Wb.e_2 {
    public final KeyEntry keyboardState;
    public final InputHandler inputHandler;
    public final float threshold;
    public final boolean enabledFlag;
    public final boolean visibleFlag;
    public final boolean focusedFlag;
    public final LayoutInfo layoutInfo;

    public KeyboardStateInvoker(KeyEntry keyEntry, InputHandler inputHandler, float f, boolean z, boolean z2, boolean z3, LayoutInfo layoutInfo, int i) {
        this.keyboardState = keyEntry;
        this.inputHandler = inputHandler;
        this.threshold = f;
        this.enabledFlag = z;
        this.visibleFlag = z2;
        this.focusedFlag = z3;
        this.layoutInfo = layoutInfo;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        j0.k composer = (j0.k) obj;
        ((Integer) obj2).getClass();
        // The last argument is always j0.b_2.F(1), whatever Integer came in.
        KeyHintKt.KeyContent(this.keyboardState, this.inputHandler, this.threshold, this.enabledFlag, this.visibleFlag, this.focusedFlag, this.layoutInfo, composer, j0.b_2.F(1));
        return kotlin.Unit.INSTANCE;
    }
}
