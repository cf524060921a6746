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
import app.nav.BackStackEntry
import app.nav.NavController
import app.nav.NavOptions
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
 * One function object whose behaviour is picked by kind. Each branch casts captured and input to
 * the types that kind expects, so a mismatched pair fails with a ClassCastException.
 */
class LambdaAdapter(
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
                val entry = input as BackStackEntry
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
            28 -> {
                val key = input as String
                val question = captured as Question
                val selected = question.options.find { it.key == key }
                return selected?.label ?: key
            }
            19 -> {
                (captured as ArrayList<String>).add(input as String)
                return Unit
            }
            13 -> return (captured as PredictionSuggestionProvider).isPredictableWord(input as String)
            2 -> {
                (captured as SavedStateHandle).set("google_sign_in_pending", input as String?)
                return Unit
            }
            18 -> {
                (captured as NextSentenceSuggester).onAccountChanged(input as String?)
                return Unit
            }
            17 -> { (captured as ErrorCallback).invoke(); return Unit }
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
            25 -> return ActivityDisposable(captured as Activity)
            11 -> {
                val key = input as String
                // The ref's element is read on each call, so a bundle assigned after creation is
                // seen. A null bundle lets every key through.
                val bundle = (captured as Ref.ObjectRef<*>).element as Bundle?
                return bundle == null || !bundle.containsKey(key)
            }
            1 -> {
                (captured as PointerTracker).setCoordinates(input as PointerInput)
                return Unit
            }
            7 -> {
                (captured as TimestampHolder).setTimestamp((input as PointerInput).valueOr(0L))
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
            26 -> {
                // The pref is reset only when input is true and the offer is not eligible.
                if ((input as Boolean) && !(captured as OfferManager).isPremiumOfferEligible()) {
                    (captured as OfferManager).setOfferShownPref(false)
                }
                return Unit
            }
            0 -> {
                val key = input as String
                // Null when there is no entry or the key has no string value.
                val serialized = (captured as BackStackEntry?)?.state?.copyArguments()
                return serialized?.getString(key)
            }
            10 -> {
                // A map that contains itself is printed without recursing
                val entry = input as Map.Entry<*, *>
                val self = captured as AbstractMap<*, *>
                val k = if (entry.key === self) "(this Map)" else entry.key
                val v = if (entry.value === self) "(this Map)" else entry.value
                return buildString { append(k).append('=').append(v) }
            }
            20 -> return (captured as PackLexicon).wordIdAt(input as Int)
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
            6 -> {
                val raw = input as String
                // A null captured value falls back to the default tag.
                val scope = captured as LanguageTagCompanion? ?: LanguageTagCompanion.defaultTag()
                return when {
                    // Dutch "ij" is capitalised as one letter, so "ijs" becomes "IJs".
                    scope.locale().language == "nl" && raw.length >= 2 && raw[0] == 'i' && raw[1] == 'j' ->
                        "IJ" + raw.substring(2)
                    raw.isEmpty() -> raw
                    else -> {
                        // Only the first character changes: "hello" gives "Hello", and "Hello"
                        // stays as it is.
                        val head = if (raw[0].isLowerCase()) raw[0].capitalizeChar(scope.locale()) else raw[0].toString()
                        buildString { append(head); append(raw.substring(1)) }
                    }
                }
            }
            24 -> return FirebaseSessionsComponent.MainModule.Companion
                .d(captured as SessionDataSerializer, input as CorruptionException)
            27 -> return (captured as fc.l).b(input as Int)
            4 -> return captured as ConverterSerializer
            // A collection that contains itself is printed without recursing
            9 -> return if (input === captured as AbstractCollection<*>) "(this Collection)" else input.toString()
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
