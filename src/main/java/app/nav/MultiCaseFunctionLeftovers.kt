package app.nav

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import androidx.lifecycle.createSavedStateHandle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.lifecycle.viewmodel.CreationExtras
import app.backup.TypingMetrics
import app.scaffold.ScaffoldEntry
import app.scaffold.slideIn
import app.scaffold.slideOut
import app.spelling.CountRecord
import app.spelling.UnicodeScriptResolver
import app.spelling.WordCandidate
import app.suggestion.flow.ComposeDestination
import app.suggestion.flow.ComposeDialogDestination
import app.suggestion.flow.FlowViewModel
import app.rennebex.AppColors
import com.google.firebase.crashlytics.FirebaseCrashlytics
import links.LinkPatterns
import logging.DebugLogger
import textmatch.mapTextRanges
import ui.semantics.SemanticsPropertyReceiver
import ui.semantics.invisibleToUser
import ui.semantics.isTraversalGroup

/**
 * Kinds 5, 7, 8, 13-17, 21 and 23 of [MultiCaseFunction] as the first commit had them, moved here unchanged: nothing
 * in the tree builds these kinds (app/floatingbutton builds 25-28), and they are written on names that stand nowhere
 * in the tree (app.scaffold.*, app.suggestion.flow.*, links.LinkPatterns, logging.DebugLogger, textmatch.*,
 * app.rennebex.AppColors members ...). This file stays out of the build.
 */
