package app.backup

/**
 * One auto-correct event: when it happened, whether the replacement was picked by hand,
 * and what triggered it.
 */
data class AutoCorrectEntry(
    val at: Long,
    val wasManualPick: Boolean,
    val trigger: AutoCorrectTrigger,
)
