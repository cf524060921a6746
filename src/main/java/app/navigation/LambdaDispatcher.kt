/*
 * Dispatches on a fixed integer kind to one small body applied to a single untyped argument. The
 * bodies cover navigation option setters, integer halving and quartering, string formatting, auth
 * and analytics hooks, and stroke-session checks. Bodies with side effects return Unit, a wrong
 * argument type fails at the cast with ClassCastException, and an unlisted kind throws
 * IllegalArgumentException.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.analytics2.AnalyticsFacade
import app.autocorrect.DictionaryBucket
import app.currency2.LocaleUtils
import app.handwriting.StrokeSession
import app.pointers.LanguageTagCompanion
import app.signin.AuthStateListenerAdapter
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile
import java.util.Locale

/**
 * Serves many single-argument lambdas from one class. caseIndex picks the body and p1 must match that
 * case's cast. (Kinds 7, 10, 15, 19, 23, 26, 27 and the Suggestion total for kinds past 28 are in
 * LambdaDispatcherLeftovers.kt, out of the build.)
 */
class LambdaDispatcher(private val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> return DatastoreLoadGuard3.lostKeyPriority(p1 as String)
            1 -> return p1 as String
            // Kind 2 sets launchSingleTop so that navigating to the destination already on top
            // does not stack a second copy.
            2 -> {
                val options = p1 as NavOptionsBuilder
                options.launchSingleTop = true
                return Unit
            }

            // Kinds 3 and 4 are identical: inclusive makes the popUpTo destination itself be
            // popped as well.
            3 -> {
                val popUpTo = p1 as PopUpToBuilder
                popUpTo.inclusive = true
                return Unit
            }

            4 -> {
                val popUpTo = p1 as PopUpToBuilder
                popUpTo.inclusive = true
                return Unit
            }

            // Integer division truncates toward zero before the negation, so 7 gives -3 and -7
            // gives 3.
            5 -> return (-(p1 as Int / 2))
            6 -> {
                val profile = p1 as GrammarProfile
                return profile.id
            }

            // This also truncates: 10 gives 2 and -10 gives -2.
            8 -> return (p1 as Int / 4)
            9 -> return (p1 as Int / 2)

            11 -> {
                val activity = p1 as android.app.Activity
                return activity.javaClass.name
            }

            12 -> {
                val s = p1 as String
                return Unit
            }

            13 -> {
                val value = p1 as Float
                return Unit
            }

            14 -> {
                val params = p1 as Map<String, Any>
                AnalyticsFacade.trackEvent("auth_signed_out_detected", params)
                return Unit
            }

            // Each call registers a new adapter on the default FirebaseAuth instance. Nothing here
            // removes it, so invoking this twice leaves two listeners.
            16 -> {
                val listener = p1 as () -> Unit
                com.google.firebase.auth.FirebaseAuth.getInstance()
                    .addAuthStateListener(AuthStateListenerAdapter(listener, 0)); return Unit
            }

            17 -> {
                val entry = p1 as Map.Entry<String, String>
                // Builds one key=value pair with both the key and the value percent-encoded.
                return DictionaryBucket.percentEncode(entry.key, false) + "=" +
                    DictionaryBucket.percentEncode(entry.value, false)
            }

            // Masking with 0xFF maps the signed byte to 0..255, so -1 prints as "ff". The %02x
            // format pads small values, so 10 prints as "0a".
            18 -> return String.format(Locale.ROOT, "%02x", (p1 as Byte).toInt() and 0xFF)

            // Kinds 20 to 22 and 24 return true only while the stroke session is not recognizing.
            20 -> return !(p1 as StrokeSession).isRecognizing()
            21 -> return !(p1 as StrokeSession).isRecognizing()
            22 -> return !(p1 as StrokeSession).isRecognizing()

            24 -> return !(p1 as StrokeSession).isRecognizing()
            25 -> return LocaleUtils.canonicalLocale(p1 as LanguageTagCompanion)
            28 -> {
                p1 as String
                return "?"
            }

            else -> throw IllegalArgumentException("kind $caseIndex")

        }
    }
}
