package app.ime.suggest

import java.util.Locale

/** Locale used for strings when the requested one isn't used. */
private val DEFAULT_STRINGS_LOCALE: Locale = Locale.ENGLISH

/**
 * Returns [locale] when [useRequested] is set, else [DEFAULT_STRINGS_LOCALE].
 */
internal fun resolveLocale(locale: Locale, useRequested: Boolean): Locale = if (useRequested) locale else DEFAULT_STRINGS_LOCALE
