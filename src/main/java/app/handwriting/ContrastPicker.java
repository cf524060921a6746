/*
 * Picks a foreground color against a background by a contrast ratio, (higher + 0.05) / (lower +
 * 0.05) of the values C0.L_2.s gives for the two colors.
 */
package app.handwriting;

public final class ContrastPicker {
    public static final ContrastPicker INSTANCE;
    private static final long DARK;
    private static final long LIGHT;
    
    static {
        INSTANCE = new ContrastPicker();
        DARK = C0.L_2.d(4280295716L);
        final int n = C0.t_2.n;
        LIGHT = C0.t_2.e;
    }
    
    /**
     * Argument order does not matter, since the larger value is always on top; values 1.0 and 0.0
     * give 1.05 / 0.05 = 21, and equal values give 1.
     */
    public static final float contrastRatio(final long n, final long n2) {
        final float s = C0.L_2.s(n);
        final float s2 = C0.L_2.s(n2);
        return (Math.max(s, s2) + 0.05f) / (Math.min(s, s2) + 0.05f);
    }
    
    // Keeps the opaque accent when it contrasts enough with a mostly opaque background,
    // otherwise takes dark or light, whichever contrasts more.
    public static final long pickContrastingColor(final long n, final long n2, final long n3) {
        C0.t_2 accent = new C0.t_2(n);
        // The accent is discarded when it equals 16L or when C0.t_2.e gives 0 or less for it.
        if (n == 16L || !(C0.t_2.e(n) > 0.0f)) {
            accent = null;
        }
        final C0.t_2 opaqueAccent;
        if (accent != null) {
            // The value from C0.t_2.c(1.0f, ...) replaces the accent in every comparison and
            // return below, and the background is converted the same way.
            opaqueAccent = new C0.t_2(C0.t_2.c(1.0f, accent.a));
        }
        else {
            opaqueAccent = null;
        }
        C0.t_2 background = null;
        final C0.t_2 givenBackground = new C0.t_2(n2);
        // The background counts only when C0.t_2.e gives at least 0.5; otherwise no contrast check
        // runs.
        if (n2 != 16L && C0.t_2.e(n2) >= 0.5f) {
            background = givenBackground;
        }
        if (background != null) {
            final long c = C0.t_2.c(1.0f, background.a);
            if (opaqueAccent != null) {
                final long a = opaqueAccent.a;
                // A ratio of exactly 3.0 still keeps the accent.
                if (contrastRatio(a, c) >= 3.0f) {
                    return a;
                }
            }
            // On a tie DARK is chosen.
            if (contrastRatio(ContrastPicker.DARK, c) >= contrastRatio(ContrastPicker.LIGHT, c)) {
                return ContrastPicker.DARK;
            }
            return ContrastPicker.LIGHT;
        }
        // Without a usable background the accent is returned unchecked; n3 is returned only when
        // both are unusable.
        if (opaqueAccent != null) {
            return opaqueAccent.a;
        }
        return n3;
    }
}
