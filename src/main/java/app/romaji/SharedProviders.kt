/*
 * Returns a value chosen by providerId from a fixed table: serializers for Char-keyed maps, object
 * serializers for singleton rules under fixed serial names, enum and setting serializers, a new
 * KeyData, and a few lifecycle and view-model values. Each instance is tied to one id at
 * construction, and every invoke runs the when again, so the MapSerializer, ObjectSerializer and
 * KeyData branches build a new instance each call. Several ids give the same kind of serializer,
 * such as 0 and 1, or 5, 6, 8, 9 and 10. Id 19 throws IllegalStateException, and any id not
 * listed, negatives included, falls to the else branch. The file-level suppression lets it reach
 * internal kotlinx members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.romaji

import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.compose.LocalLifecycleOwnerKt
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.currency.KeyDataProvider
import app.keyboard.KeyData
import app.keyboard.KeyType
import app.keyboard.KeyVariation
import app.settings.defaults.SettingEntry
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

/** Shared lazy providers, selected by [providerId]. */
class SharedProviders(val providerId: Int) : () -> Any? {
    /**
     * The result is untyped, so each caller must know which type goes with the id it was built
     * with and cast to it.
     */
    override fun invoke(): Any? {
        when (providerId) {
            0 -> {
                // Serializes a map from each Char to a list of strings, e.g. 'a' mapped to ["x",
                // "y"].
                return MapSerializer(Char.serializer(), ListSerializer(String.serializer()))
            }
            1 -> {
                return MapSerializer(Char.serializer(), ListSerializer(String.serializer()))
            }
            2 -> {
                // Same shape as ids 0 and 1 but with Char list elements, so the values decode as
                // single characters.
                return MapSerializer(Char.serializer(), ListSerializer(Char.serializer()))
            }
            3 -> {
                return MapSerializer(Char.serializer(), ListSerializer(Char.serializer()))
            }
            4 -> {
                // Writes the singleton JavaneseScriptRule under serial name "javanese-script" with
                // no annotations; decoding gives back that same object.
                return ObjectSerializer("javanese-script", JavaneseScriptRule, arrayOf<Annotation>())
            }
            5 -> {
                return MapSerializer(Char.serializer(), Char.serializer())
            }
            6 -> {
                return MapSerializer(Char.serializer(), Char.serializer())
            }
            7 -> {
                // Unlike the Char-to-Char maps around it, values here are whole strings, so one
                // character can map to several.
                return MapSerializer(Char.serializer(), String.serializer())
            }
            8 -> {
                return MapSerializer(Char.serializer(), Char.serializer())
            }
            9 -> {
                return MapSerializer(Char.serializer(), Char.serializer())
            }
            10 -> {
                return MapSerializer(Char.serializer(), Char.serializer())
            }
            11 -> {
                return ObjectSerializer("kannada-vowel-signs", KannadaChars, arrayOf<Annotation>())
            }
            12 -> {
                return ObjectSerializer("malayalam-alphabetic", MalayalamAlphabeticRule, arrayOf<Annotation>())
            }
            13 -> {
                return ObjectSerializer("romaji-kana", RomajiKanaConverter, arrayOf<Annotation>())
            }
            14 -> {
                return ObjectSerializer("sinhala-vowel-signs", SinhalaChars, arrayOf<Annotation>())
            }
            15 -> {
                return ObjectSerializer("tamil-alphabetic", TamilAlphabeticRule, arrayOf<Annotation>())
            }
            16 -> {
                return ObjectSerializer("tamil-phonetic", TamilPhoneticRule, arrayOf<Annotation>())
            }
            17 -> {
                return ObjectSerializer("telugu-vowel-signs", TeluguChars, arrayOf<Annotation>())
            }
            18 -> {
                return MapSerializer(String.serializer(), String.serializer())
            }
            19 -> {
                // Id 19 returns nothing; any caller reaching it gets this exception with this
                // message.
                throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
            }
            20 -> {
                return ViewModelLazy.a()
            }
            21 -> {
                return LocalLifecycleOwnerKt.a()
            }
            22 -> {
                return LocalViewModelStoreOwner.a()
            }
            23 -> {
                // A new KeyData is built on every call, so callers never share an instance through
                // this provider.
                return KeyData()
            }
            24 -> {
                // The serial names are paired with KeyVariation.values() by position, so their
                // order must follow the order the enum declares its constants; each constant gets
                // a null annotation array.
                return createAnnotatedEnumSerializer(
                    "com.syrono.ai.keyboard.ime.text.key.KeyVariation",
                    KeyVariation.values(),
                    arrayOf<String?>("all", "email", "normal", "password", "uri"),
                    arrayOf<Array<Annotation>?>(null, null, null, null, null)
                )
            }
            25 -> {
                return KeyType.serializer()
            }
            26 -> {
                // The setting's value is written through a polymorphic serializer, which looks up
                // the concrete KeyDataProvider subclass in the serializers module at run time.
                return SettingEntry.serializer(PolymorphicSerializer(KeyDataProvider::class))
            }
            27 -> {
                return KeyType.serializer()
            }
            28 -> {
                return SettingEntry.serializer(PolymorphicSerializer(KeyDataProvider::class))
            }
            else -> {
                // Covers 29 and above and all negative ids, giving the same KeyType serializer as
                // ids 25 and 27.
                return KeyType.serializer()
            }
        }
    }
}
