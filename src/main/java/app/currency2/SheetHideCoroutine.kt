/*
 * Clears the sheet held by the given settings state.
 */
package app.currency2

internal suspend fun SheetHideCoroutine(sheet: LanguageSettingsState) {
    sheet.sheet = null
}
