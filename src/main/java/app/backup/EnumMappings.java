/*
 * Builds four int tables once, when the class initializes, each mapping an enum constant's ordinal
 * to a small case number: recorder prompt states, landscape input modes, panel types and panel
 * hosts. Each table has one slot per constant of its enum, filled with 1, 2, 3 and so on in the
 * order listed, and any slot not assigned stays 0.
 */
package app.backup;

import com.syrono.ai.keyboard.ime.landscapeinput.LandscapeInputUiMode;
import app.panel.PanelHost;
import app.panel.PanelType;

public abstract class EnumMappings {
    /**
     * Read a table as table[constant.ordinal()]: for example
     * $EnumSwitchMapping$2[PanelType.GRAMMAR.ordinal()] is 6 and
     * $EnumSwitchMapping$3[PanelHost.FLOATING_SHEET.ordinal()] is 3.
     */
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        int[] promptStates = new int[RecorderPromptState.values().length];
        // Each assignment has its own try. If one constant cannot be resolved at run time, the
        // NoSuchFieldError is swallowed and that slot stays 0, while the remaining slots and
        // tables are still filled and class initialization does not fail.
        try {
            promptStates[RecorderPromptState.PROMPT_IN_FRONT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            promptStates[RecorderPromptState.LEFT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            promptStates[RecorderPromptState.SHOW_RECORDER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            promptStates[RecorderPromptState.FIELD_DROPPED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            promptStates[RecorderPromptState.NONE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = promptStates;
        // Sizing by values().length rather than by the number of listed constants means any
        // LandscapeInputUiMode constant not named here still has a slot, holding 0.
        int[] visibilityModes = new int[LandscapeInputUiMode.values().length];
        try {
            visibilityModes[LandscapeInputUiMode.DYNAMICALLY_SHOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            visibilityModes[LandscapeInputUiMode.NEVER_SHOW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            visibilityModes[LandscapeInputUiMode.ALWAYS_SHOW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = visibilityModes;
        int[] panelTypes = new int[PanelType.values().length];
        try {
            panelTypes[PanelType.TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            panelTypes[PanelType.MEDIA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            panelTypes[PanelType.CLIPBOARD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            panelTypes[PanelType.WORD_TUNE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            panelTypes[PanelType.CHAT_GPT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            panelTypes[PanelType.GRAMMAR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            panelTypes[PanelType.MEDIA_SEARCH.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            panelTypes[PanelType.COMMON.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$2 = panelTypes;
        int[] panelHosts = new int[PanelHost.values().length];
        try {
            panelHosts[PanelHost.OVERLAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            panelHosts[PanelHost.MEDIA_SEARCH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            panelHosts[PanelHost.FLOATING_SHEET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$3 = panelHosts;
    }
}
