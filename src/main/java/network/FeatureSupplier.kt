/*
 * Maps an integer kind to a value worked out on each invoke. The values are sign-in state, a
 * remote config string, kotlinx serializers for chat, dictionary, language and string lists,
 * device and locale details, or the result of opening a screen from the keyboard. Several kinds
 * share a result: 3, 14, 15 and 16 all give a string list serializer. Any kind outside 0 to 28
 * falls back to the default locale's country.
 */
package network

import actions.ActionSupplier
import app.analytics2.AnalyticsFacade
import android.os.Build
import android.os.SystemClock
import backup.model.DeletedWord
import chat.ChatMessage
import chat.ChatSession
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.dictionary.UserDictionaryWordSerializer
import app.backup.ImeUtils
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import app.pointers.LanguageTag
import java.util.Locale

/** Supplies one of several values, selected by [kind]. */
class FeatureSupplier(private val kind: Int) : () -> Any? {
    override operator fun invoke(): Any? = when (kind) {
    0 -> FirebaseAuth.getInstance().currentUser != null
    1 -> FirebaseRemoteConfig.getInstance().getString("api_end_points")
    2 -> PolymorphicSerializer(ChatMessage::class)
    3 -> ListSerializer(String.serializer())
    4 -> ListSerializer(ChatSession.serializer())
    5 -> ListSerializer(UserDictionaryWordSerializer)
    6 -> ListSerializer(DeletedWord.serializer())
    7 -> {
        // Logs the analytics event before opening the screen, then yields Unit instead of the
        // call's result.
        AnalyticsFacade.trackEvent("open_how_to_use_syrono", mapOf("source" to "keyboard"))
        ImeUtils.openMainActivity("how_to_use")
        Unit
    }
    8 -> ImeUtils.openLoginFromKeyboard()
    9 -> ImeUtils.openPlanSelection()
    10 -> ImeUtils.showDeviceLimitScreen()
    11 -> ImeUtils.openPlanSelection()
    12 -> ImeUtils.openLoginFromKeyboard()
    13 -> ImeUtils.showDeviceLimitScreen()
    14 -> ListSerializer(String.serializer())
    15 -> ListSerializer(String.serializer())
    16 -> ListSerializer(String.serializer())
    17 -> SystemClock.elapsedRealtime()
    18 -> ActionSupplier(13)
    19 -> Unit
    20 -> true
    // Unlike kind 0, any exception from FirebaseAuth gives false here instead of propagating.
    21 -> runCatching { FirebaseAuth.getInstance().currentUser != null }.getOrDefault(false)
    22 -> 247
    23 -> Build.MANUFACTURER
    24 -> Build.MODEL
    25 -> Build.VERSION.RELEASE
    // "und" is the tag toLanguageTag returns for an undetermined locale, and it is mapped to null
    // here.
    26 -> Locale.getDefault().toLanguageTag().let { if (it == "und") null else it }
    27 -> LanguageTag.serializer()
    28 -> ListSerializer(LanguageTag.serializer())
        else -> java.util.Locale.getDefault().country
    }
}