class MultiCaseFunctionLeftovers(val caseId: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            5 -> with(p1 as Map.Entry<String?, CountRecord>) { key + ":" + value.count() + ":" + value.score() }
            7 -> with(p1 as Throwable) {
                if (DebugLogger.isLoggable(Int.MIN_VALUE, 1)) {
                    DebugLogger.log(1, "[Pick] listing failed: $this")
                }
                // Any exception from Crashlytics is swallowed, so this handler itself never
                // throws.
                runCatching { FirebaseCrashlytics.getInstance().recordException(this) }
                Unit
            }
            8 -> with(p1 as String) text@{

                val urlFinder = LinkPatterns::getUrls
                val phoneFinder = LinkPatterns::getPhoneNumbers
                val emailFinder = LinkPatterns::getEmailAddresses

                // Tokens longer than maxEmailChars are split at urlGroupSeparators, and only
                // pieces within the limit that contain '@' are matched.
                val maxEmailChars = 320
                val maxUrlChars = 2048
                val urlGroupSeparators = ",;<>()\""

                // whitespace-separated tokens of the text
                val tokens = buildList {
                    // While start is -1 the scan is between tokens. For example, "ab c" yields
                    // 0..1 and 3..3.
                    var start = -1
                    for (i in this@text.indices) {
                        if (this@text[i].isWhitespace()) {
                            if (start >= 0) add(start until i)
                            start = -1
                        } else {
                            if (start < 0) start = i
                        }
                    }
                    // Closes a token that runs to the end of the text.
                    if (start >= 0) add(start until this@text.length)
                }

                val emails = tokens.filter { r ->
                    r.any { i -> this@text[i] == '@' }
                }.flatMap { r ->
                    if (r.last - r.first + 1 > maxEmailChars) {
                        // long tokens are split at the separators first
                        buildList {
                            var start = r.first
                            // Running to r.last + 1 flushes the final segment, and separators are
                            // left out of every segment. For example, "a,b" at offset 0 gives 0..0
                            // and 2..2.
                            for (i in r.first..r.last + 1) {
                                if (i > r.last || this@text[i] in urlGroupSeparators) {
                                    if (i > start) add(start until i)
                                    start = i + 1
                                }
                            }
                        }.filter { r2 ->
                            r2.last - r2.first + 1 <= maxEmailChars
                                    && r2.any { i -> this@text[i] == '@' }
                        }.flatMap { r2 ->
                            this@text.mapTextRanges(r2, emailFinder)
                        }
                    } else this@text.mapTextRanges(r, emailFinder)
                }

                // Only tokens of at most maxUrlChars characters that contain '.' or ':' reach the
                // URL finder.
                val urls = tokens.filter { r ->
                    r.last - r.first + 1 <= maxUrlChars && r.any { i ->
                        when (this@text[i]) {
                            '.', ':' -> true
                            else -> false
                        }
                    }
                }.flatMap { r ->
                    val found = this@text.mapTextRanges(r, urlFinder)
                    // Matches are only filtered when the token holds an '@'. Other tokens keep
                    // every URL match.
                    if (found.isNotEmpty() && r.any { i -> this@text[i] == '@' }) {
                        found.filter { m ->
                            if (m.value.startsWith("http://") || m.value.startsWith("https://")) return@filter true
                            // a match next to an '@' in the same group belongs to an e-mail address
                            var i = m.range.first - 1
                            while (i >= r.first && this@text[i] !in urlGroupSeparators) {
                                if (this@text[i] == '@') return@filter false
                                i--
                            }
                            var j = m.range.last + 1
                            while (j <= r.last && this@text[j] !in urlGroupSeparators) {
                                if (this@text[j] == '@') return@filter false
                                j++
                            }
                            true
                        }
                    } else found
                }

                // runs of phone characters that contain at least one digit
                val phones = buildList {
                    var hasDigit = false
                    var start = -1
                    // Index length reads a '\n' sentinel, which closes a run that reaches the end
                    // of the text.
                    for (i in 0..this@text.length) {
                        val c = if (i < this@text.length) this@text[i] else '\n'
                        when (c) {
                            in '0'..'9', in 'A'..'Z', ' ', '(', ')', '+', '.', '-' -> {
                                if (start < 0) {
                                    start = i
                                    hasDigit = false
                                }
                                if (c in '0'..'9') hasDigit = true
                            }
                            else -> {
                                if (start >= 0 && hasDigit) add(start until i)
                                start = -1
                            }
                        }
                    }
                }.flatMap { r ->
                    this@text.mapTextRanges(r, phoneFinder)
                }

                // Emails come first, then URLs, then phones, so where matches overlap the email
                // match wins over a URL or phone match.
                val all = emails + urls + phones
                buildList {
                    all.forEachIndexed { index, m ->
                        // only the first match of a text or of an overlapping range is kept
                        val isFirst = all.subList(0, index).none { m2 ->
                            m2.value == m.value || (m2.range intersect m.range).isNotEmpty()
                        }
                        // A match equal to the whole text is dropped. One pair of enclosing
                        // parentheses is removed, so "(555)" becomes "555", while "(555) 123" is
                        // kept as is.
                        if (m.value != this@text && isFirst) {
                            var v = m.value
                            if (v.startsWith("(") && v.endsWith(")")) v = v.substring(1, v.length - 1)
                            add(v)
                        }
                    }
                }
            }
            13 -> with(p1 as CreationExtras) { FlowViewModel(createSavedStateHandle()) }
            14 -> with(p1 as ScaffoldEntry) {
                                                                           slideIn(tween(700))
                                                                       }
            15 -> with(p1 as ScaffoldEntry) {
                                                                     // The cast throws if the destination is not a
                                                                     // ComposeDestination. This case always returns null.
                                                                     val destination = entry().destination as ComposeDestination
                                                                     // walks the destination hierarchy; no transition is taken from it
                                                                     for (node in destination.hierarchy) {
                                                                         when (node) {
                                                                             is ComposeDestination -> Unit
                                                                             is ComposeDialogDestination -> Unit
                                                                             else -> Unit
                                                                         }
                                                                     }
                                                                     null
                                                                 }
            16 -> with(p1 as ScaffoldEntry) {
                                                                             slideOut(tween(700))
                                                                         }
            17 -> with(p1 as NavBackStackEntry) { savedState }
            // Draws a bar 3.dp wide and the full height of the draw area at the top-left origin.
            21 -> with(p1 as DrawScope) { drawRect(AppColors.purple, size = Size(with(this) { 3.dp.toPx() }, size.height)) }
            23 -> with(p1 as SemanticsPropertyReceiver) { invisibleToUser() }            else -> throw IllegalArgumentException("kind $caseId")
        }
    }
}
