/*
 * Holds one correction candidate. The constructor values stay fixed and the other fields are
 * filled in later; knownTypo and stripOnly can only be switched on, through their mark methods.
 */
package app.correction

class SpellCandidate(
    val source: Source,
    val id: Int,
    val channel: Double,
    val edits: Double,
    val extension: Int,
) {
    var lm = 0.0
    var total = 0.0
    var knownTypo = false
        private set
    var knownTypoFreq = 0
    var commitScore = 0.0
    var phonetic = false
    var stripOnly = false
        private set
    var apostropheForm = false
    var word = ""

    fun markKnownTypo() {
        knownTypo = true
    }

    fun markStripOnly() {
        stripOnly = true
    }
}
