/*
 * Builds initial values by numeric slot: each call to invoke maps the constructor index to a new
 * object, so nothing is cached here, and callers that need one shared value must keep the result
 * themselves. Slots 0 to 6 give polymorphic serializers for KeyDataProvider. Most of the other
 * slots give Compose mutable state holders, and a few run side effects or produce per-call unique
 * values.
 */
package app.currency

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModelStore
import app.dictionary.ui.WordMode
import app.langpack.LanguageDefaults
import app.gartadex.NoteExistence
import java.util.UUID
import kotlinx.serialization.PolymorphicSerializer
import app.analytics2.AnalyticsFacade

/**
 * The index is fixed at construction. Because invoke returns Any?, callers must cast to the type
 * their slot produces.
 */
internal class InitialValueFactory(private val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            0 -> PolymorphicSerializer(KeyDataProvider::class)

            1 -> PolymorphicSerializer(KeyDataProvider::class)

            2 -> PolymorphicSerializer(KeyDataProvider::class)

            3 -> PolymorphicSerializer(KeyDataProvider::class)

            4 -> PolymorphicSerializer(KeyDataProvider::class)

            5 -> PolymorphicSerializer(KeyDataProvider::class)

            6 -> PolymorphicSerializer(KeyDataProvider::class)

            7 -> mutableStateOf(false)
            8 -> mutableStateOf("")
            9 -> mutableStateOf(0)
            10 -> mutableStateOf(false)
            11 -> mutableStateOf(null)
            12 -> mutableStateOf(WordMode.ADD_WORD)
            13 -> mutableStateOf(false)
            14 -> mutableStateOf(TextFieldValue(""))
            15 -> mutableStateOf(false)
            16 -> mutableStateOf(TextFieldValue(""))
            17 -> mutableStateOf(false)
            18 -> AnalyticsFacade.trackEvent(
                "dictionary_screen_viewed",
                mapOf("screen_name" to "dictionary_screen"),
            )

            19 -> AnalyticsFacade.trackEvent(
                "dictionary_backup_card_viewed",
                mapOf("component" to "dictionary_backup_card"),
            )

            20 -> ViewModelStore()
            // Parses a fixed JSON object that maps language tags to integer counts, and it is
            // parsed again on each invoke.
            21 -> LanguageDefaults.parseCounts(
                stored = "{\"en_US\":2,\"fr\":2,\"es\":2,\"de\":2,\"ru\":2,\"sl\":3,\"hy\":3,\"pl\":3,\"cs\":4,\"ca\":4,\"af\":3,\"ht\":3,\"fil\":5,\"ar\":2,\"bn\":5,\"da\":2,\"eo\":3,\"gu\":4,\"kn\":4,\"lt\":2,\"mr\":4,\"nb\":2,\"nl\":2,\"ne\":4,\"si\":3,\"sv\":2,\"te\":4,\"uk\":3,\"pa\":4,\"vi\":3,\"hi\":3,\"ta\":3,\"ur\":3,\"hi-Latn\":3,\"ku\":2,\"ckb\":2,\"ka\":2,\"az\":2,\"sr\":3,\"sr-Latn\":2,\"bg\":3,\"ro\":3,\"lv\":2,\"sk\":3,\"nn\":2,\"fi\":3,\"et\":3,\"id\":3,\"fa\":3,\"ms\":2,\"ps\":2,\"it\":4,\"is\":3,\"pt-BR\":3,\"pt-PT\":3,\"hr\":3,\"hu\":5,\"el\":2,\"tr\":2,\"he\":2,\"jv\":1,\"sw\":1,\"zu\":2,\"st\":2,\"yo\":3,\"kab\":2,\"sa\":2,\"am\":2,\"uz\":2,\"uz-Cyrl\":1,\"udm\":2,\"ast\":2,\"ml\":5,\"ig\":3,\"ha\":3,\"rue\":2,\"fo\":2,\"th\":2,\"km\":2,\"my\":2,\"ko\":2}",
            )

            // Produces a new random identifier on each call rather than one per factory.
            22 -> UUID.randomUUID().toString()
            23 -> mutableStateOf(false)
            24 -> mutableStateOf(NoteExistence.EXISTING)
            25 -> mutableStateOf(null)
            26 -> mutableStateOf(false)
            27 -> mutableStateOf("")
            // Any index outside 0 to 28, such as -1 or 29, falls to the else branch below and gets
            // the same empty-string state as slot 28.
            28 -> mutableStateOf("")
            else -> mutableStateOf("")
        }
    }
}
