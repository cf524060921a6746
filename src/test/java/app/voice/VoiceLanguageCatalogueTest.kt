package app.voice

import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The voice language catalogue the App starts, refreshed from the local backend, and the picker's lookups on it. */
@RunWith(RobolectricTestRunner::class)
class VoiceLanguageCatalogueTest {
    companion object {
        private lateinit var server: LocalBackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = LocalBackendServer.start("test-passphrase")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = server.stop()
    }

    @Test
    fun refreshTakesTheBackendCatalogueAndThePickerUsesIt() {
        VoiceLanguageCatalogue.refreshInBackground()
        val deadline = System.currentTimeMillis() + 10_000
        while (VoiceLanguageCatalogue.active.value.version != "local-1" && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        val catalogue = VoiceLanguageCatalogue.active.value
        assertEquals("local-1", catalogue.version)
        // "Auto" from the bundled set stays first, the backend's languages follow.
        assertEquals(listOf("", "en", "es"), catalogue.languages.take(3).map { it.isoCode })
        assertEquals("Portuguese", VoiceLanguages.resolveLanguage("pt-BR").displayName)
        // A language the backend doesn't list falls back to Auto.
        assertEquals("", VoiceLanguages.normalizeLanguageCode("ta"))
    }

    @Test
    fun parserSkipsBlankAndRepeatedCodesAndRefusesAnEmptyList() {
        val parsed = VoiceLanguageCatalogueParser.parseCatalogue(
            """{"version":"7","countryPriority":{" in ":["hi"]},"languages":[
               {"code":"hi","label":"Hindi"},{"code":"hi","label":"Again"},{"code":"","label":"Blank"}]}"""
        )!!
        assertEquals(listOf("", "hi"), parsed.languages.map { it.isoCode })
        assertEquals("Hindi", parsed.languages[1].displayName)
        assertEquals(listOf("hi"), parsed.countryPriority["IN"])
        assertNull(VoiceLanguageCatalogueParser.parseCatalogue("""{"languages":[{"code":"","label":"x"}]}"""))
    }
}
