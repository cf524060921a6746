package app.navigation

import androidx.compose.runtime.DisposableEffectScope
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.analytics2.AnalyticsFacade
import app.autocorrect.DictionaryBucket
import app.cache.Suggestion
import app.currency2.LocaleUtils
import app.handwriting.Failure
import app.handwriting.HandwritingSession
import app.handwriting.StrokeSession
import app.keyboard.textkey.KeyEntry
import app.pointers.LanguageTagCompanion
import app.signin.AuthStateListenerAdapter
import app.signin.EmailAuthDialog
import app.signin.GuardedRunnable
import app.spelling.WordCandidate
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile
import ime.RemoteModelHandle
import java.util.Locale

/**
 * Kinds 7, 10, 15, 19, 23, 26, 27 and the else branch (a Suggestion's total) of [LambdaDispatcher] as the first commit
 * had them, moved here unchanged: nothing in the tree builds these kinds (it builds 3, 4, 5 and 6), and they are
 * written on names that stand nowhere in the tree or not in this form (EmailAuthDialog, GuardedRunnable,
 * RemoteModelHandle, B.E0_2, HandwritingSession.rerunPreview, Failure(message, category, isAuthError),
 * Suggestion.getTotal). This file stays out of the build.
 */
class LambdaDispatcherLeftovers(private val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            7 -> {
                p1 as DisposableEffectScope
                return B.E0_2(1)
            }

            10 -> {
                val dialog = p1 as EmailAuthDialog
                return Unit
            }

            15 -> {
                val action = p1 as () -> Unit
                // Posts the action to the main looper after 1.5 seconds, wrapped in
                // GuardedRunnable.
                android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(GuardedRunnable(1, action), 1500L)
                return Unit
            }

            19 -> {
                val e = p1 as Exception
                val code = (e as? com.google.mlkit.common.MlKitException)?.errorCode

                // Falls back to the class name when the exception carries no message.
                val msg = e.message ?: e.javaClass.simpleName

                // An MlKitException is categorized by its error code, and code 5 alone is flagged
                // as an auth error. Other exceptions are categorized by class name.
                return Failure(
                    message = msg,
                    category = if (code != null) "mlkit_${code}" else e.javaClass.simpleName,
                    isAuthError = code == 5
                )
            }

            23 -> {
                val e = p1 as Throwable
                HandwritingSession.rerunPreview()
                return Unit
            }

            26 -> return (p1 as WordCandidate).handle() is RemoteModelHandle

            27 -> return (p1 as KeyEntry).data().value()

            else -> return (p1 as Suggestion).getTotal()
        }
    }
}
