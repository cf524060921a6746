/*
 * Maps an integer kind to one of many small one-argument callbacks: JSON builder setup, value
 * conversions, accessibility window reads, regex building and hex formatting. Each kind casts its
 * argument to the type it expects, so any other argument fails with a ClassCastException. Kinds 6
 * and 8 install serializers modules whose fallback deserializers are ConfigAction instances of
 * kinds 7, 9 and 10. Kind 23 uses kind 25 as its join transform, so those kinds must keep their
 * present meaning.
 */
package app.guide

import android.view.MotionEvent
import android.view.accessibility.AccessibilityWindowInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.navigation.PopUpToBuilder
import app.analytics2.AnalyticsFacade
import app.extension.ChatPromptEntry
import androidx.compose.ui.unit.Dp
import java.util.Arrays
import java.util.regex.Pattern
import app.currency.CharacterKey
import app.currency.KeyDataProvider
import app.currency.ShiftStateSelector
import com.syrono.ai.keyboard.ime.text.keyboard.TextKeyData
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import app.lanvilia.PendingSend
import app.romaji.AppenderRule
import app.romaji.BengaliChars
import app.romaji.DevanagariChars
import app.romaji.GujaratiChars
import app.romaji.GurmukhiChars
import app.romaji.JavaneseScriptRule
import app.romaji.KannadaChars
import app.romaji.MalayalamAlphabeticRule
import app.romaji.RomajiKanaConverter
import app.romaji.ScriptRule
import app.romaji.TamilAlphabeticRule
import app.romaji.TamilPhoneticRule
import androidx.compose.ui.state.ToggleableState
import com.syrono.ai.keyboard.lib.snygg.SnyggRule
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.geometry.Offset

