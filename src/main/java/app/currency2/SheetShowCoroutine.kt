/*
 * Sets the given settings state's sheet to null.
 */
package app.currency2

internal suspend fun SheetShowCoroutine(sheet: LanguageSettingsState) {
    sheet.sheet = null
}
