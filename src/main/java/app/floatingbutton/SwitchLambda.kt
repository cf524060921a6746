/*
 * Collects many small stateless lambdas behind one integer kind. Each casts its argument to the
 * receiver it needs and returns Unit, a mapped value or a newly built object. They cover animation
 * keyframes, navigation pop and restore options, destination walking, layer and semantics tweaks,
 * label formatting, an auth listener and suggestion state resets. Any unlisted kind falls into the
 * last branch, which treats the argument as a VoiceLanguageEntry.
 */
package app.floatingbutton

import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.invisibleToUser
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavDestination
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.currency2.CurrencyOption
import app.currency2.LanguageGroup
import app.currency2.LanguagePresets
import app.navstate.SavedStateViewModel
import app.nextsentence.SuggestionState
import app.prefs.VoiceLanguageEntry
import app.signin.AuthStateListenerAdapter
import com.google.firebase.auth.FirebaseAuth
import java.util.Locale

@OptIn(ExperimentalComposeUiApi::class)
class SwitchLambda(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Holds 0 until 572 ms, then ramps to 1 by 988 ms and stays there to the 2600 ms end. One
        // cycle therefore spends about 416 ms rising.
        0 -> { val keyframes = p1 as KeyframesSpec.KeyframesSpecConfig<Float>; with(keyframes) { durationMillis = 2600; 0f at 0; 0f at 572; 1f at 988; 1f at 2600 }; Unit }
        1 -> { val popUpTo = p1 as PopUpToBuilder; popUpTo.inclusive = true; Unit }
        2 -> { val popUpTo = p1 as PopUpToBuilder; popUpTo.inclusive = true; Unit }
        3 -> SavedStateViewModel((p1 as CreationExtras).createSavedStateHandle())
        4 -> { val it = p1 as NavDestination; it.id }
        5 -> { val navOptions = p1 as NavOptionsBuilder; navOptions.restoreState = true; Unit }
        // Walks up to the parent graph only while this destination is the graph's start destination
        6, 7 -> { val destination = p1 as NavDestination; val parent = destination.parent
                if (parent == null || parent.startDestinationId != destination.id) null else parent }
        8 -> { val popUpTo = p1 as PopUpToBuilder; popUpTo.inclusive = true; Unit }
        9 -> { val graphicsLayer = p1 as GraphicsLayerScope; graphicsLayer.clip = true; Unit }
        11 -> { val semantics = p1 as SemanticsPropertyReceiver; semantics.invisibleToUser(); Unit }
        12 -> (p1 as Float).toString()
        13 -> (p1 as CurrencyOption).getName().toString()
        // Lowercasing with the root locale keeps the result independent of the device language.
        14 -> (p1 as CurrencyOption).getLabel().lowercase(Locale.ROOT)
        18 -> (p1 as LanguageGroup).primaryLocale()
        19 -> (p1 as LanguagePresets).flagLocale
        20 -> { p1 as SemanticsPropertyReceiver; Unit }
        21 -> { p1 as Long; Unit }
        22 -> (p1 as Float).toString()
        23 -> { val it = p1 as String; it }
        // Makes a blink: full value for the first half second, a drop to 0 at 500 ms, then held
        // there until 999 ms, all with linear easing.
        24 -> { val keyframes = p1 as KeyframesSpec.KeyframesSpecConfig<Float>;
                with(keyframes) {
                    durationMillis = 1000
                    1f at 0 using LinearEasing
                    1f at 499 using LinearEasing
                    0f at 500 using LinearEasing
                    0f at 999 using LinearEasing
                }
                Unit }
        25 -> { val update = p1 as (String) -> Unit;
                // Each call wraps the callback in a fresh adapter and registers it with the shared
                // FirebaseAuth instance; no handle to it is returned here.
                val authStateListener = AuthStateListenerAdapter(update, 1);
                FirebaseAuth.getInstance().addAuthStateListener(authStateListener)
                Unit }
        26 -> (p1 as SuggestionState).empty()
        // Keeps every other field of the state and clears only the typed input.
        27 -> (p1 as SuggestionState).copy(userInput = "")
        28 -> { p1 as KeyboardActionScope; Unit }
        else -> { val it = p1 as VoiceLanguageEntry; it.keyPath }
    }
}