class ConfigAction(val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (kind) {
        // Makes the popUpTo destination itself be removed as well.
        0 -> {
            (value as PopUpToBuilder).inclusive = true
            Unit
        }
        1 -> Dp(value as Float)
        // Rebuilds a TextFieldValue from the saved form made by Compose's built-in saver; a null
        // value throws at the !! cast.
        2 -> with(TextFieldValue.Saver) { restore(value!!) } as TextFieldValue
        3 -> ToggleableState(value as Boolean)
        4 -> {
            val builder = value as JsonBuilder
            builder.ignoreUnknownKeys = true
            Unit
        }
        5 -> {
            val text = value as String
            // A parsing failure becomes null instead of an exception.
            runCatching { ChatPromptEntry.from(text) }.getOrNull()
        }
        6 -> {
            val builder = value as JsonBuilder
            // Polymorphic JSON carries the subtype name under the key "$" instead of the default
            // "type", so data written with this setting must be read with it.
            builder.classDiscriminator = "\$"
            builder.ignoreUnknownKeys = true
            builder.isLenient = true
            builder.prettyPrint = true
            builder.prettyPrintIndent = "  "
            // Properties still at their default values are left out of the output.
            builder.encodeDefaults = false
            builder.serializersModule = SerializersModule {
                polymorphic(ScriptRule::class) {
                    // Object rules register the serializer of their INSTANCE, cast to the concrete
                    // type that subclass needs.
                    subclass(AppenderRule::class, AppenderRule.INSTANCE.serializer() as KSerializer<AppenderRule>)
                    subclass(RomajiKanaConverter::class, RomajiKanaConverter.serializer())
                    subclass(JavaneseScriptRule::class, JavaneseScriptRule.INSTANCE.serializer() as KSerializer<JavaneseScriptRule>)
                    subclass(DevanagariChars::class, DevanagariChars.serializer())
                    subclass(BengaliChars::class, BengaliChars.serializer())
                    subclass(GujaratiChars::class, GujaratiChars.serializer())
                    subclass(KannadaChars::class, KannadaChars.serializer())
                    subclass(GurmukhiChars::class, GurmukhiChars.serializer())
                    subclass(TamilAlphabeticRule::class, TamilAlphabeticRule.INSTANCE.serializer() as KSerializer<TamilAlphabeticRule>)
                    subclass(MalayalamAlphabeticRule::class, MalayalamAlphabeticRule.INSTANCE.serializer() as KSerializer<MalayalamAlphabeticRule>)
                    subclass(TamilPhoneticRule::class, TamilPhoneticRule.INSTANCE.serializer() as KSerializer<TamilPhoneticRule>)
                    // Any discriminator that no subclass matches, including a missing one, is
                    // decoded through kind 7.
                    defaultDeserializer(ConfigAction(7) as (String?) -> DeserializationStrategy<ScriptRule>?)
                }
            }
            Unit
        }
        7 -> {
            // The class name is only cast, never inspected, so every unmatched name decodes as
            // AppenderRule.
            value as String?
            AppenderRule.INSTANCE.serializer()
        }
        8 -> {
            val builder = value as JsonBuilder
            builder.classDiscriminator = "\$"
            // Unlike kind 6, default values are written and no pretty printing is set.
            builder.encodeDefaults = true
            builder.ignoreUnknownKeys = true
            builder.isLenient = true
            builder.serializersModule = SerializersModule {
                polymorphic(KeyDataProvider::class) {
                    subclass(TextKeyData::class, TextKeyData.serializer())
                    subclass(ShiftStateSelector::class, ShiftStateSelector.serializer())
                    // Unmatched KeyDataProvider names decode as TextKeyData, and kind 10 does the
                    // same for unmatched CharacterKey names.
                    defaultDeserializer(ConfigAction(9) as (String?) -> DeserializationStrategy<KeyDataProvider>?)
                }
                polymorphic(CharacterKey::class) {
                    subclass(TextKeyData::class, TextKeyData.serializer())
                    defaultDeserializer(ConfigAction(10) as (String?) -> DeserializationStrategy<CharacterKey>?)
                }
            }
            Unit
        }
        9 -> {
            value as String?
            TextKeyData.serializer()
        }
        10 -> {
            value as String?
            TextKeyData.serializer()
        }
        11 -> {
            val text = value as String
            text.trim()
        }
        // Yields the whole text matched by the regex.
        12 -> (value as MatchResult).value
        13 -> {
            value as SemanticsPropertyReceiver
            Unit
        }
        14 -> SnyggRule.from(value as String)
        16 -> {
            val event = value as MotionEvent
            // Every motion event yields false.
            false
        }
        17 -> {
            val builder = value as JsonBuilder
            builder.ignoreUnknownKeys = true
            Unit
        }
        18 -> {
            val e = value as Exception
            val message = e.message
            // A null message is reported as "Unknown error".
            AnalyticsFacade.trackEvent("dictionary_backup_engine_reload_failed", mapOf("error" to (message ?: "Unknown error")))
            Unit
        }
        19 -> {
            val info = value as AccessibilityWindowInfo
            // Kinds 19 to 22 each read one property of an accessibility window.
            info.getId()
        }
        20 -> {
            val info = value as AccessibilityWindowInfo
            info.getType()
        }
        21 -> {
            val info = value as AccessibilityWindowInfo
            info.isActive()
        }
        22 -> {
            val info = value as AccessibilityWindowInfo
            info.isFocused()
        }
        23 -> {
            val name = value as String
            // Splits on single spaces, quotes each word through kind 25 and joins the words with
            // \s+. For example, "a.b c" becomes \Qa.b\E\s+\Qc\E, which matches the words literally
            // with any run of whitespace between them.
            name.split(' ').joinToString("\\s+", transform = ConfigAction(25) as (String) -> CharSequence)
        }
        24 -> {
            val text = value as String
            Pattern.quote(text)
        }
        25 -> {
            val text = value as String
            Pattern.quote(text)
        }
        // True while the pending send's deferred has not been cancelled; kind 27 is identical.
        26 -> !(value as PendingSend).deferred.isCancelled
        27 -> !(value as PendingSend).deferred.isCancelled
        28 -> {
            val touchId = value as Offset
            Unit
        }
        else -> {
            // Formats one byte as two lowercase hex digits, taking negative bytes as unsigned: 10
            // gives "0a" and -1 gives "ff".
            val byte = value as Byte
            String.format("%02x", *Arrays.copyOf(arrayOf<Any>(byte), 1))
        }
    }
}
