/*
 * Supplies a saver built from a DropsContentChecker and a ConfigAction, plus a helper that scales
 * a packed long by a float.
 */
package app.editor.compose;

import app.guide.ConfigAction;

public abstract class GrammarSnapshot {
    private static final s0.l DpSizeSaver;

    static {
        DropsContentChecker checker = new DropsContentChecker(0);
        ConfigAction action = new ConfigAction(1);
        x4.s_2 autoSaver = s0.m_2.a;
        DpSizeSaver = new x4.s_2(checker, action);
    }

    public static final s0.l getDpSizeSaver() {
        return DpSizeSaver;
    }

    public static final long toDpSizeInternal(float f, long j) {
        s1.p_2[] unitTypes = s1.o_2.b;
        // Keeps bits 32 to 39 of j in place. When they are all zero, the method returns b0(0)
        // without scaling; for example j = 0x5 takes that path.
        long unitType = 0xff00000000L & j;
        if (unitType == 0L) {
            return android.support.v4.media.session.a_2.b0(0);
        }
        android.support.v4.media.session.a_2.A(j);
        // Otherwise d(j) is multiplied by f and passed to i0 together with the same masked bits,
        // so those bits carry over unchanged.
        return android.support.v4.media.session.a_2.i0(s1.o_2.d(j) * f, unitType);
    }
}
