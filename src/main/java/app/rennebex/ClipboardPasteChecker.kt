package app.rennebex

// Tells whether a clip is labelled "SyroNo" and holds exactly the pasted text.
object ClipboardPasteChecker {
    /**
     * A null label or id never matches. Both comparisons are exact and case-sensitive.
     */
    @JvmStatic
    fun matchesSyroNoPaste(packageName: CharSequence?, id: CharSequence?, pasted: String): Boolean = packageName?.toString() == "SyroNo" && id?.toString() == pasted
}
