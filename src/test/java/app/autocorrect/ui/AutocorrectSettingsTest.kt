package app.autocorrect.ui

import app.pointers.LanguageTag
import app.subtype.Subtype
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

class AutocorrectSettingsTest {

    @Test
    fun buildLanguageItemsKeepsOneOptionPerLanguageNamedInTheGivenLocale() {
        val subtypes = listOf(
            Subtype.DEFAULT.copy(id = 1, primaryLocale = LanguageTag.fromTag("en-US")),
            Subtype.DEFAULT.copy(id = 2, primaryLocale = LanguageTag.fromTag("en-GB")),
            Subtype.DEFAULT.copy(id = 3, primaryLocale = LanguageTag.fromTag("de-DE")),
        )
        val options = subtypes.buildLanguageItems(LanguageNames.from(Locale.GERMAN))
        assertEquals(listOf(LanguageOption("en", "Englisch"), LanguageOption("de", "Deutsch")), options)
    }
}
