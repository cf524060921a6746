/*
 * Pairs a theme id with its download status; toString prints it as Finished.
 */
package app.theme2

import app.theme3.DownloadStatus

data class ThemeResult(
    val themeId: String,
    val result: DownloadStatus,
) {
    override fun toString(): String = "Finished(themeId=$themeId, result=$result)"
}
