/*
 * Turns an integer kind into a value through one zero-argument function object, so a single class
 * can serve as many initializers or callbacks. Depending on the kind, it builds Compose state
 * holders or serializers, logs an analytics event, or hides the keyboard switcher and returns
 * Unit. Unmatched kinds return a time reading.
 */
package app.settings.defaults

import androidx.compose.runtime.mutableStateOf
import app.analytics2.AnalyticsFacade
import app.backup.ImeUtils
import app.currency.CharacterKey
import app.keyboard.switcher.KeyboardSwitcher
import app.quickactions.ActionNode
import app.quickactions.ActionNodeSerializer
import app.quickactions.QuickAction
import app.quickactions.TextNode
import app.quickactions.TextNodeSerializer
import app.romaji.AppenderRule
import app.romaji.BengaliChars
import app.romaji.DevanagariChars
import app.romaji.GujaratiChars
import app.romaji.GurmukhiChars
import com.google.firebase.auth.FirebaseAuth

/**
 * The branch runs again on every invoke call, so mutableStateOf kinds return a new holder each
 * time and event kinds log again.
 */
class DefaultValueProvider(
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> yc.d_2(yc.e0_2)
        1 -> mutableStateOf("")
        2 -> Unit
        3 -> mutableStateOf<Double?>(null)
        4 -> mutableStateOf<Float?>(null)
        5 -> mutableStateOf("")
        6 -> mutableStateOf(false)
        7 -> {
            AnalyticsFacade.trackEvent("view_media_settings", null)
            Unit
        }
        // Any exception from FirebaseAuth is caught and reported as false, the same as having no
        // signed-in user.
        8 -> runCatching { FirebaseAuth.getInstance().currentUser != null }.getOrDefault(false)
        9 -> mutableStateOf(false)
        10 -> mutableStateOf(false)
        11 -> mutableStateOf(false)
        12 -> {
            AnalyticsFacade.trackEvent("view_typing_settings", null)
            Unit
        }
        13 -> mutableStateOf(false)
        14 -> {
            AnalyticsFacade.trackEvent("view_voice_typing_settings", null)
            Unit
        }
        // ActionNode and TextNode are listed in the same order as ActionNodeSerializer and
        // TextNodeSerializer.
        15 -> uc.e_2(
            QuickAction::class,
            arrayOf(ActionNode::class, TextNode::class),
            arrayOf(ActionNodeSerializer, TextNodeSerializer),
            emptyArray()
        )
        16 -> uc.b_2(CharacterKey::class, emptyArray())
        17 -> QuickAction.serializer()
        18 -> yc.d_2(QuickAction.serializer())
        19 -> yc.d_2(QuickAction.serializer())
        20 -> {
            AnalyticsFacade.trackEvent("viewed_notes", null)
            Unit
        }
        21 -> {
            KeyboardSwitcher.hide()
            Unit
        }
        22 -> {
            AnalyticsFacade.trackEvent("keyboard_switcher_add_languages", null)
            KeyboardSwitcher.hide()
            ImeUtils.openMainActivity("settings/localization")
            Unit
        }
        23 -> {
            KeyboardSwitcher.hide()
            Unit
        }
        // Kinds 24 to 28 share one shape: a string name, an object, and an empty array.
        24 -> yc.w_2(
            "appender",
            AppenderRule,
            emptyArray()
        )
        25 -> yc.w_2(
            "bengali-vowel-signs",
            BengaliChars,
            emptyArray()
        )
        26 -> yc.w_2(
            "devanagari-vowel-signs",
            DevanagariChars,
            emptyArray()
        )
        27 -> yc.w_2(
            "gujarati-vowel-signs",
            GujaratiChars,
            emptyArray()
        )
        28 -> yc.w_2(
            "gurmukhi-vowel-signs",
            GurmukhiChars,
            emptyArray()
        )
        else -> {
            // This branch handles every other kind, including negative ones. Dividing nanoTime by
            // 1,000,000 gives milliseconds, so 5,000,000,000 ns becomes 5000L. The result is a
            // monotonic reading, not wall-clock time.
            System.nanoTime() / 1000000
        }
    }
}
