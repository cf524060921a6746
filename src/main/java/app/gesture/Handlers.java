/*
 * Creates three handler objects once, when the class is initialized, and exposes them through
 * static getters. Each is an r0.c_2 built from its own LanguageSettingsContent (constructed with
 * 14, 15 or 16), false and a fixed int. The handler fields are assigned only in the static block,
 * so every getter returns the same instance each time.
 */
package app.gesture;

import app.currency2.LanguageSettingsContent;

public final class Handlers {
    private static Wb.f_2 downHandler;
    public static final Handlers INSTANCE = new Handlers();
    private static Wb.f_2 moveHandler;
    private static Wb.f_2 upHandler;

    static {
        // Each handler gets a separate LanguageSettingsContent instance; none is shared.
        LanguageSettingsContent downBody = new LanguageSettingsContent(14);
        downHandler = new r0.c_2(
                downBody,
                false,
                245604292);
        LanguageSettingsContent moveBody = new LanguageSettingsContent(15);
        moveHandler = new r0.c_2(
                moveBody,
                false,
                172186795);
        LanguageSettingsContent upBody = new LanguageSettingsContent(16);
        upHandler = new r0.c_2(
                upBody,
                false,
                -1205135976);
    }

    public static Wb.f_2 getUpHandler() {
        return upHandler;
    }

    public static Wb.f_2 getMoveHandler() {
        return moveHandler;
    }

    public static Wb.f_2 getDownHandler() {
        return downHandler;
    }
}
