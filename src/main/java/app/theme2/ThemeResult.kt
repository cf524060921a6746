package app.theme2

import app.theme3.ThemeOutcome

data class ThemeResult(
    val themeId: String,
    val result: ThemeOutcome,
) {
    /**
     * Prints as Finished rather than ThemeResult, unlike the generated toString.
     */
    override fun toString(): String = "Finished(themeId=$themeId, result=$result)"
}
