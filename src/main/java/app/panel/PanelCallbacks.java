/*
 * Builds one callback object in the static initializer, wrapping a LanguageSettingsContent created
 * with kind 26. It returns that same instance to every getCallback() caller.
 */
package app.panel;

import app.currency2.LanguageSettingsContent;

public final class PanelCallbacks {

    public static final PanelCallbacks INSTANCE = new PanelCallbacks();

    /** Кэшированная composable-лямбда. */
    private static Wb.f_2 callbackLambda;

    static {
        LanguageSettingsContent content = new LanguageSettingsContent(26);
        callbackLambda = new r0.c_2(content, false, -1346547874);
    }

    public static Wb.f_2 getCallback() { return callbackLambda; }
}
