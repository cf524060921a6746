/*
 * Reads one value from source, with variant choosing which of four reads runs.
 */
package app.theme2;

import kotlin.jvm.functions.Function0;

public final class ThemeEditorGetter implements Function0 {
    public final int variant;
    public final K.A_2 source;

    public ThemeEditorGetter(K.A_2 source, int variant) {
        this.variant = variant;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (this.variant) {
            case 0:
                result = this.source.h.a();
                break;
            case 1:
                result = this.source.d.b.j();
                break;
            case 2:
                result = this.source.h();
                break;
            // Any variant other than 0, 1 or 2 takes this read.
            default:
                result = this.source.h().n;
                break;
        }
        return result;
    }
}
