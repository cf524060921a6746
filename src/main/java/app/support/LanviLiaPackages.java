/*
 * Holds a set of five Android package names built once at class load. The static getter returns
 * the same Set instance on every call.
 */
package app.support;

import kotlin.collections.SetsKt;

import java.util.Set;

public final class LanviLiaPackages {
    public static final LanviLiaPackages INSTANCE = new LanviLiaPackages();
    public static final int $stable = 8;
    /**
     * setOf keeps the elements in insertion order.
     */
    private static final Set<String> supportLanviLiaPackages = SetsKt.setOf(new String[]{"com.instagram.android", "com.google.android.gm", "com.whatsapp", "org.telegram.messenger", "com.whatsapp.w4b"});

    public static Set<String> getSupportLanviLiaPackages() {
        return supportLanviLiaPackages;
    }
}
