package app.ime.suggest;

/**
 * The empty type of LayoutStyle.Companion; it carries no fields or methods.
 */
public final class LayoutStyleCompanion {
}
