/*
 * Holds one Wb.f_2 instance, built once when the class loads, and returns that same object on
 * every getter call.
 */
package app.keyboard.textkey;

import app.currency2.LanguageSettingsContent;

public final class ComposableCache {
    public static final ComposableCache INSTANCE = new ComposableCache();
    private static Wb.f_2 composable = new r0.c_2(new LanguageSettingsContent(18), false, 700525645);

    public static Wb.f_2 getSharedHandler() {
        return composable;
    }
}
