package app.clip.mode;

/**
 * Holder for PanelType's static Companion; it declares no members.
 */
public final class PanelTypeCompanion {
}
