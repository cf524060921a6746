/*
 * Holds a table from TargetApp ordinal to branch number, filled once when the class loads. Only
 * INSTAGRAM gets branch 1, so FACEBOOK's slot keeps the default 0.
 */
package app.auth;

public abstract class AppSwitchMapping {

    // Соответствие порядковых номеров TargetApp ветвям switch.
    public static final int[] $SwitchMap$app$auth$TargetApp;

    static {
        int[] is = new int[TargetApp.values().length];
        try {
            is[TargetApp.INSTAGRAM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$auth$TargetApp = is;
    }
}
