/*
 * Maps one argument to a result chosen by the variant. Variant 0 parses the strings written by
 * ShareLambda variant 0 back into send states. Variant 1 is true for any H1_2 except HalfExpanded,
 * variant 2 calls e on a c1.j_2, and variants 3 and above set a to true on an L3.M_2.
 */
package app.paywall

import X.H1_2

class ShareStateMapper(val variant: Int) : (Any?) -> Any? {
    override fun invoke(a: Any?): Any? {
        val unit = Unit
        return when (variant) {
            0 -> {
                // restores a send state saved by ShareLambda
                val s = a as String
                // For example, "sent:x" becomes EmailSentState("x"). "idle" and any unrecognised
                // string become CursorUpdater.
                if (s.startsWith("sent:")) {
                    EmailSentState(s.removePrefix("sent:"))
                } else if (s == "already_sent") {
                    EmojiSet
                } else if (s == "failed") {
                    MergeResult
                } else {
                    CursorUpdater
                }
            }
            1 -> {
                val sheetValue = a as H1_2
                sheetValue != H1_2.HalfExpanded
            }
            2 -> {
                (a as c1.j_2).e(c1.q_2.h, unit)
                unit
            }
            3 -> {
                (a as L3.M_2).a = true
                unit
            }
            else -> {
                val popUpToBuilder = a as L3.M_2
                popUpToBuilder.a = true
                unit
            }
        }
    }
}
