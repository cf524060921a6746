/*
 * Maps each PanelEvent ordinal to a branch number, filled once at class load: SHOW to 1,
 * PANEL_GONE to 2 and SUPERSEDED to 3. Any slot not set keeps 0. Each assignment sits in its own
 * try, so a missing constant skips only its own entry.
 */
package app.panel;

public abstract class PanelEventMapping {

    // Соответствие порядковых номеров PanelEvent ветвям when.
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[PanelEvent.values().length];
        try {
            is[PanelEvent.SHOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[PanelEvent.PANEL_GONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[PanelEvent.SUPERSEDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
