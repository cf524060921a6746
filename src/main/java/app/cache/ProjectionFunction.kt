/*
 * Holds many small one-argument projections behind a single function type, each chosen by an
 * integer kind and applied to an untyped argument. Every branch casts the argument to the type it
 * expects, so passing the wrong kind throws ClassCastException. The branches read Suggestion
 * fields, build an animated content transition, format spelling candidates and bytes as text,
 * negate or divide integers, or only check a type and return a constant. Any kind not listed,
 * including 18 and negative values, falls into the final branch.
 */
package app.cache

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.correction.SpellCandidate
import app.data.KeyedEntry
import app.dictionary.UserDictionaryWord
import app.dictionary2.ReviewWord

// Shared single-argument lambda bodies, selected by kind
class ProjectionFunction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as Suggestion).rid
        1 -> (p1 as Suggestion).surface
        2 -> (p1 as Suggestion).total
        3 -> (p1 as Suggestion).surface
        4 -> {
            p1 as SemanticsPropertyReceiver
            Unit
        }
        // Slide direction follows the numeric state change: going from 1 to 2, new content enters
        // from the right at full width while old content leaves to the left, and the reverse order
        // flips both. Each motion uses a critically damped spring at stiffness 200.
        5 -> {
            val transition = p1 as AnimatedContentTransitionScope<*>
            if ((transition.targetState as Number).toInt() > (transition.initialState as Number).toInt()) {
                (slideInHorizontally(spring(dampingRatio = 1.0f, stiffness = 200.0f)) { it } +
                    fadeIn(spring(dampingRatio = 1.0f, stiffness = 200.0f))) togetherWith
                    (slideOutHorizontally(spring(dampingRatio = 1.0f, stiffness = 200.0f)) { -it } +
                        fadeOut(spring(dampingRatio = 1.0f, stiffness = 200.0f)))
            } else {
                (slideInHorizontally(spring(dampingRatio = 1.0f, stiffness = 200.0f)) { -it } +
                    fadeIn(spring(dampingRatio = 1.0f, stiffness = 200.0f))) togetherWith
                    (slideOutHorizontally(spring(dampingRatio = 1.0f, stiffness = 200.0f)) { it } +
                        fadeOut(spring(dampingRatio = 1.0f, stiffness = 200.0f)))
            }
        }
        6 -> p1 as Int
        7 -> -(p1 as Int)
        8 -> -(p1 as Int)
        9 -> (p1 as UserDictionaryWord).word
        10 -> {
            val candidate = p1 as SpellCandidate
            // Scores print with two decimals, so 1.234 appears as 1.23.
            val score = String.format("%.2f", candidate.score)
            val lm = String.format("%.2f", candidate.lmScore)
            val channel = String.format("%.2f", candidate.channelScore)
            val typo = if (candidate.isTypo) " typo" else ""
            "${candidate.word}:$score(lm $lm ch $channel e${candidate.edits} x${candidate.count}$typo)"
        }
        11 -> {
            p1 as Int
            false
        }
        12 -> "word:" + (p1 as ReviewWord).id
        // Masking with 0xff turns a negative byte into its unsigned value, so -1 prints as ff
        // instead of a sign-extended value.
        13 -> String.format("%02x", (p1 as Byte).toInt() and 0xff)
        14 -> {
            (p1 as zc.h_2).d = true
            Unit
        }
        15 -> (p1 as KeyedEntry).key
        16 -> {
            val entry = p1 as Map.Entry<*, *>
            "${entry.key}=${entry.value}"
        }
        // Integer division truncates toward zero, so 13 gives 1.
        17 -> (p1 as Int) / 8
        // The minus applies before dividing, so 5 gives -5 / 4, which is -1.
        19 -> -(p1 as Int) / 4
        20 -> (p1 as Int) / 10
        21 -> p1 as Long
        else -> {
            (p1 as L3.H_2).b = true
            Unit
        }
    }
}
