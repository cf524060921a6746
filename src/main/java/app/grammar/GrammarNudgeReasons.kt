package app.grammar

import java.util.TimeZone

/** Why the grammar nudge is due ([GrammarNudge.wouldFire]), as its analytics report it. */
enum class Visible(val analyticsValue: String) {
    /** The grammar fix has never been used. */
    NEVER_USED("never_used"),

    /** The grammar fix was last used five or more days ago. */
    IDLE("idle"),
}

/** Day numbers the grammar nudge counts in: whole local calendar days since the epoch. */
object NudgeDays {
    fun dayOf(timeMs: Long): Long = (timeMs + TimeZone.getDefault().getOffset(timeMs)) / 86_400_000L
}
