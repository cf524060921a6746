package app.sync2

import app.subtype.Subtype

/** The listed layout whose id is the active subtype, or null if there is none. */
fun findActiveLanguage( settings: SettingsSyncer): Subtype? {
    val activeLanguageId = settings.prefs.localization.activeSubtypeId.get()
    // Searches the same list that applyThemeAndLanguage matches layouts against.
    return settings.listDriveFiles().find { it.id == activeLanguageId }
}
