package app.subtype;

/** Companion of {@link LocaleSource}; it holds nothing. */
public final class LocaleSourceCompanion {
}
