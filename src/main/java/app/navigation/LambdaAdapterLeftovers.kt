package app.navigation

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Bundle
import androidx.compose.ui.unit.IntOffset
import androidx.datastore.core.CorruptionException
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsFacade
import app.converter.ConverterSerializer
import app.correction.PackLexicon
import app.currency.KeyboardKey
import app.currency.KeyboardMode
import app.currency.TimestampHolder
import app.currency2.CurrencyOption
import app.dictionary2.GboardImportViewModel
import app.dictionary3.PredictionSuggestionProvider
import app.floating.dock.PointerTracker
import app.geometry.swapFloatPairBits
import app.ime.suggest.PressWindow
import app.input.PointerInput
import app.keyboard.KeyType
import app.keyboard.textkey.KeyBoundsTracker
import app.keyboard.textkey.KeyEntry
import app.keyboard.textkey.KeyboardState
import app.math.clamp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import app.nextsentence.NextSentenceSuggester
import app.pointers.LanguageTagCompanion
import app.settings.defaults.LayoutState
import app.settings.defaults.ViewportState
import app.signin.AuthRepository
import app.signin2.ActivityDisposable
import app.subscription.OfferManager
import app.subtype.Subtype
import app.text.capitalizeChar
import app.voice.VoiceRecordingViewModel
import app.voice.VoiceViewModelDisposable
import com.google.firebase.auth.AuthResult
import com.google.firebase.sessions.FirebaseSessionsComponent
import com.google.firebase.sessions.SessionDataSerializer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import onboarding.ErrorCallback
import survey.Question

/**
 * Kinds 0, 1, 3, 4, 5, 8, 12, 14, 15, 16, 18, 21, 22, 23, 24, 27 and the else branch (the voice view model
 * attach) of [LambdaAdapter] (and its kind-12 constructor) as
 * the first commit had them, moved here unchanged: nothing in the tree builds these kinds (the tree builds 6, 7, 20
 * and 26), and they are written on names that stand nowhere in the tree or not in this form (app.nav.*, app.input
 * .PointerInput, KeyboardKey, ViewportState/LayoutState, firebase-sessions' FirebaseSessionsComponent, fc.l,
 * ConverterSerializer, the Gboard import view model's isImporting()/readGboardFile ...). Navigation-library and
 * stdlib lambdas among them are library code R8 merged in. This file stays out of the build.
 */
class LambdaAdapterLeftovers(
    @JvmField val captured: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    /**
     * Always builds kind 12; options is not kept.
     */
    constructor(controller: NavController, options: NavOptions?) : this(controller, 12)

    override fun invoke(input: Any?): Any? {
        when (kind) {
            // Returns the entry itself when the resolved destination equals its own, and null when
            // either lookup fails. Otherwise it navigates to the resolved target with re-resolved
            // arguments.
            12 -> {
                val entry = input as NavBackStackEntry
                val dest = entry.destination ?: return null
                entry.state.copyArguments()
                val controller = captured as NavController
                val target = controller.findDestination(dest) ?: return null
                if (target == dest) return entry
                val resolved = target.resolveArguments(entry.state.copyArguments())
                return controller.navigatorProvider().navigate(target, resolved)
            }
            14 -> {
                // Truncate the float offset to whole pixels
                val offset = (captured as ViewportState).current()
                // Truncation rounds toward zero, so (3.9, -1.7) gives (3, -1).
                return IntOffset(offset.x.toInt(), offset.y.toInt())
            }
            15 -> {
                // Truncate the float offset to whole pixels
                val offset = (captured as LayoutState).offset()
                return IntOffset(offset.x.toInt(), offset.y.toInt())
            }
            16 -> return (input as CurrencyOption).name != (captured as Subtype).currencySet
            18 -> {
                (captured as NextSentenceSuggester).onAccountChanged(input as String?)
                return Unit
            }
            3 -> {
                (captured as AuthRepository).syncLinkedUser(input as AuthResult)
                return Unit
            }
            22 -> {
                // Keeps printable keys, except on numeric and phone layouts
                val key = input as KeyboardKey
                // Keys that are not KeyEntry are always kept.
                if (key !is KeyEntry) return true
                val code = key.data().code
                val type = key.data().type
                val state = captured as KeyboardState
                // NUMERIC_ADVANCED counts as numeric only for keys whose type is NUMERIC.
                val isNumericLayout = state.mode() == KeyboardMode.NUMERIC ||
                    state.mode() == KeyboardMode.PHONE ||
                    state.mode() == KeyboardMode.PHONE2 ||
                    (state.mode() == KeyboardMode.NUMERIC_ADVANCED && type == KeyType.NUMERIC)
                // code > 32 drops space, control codes and every negative code, not just -902.
                return code > 32 && code != -902 && code != 12288 && !isNumericLayout
            }
            1 -> {
                (captured as PointerTracker).setCoordinates(input as PointerInput)
                return Unit
            }
            21 -> {
                (captured as PressWindow).setOriginInWindow((input as PointerInput).valueOr(0L))
                return Unit
            }
            23 -> {
                val coords = input as PointerInput
                // The two float halves of the size are swapped before being stored as the packed
                // position.
                val swizzled = coords.size().swapFloatPairBits()
                val tracker = captured as KeyBoundsTracker
                tracker.setPackedPosition(swizzled)
                tracker.setTimestamp(coords.valueOr(0L))
                return Unit
            }
            0 -> {
                val key = input as String
                // Null when there is no entry or the key has no string value.
                val serialized = (captured as NavBackStackEntry?)?.state?.copyArguments()
                return serialized?.getString(key)
            }
            // Expects "a|b|count". Input with any other field count, such as an empty string or an
            // extra '|', or with a non-integer count, is skipped. "x|y|0" stores 1, "x|y|20000"
            // stores 9999, and a repeated a|b pair overwrites the earlier value.
            5 -> {
                val encoded = input as String
                val parts = encoded.split('|')
                if (parts.size == 3) {
                    val count = parts[2].toIntOrNull()
                    if (count != null) {
                        val buckets = captured as HashMap<Any?, Any?>
                        val shelf = buckets.getOrPut(parts[0]) { HashMap<Any?, Any?>() } as MutableMap<Any?, Any?>
                        shelf[parts[1]] = count.clamp(1, 9999)
                    }
                }
                return Unit
            }
            24 -> return FirebaseSessionsComponent.MainModule.Companion
                .d(captured as SessionDataSerializer, input as CorruptionException)
            27 -> return (captured as fc.l).b(input as Int)
            4 -> return captured as ConverterSerializer
            8 -> {
                val uri = input as Uri?
                if (uri == null) {
                    AnalyticsFacade.trackEvent("gboard_import_picker_cancelled", emptyMap())
                } else {
                    val model = captured as GboardImportViewModel
                    // Ignores a pick while an import runs or after one has finished.
                    if (!model.isImporting() && !model.isCompleted()) {
                        val application = model.getApplication<Application>()
                        // The flag is set before launching, so a second pick arriving before the
                        // coroutine starts is ignored.
                        model.setImporting(true)
                        model.viewModelScope.launch { model.readGboardFile(application, uri) }
                    }
                }
                return Unit
            }
            else -> {
                val model = captured as VoiceRecordingViewModel
                model.onUiAttached()
                return VoiceViewModelDisposable(model)
            }
        }
    }
}
