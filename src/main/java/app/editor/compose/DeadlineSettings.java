/*
 * Adapts CacheKey.render to a three-argument callback. The first argument is cast to the modifier
 * and the second to the Composer; the third is read as a Number and ignored. The captured scope,
 * enabled flag and padding complete the call.
 */
package app.editor.compose;

import j0.Composer;

public final class DeadlineSettings implements Wb.f_2 {
    public final float padding;
    public final C.I0_2 scope;
    public final boolean enabled;

    public DeadlineSettings(C.I0_2 scope, boolean enabled, float padding) {
        this.scope = scope;
        this.enabled = enabled;
        this.padding = padding;
    }

    @Override
    public final Object a(Object p1, Object p2, Object p3) {
        v0.s_2 modifier = (v0.s_2) p1;
        Composer composer = (Composer) p2;
        ((Number) p3).intValue();
        return CacheKey.render(this.scope, this.enabled, this.padding, modifier, composer);
    }
}
