/*
 * One function class that serves as many different callbacks, with the integer branch choosing
 * what invoke does to the two injected MutableState holders. Each branch casts the argument and
 * the holders' contents to the types it expects, so branch number, states and argument must be
 * paired consistently; a mismatched argument cast throws ClassCastException. Most branches write
 * state and return Unit, but branch 3 returns a looked-up pack state and branch 10 returns true.
 */
package app.dictionary.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.analytics2.AnalyticsFacade
import app.lanvilia.ReplyList
import app.lanvilia.ReplyTone
import app.langpack.PackState
import app.langpack.PackDownloadStatus
import app.spelling.PackManager
import app.paywall.EmailSentState
import app.paywall.FailedState
import app.paywall.NoEmailState
import app.paywall.RateLimitedState
import app.signin.FailedOutcome
import app.signin.NoEmailOutcome
import app.signin.RateLimitedOutcome
import app.signin.SentOutcome
import app.signin.SignInOutcome
import app.subtype.Subtype

/**
 * The holders mean different things per branch: queryState holds a string, text field value, pack
 * map, flag, callback or tone, and resultsState a list, flag, tag set, sign-in state, callback or
 * reply list.
 */
class DictionaryStateHandler(
    private val queryState: MutableState<*>,
    private val resultsState: MutableState<*>,
    private val branch: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (branch) {
            0 -> {
                val query = value as String
                (queryState as MutableState<Any?>).value = query
                // Empty queries are not reported, and has_results reads the list resultsState
                // holds at the moment of the call.
                if (query.isNotEmpty()) {
                    AnalyticsFacade.trackEvent(
                        "dictionary_search_query_changed",
                        mapOf(
                            "query_length" to query.length,
                            "has_results" to (resultsState.value as List<*>).isNotEmpty(),
                        ),
                    )
                }
                return Unit
            }
            1 -> {
                (queryState as MutableState<Any?>)
                    .also {
                        // Only a change of text clears the flag; a value differing only in
                        // selection or composition keeps it, though it is still stored below.
                        if ((value as TextFieldValue).text != (it.value as TextFieldValue).text) {
                            (resultsState as MutableState<Any?>).value = false
                        }
                        it.value = value
                    }
                return Unit
            }
            2 -> {
                (queryState as MutableState<Any?>)
                    .also {
                        if ((value as TextFieldValue).text != (it.value as TextFieldValue).text) {
                            (resultsState as MutableState<Any?>).value = false
                        }
                        it.value = value
                    }
                return Unit
            }
            3 -> {
                val langTag = (value as Subtype).primaryLocale.toTag('-')
                val packState = PackManager.findStateForLanguage(langTag, queryState.value as Map<String, PackState>)
                val isInFailedSet = langTag in (resultsState.value as Set<String>)
                // A NO_PACK result is turned into null only when the tag is also in the set held
                // by resultsState; any other status, or a tag outside that set, returns the found
                // state as is.
                return if (packState?.status == PackDownloadStatus.NO_PACK && isInFailedSet) null else packState
            }
            4 -> {
                (resultsState as MutableState<Any?>).value = false
                (queryState as MutableState<Any?>).value = value as String
                return Unit
            }
            // The query-side flag becomes true whatever the incoming boolean is, and that boolean
            // goes to resultsState.
            5 -> {
                (queryState as MutableState<Any?>).value = true
                (resultsState as MutableState<Any?>).value = value as Boolean
                return Unit
            }
            6 ->
                (resultsState as MutableState<Any?>)
                    .let {
                        it.value =
                            when (val outcome = value as SignInOutcome) {
                                is SentOutcome -> EmailSentState(outcome.email)
                                RateLimitedOutcome -> RateLimitedState
                                // Only the no-email outcome also sets the flag in queryState;
                                // other outcomes leave it unchanged.
                                NoEmailOutcome -> {
                                    (queryState as MutableState<Any?>).value = true
                                    NoEmailState
                                }
                                FailedOutcome -> FailedState
                            }
                        return Unit
                    }
            // Branches 7, 8 and 9 behave the same: store the string and clear resultsState to
            // null.
            7 -> {
                (queryState as MutableState<Any?>).let {
                    it.value = value as String
                    (resultsState as MutableState<Any?>).value = null
                    return Unit
                }
            }
            8 -> {
                (queryState as MutableState<Any?>).value = value as String
                (resultsState as MutableState<Any?>).value = null
                return Unit
            }
            9 -> {
                (queryState as MutableState<Any?>).value = value as String
                (resultsState as MutableState<Any?>).value = null
                return Unit
            }
            // Clamps before calling the stored callback, e.g. 1.3 becomes 1.0 and -0.2 becomes
            // 0.0; the second stored callback then runs with no argument.
            10 -> {
                (queryState.value as (Float) -> Unit).invoke((value as Float).coerceIn(0.0f, 1.0f))
                (resultsState.value as () -> Unit).invoke()
                return true
            }
            else ->
                (queryState as MutableState<Any?>).let {
                    value as ReplyTone
                    // Identity comparison: resending the tone already held changes nothing and
                    // skips the reply list update, and a null reply list is skipped too.
                    if (it.value !== value) {
                        it.value = value
                        (resultsState.value as ReplyList?)?.updateTone(value)
                    }
                    return Unit
                }
        }
    }
}
