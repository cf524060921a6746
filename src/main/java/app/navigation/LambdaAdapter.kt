/*
 * Packs many small callbacks into one function type. The integer kind, fixed at construction,
 * selects a branch in invoke, and captured holds the state that branch reads or changes. Each call
 * passes a single input. Branches that only cause a side effect return Unit.
 */
package app.navigation

import android.app.Activity
import android.os.Bundle
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import app.ui2.AppHelpers
import androidx.lifecycle.SavedStateHandle
import app.correction.PackLexicon
import app.currency.TimestampHolder
import app.dictionary3.PredictionSuggestionProvider
import app.pointers.LanguageTagCompanion
import app.signin2.ActivityDisposable
import app.subscription.OfferManager
import kotlin.jvm.internal.Ref
import onboarding.ErrorCallback
import survey.Question

/**
 * One function object whose behaviour is picked by kind. Each branch casts captured and input to
 * the types that kind expects, so a mismatched pair fails with a ClassCastException. (Kinds that nothing builds
 * are in LambdaAdapterLeftovers.kt, out of the build.)
 */
class LambdaAdapter(
    @JvmField val captured: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    /**
     * Every branch returns or throws on its own, so the order of the kinds has no effect.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            28 -> {
                val key = input as String
                val question = captured as Question
                // If no option has this key, the raw key is returned. For example, key "b" with no
                // matching option gives "b".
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
            17 -> { (captured as ErrorCallback).invoke(); return Unit }
            25 -> return ActivityDisposable(captured as Activity)
            11 -> {
                val key = input as String
                // The element is read from the ref on every call, so a later reassignment of the
                // ref is seen. A null bundle counts as missing every key.
                val bundle = (captured as Ref.ObjectRef<*>).element as Bundle?
                return bundle == null || !bundle.containsKey(key)
            }
            7 -> {
                // This is the window position of the layout's origin. Both floats are packed into
                // one timestamp value.
                val position = (input as LayoutCoordinates).localToWindow(Offset.Zero)
                (captured as TimestampHolder).setTimestamp(AppHelpers.packFloats(position.x, position.y))
                return Unit
            }
            26 -> {
                // The pref is cleared only when input is true and the user is not eligible. Any
                // other combination leaves it unchanged.
                if ((input as Boolean) && !(captured as OfferManager).isPremiumOfferEligible()) {
                    (captured as OfferManager).setOfferShownPref(false)
                }
                return Unit
            }
            10 -> {
                // A map that contains itself is printed without recursing
                val entry = input as Map.Entry<*, *>
                val self = captured as AbstractMap<*, *>
                // The checks use identity (===), so an equal but separate map is still printed in
                // full.
                val k = if (entry.key === self) "(this Map)" else entry.key
                val v = if (entry.value === self) "(this Map)" else entry.value
                return buildString { append(k).append('=').append(v) }
            }
            20 -> return (captured as PackLexicon).wordIdAtNode(input as Int)
            6 -> {
                val raw = input as String
                // A null captured value falls back to the default scope's locale.
                val scope = captured as LanguageTagCompanion? ?: LanguageTagCompanion.default()
                return when {
                    // In Dutch, the "ij" digraph is capitalised as a pair, so "ijs" becomes "IJs".
                    // The length check keeps raw[1] in range.
                    scope.locale.language == "nl" && raw.length >= 2 && raw[0] == 'i' && raw[1] == 'j' ->
                        "IJ" + raw.substring(2)
                    raw.isEmpty() -> raw
                    else -> {
                        // Only a lowercase first letter is changed, using the locale. For example,
                        // "abc" becomes "Abc", while "1x" stays "1x".
                        val head = if (raw[0].isLowerCase()) AppHelpers.capitalizeChar(raw[0], scope.locale) else raw[0].toString()
                        buildString { append(head); append(raw.substring(1)) }
                    }
                }
            }
            // A collection that contains itself is printed without recursing
            9 -> return if (input === captured as AbstractCollection<*>) "(this Collection)" else input.toString()
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
