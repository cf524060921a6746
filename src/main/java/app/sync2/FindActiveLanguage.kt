package app.sync2

import app.subtype.Subtype
import storage.prefs.PrefValue

/** The listed layout whose id is the active subtype, or null if there is none. */
fun findActiveLanguage( settings: SettingsSyncer): Subtype? {
    val activeLanguageId = ((settings.getPrefs().localization.subtype ) as PrefValue).get()
    // Searches the same list that applyThemeAndLanguage matches layouts against.
    return settings.listDriveFiles().find { it.id == activeLanguageId }
}
