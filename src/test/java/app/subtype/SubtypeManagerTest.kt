package app.subtype

import androidx.test.core.app.ApplicationProvider
import app.extension.ChatPromptEntry
import app.pointers.LanguageTag
import com.syrono.ai.keyboard.app.florisPreferenceModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubtypeManagerTest {
    @Test
    fun subtypesAreSeededAddedSwitchedStoredAndRemoved() {
        val prefs by florisPreferenceModel()
        prefs.localization.subtypes.set("[]")
        prefs.localization.subtypeUpgradesDone.set(SubtypeUpgrades.getSubtypeUpgradesVersion())
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()

        val manager = SubtypeManager(context)
        // An empty store is seeded with the default subtype.
        assertEquals(1, manager.subtypes.size)
        assertTrue(manager.activeSubtype.matchesConfig(Subtype.DEFAULT))

        val german = Subtype.DEFAULT.copy(
            primaryLocale = LanguageTag.from("de", "DE"),
            layoutMap = SubtypeLayoutMap(characters = ChatPromptEntry("org.florisboard.layouts", "qwertz")),
        )
        assertTrue(manager.addSubtype(german))
        // The same configuration is not added twice.
        assertFalse(manager.addSubtype(german))
        manager.switchToNextSubtype()
        assertEquals("de", manager.activeSubtype.primaryLocale.language)
        // Switching on from the last one wraps around.
        manager.switchToNextSubtype()
        assertEquals("en", manager.activeSubtype.primaryLocale.language)
        manager.switchToNextSubtype()

        // A second manager reads the stored list and the active subtype back.
        val again = SubtypeManager(context)
        assertEquals(manager.subtypes, again.subtypes)
        assertEquals("qwertz", again.activeSubtype.layoutMap.characters.componentId)

        // Removing the active subtype makes the first one active.
        again.removeSubtype(again.activeSubtype)
        assertEquals(listOf("en"), again.subtypes.map { it.primaryLocale.language })
        assertEquals("en", again.activeSubtype.primaryLocale.language)
        // The last subtype can't be removed.
        again.removeSubtype(again.activeSubtype)
        assertEquals(1, again.subtypes.size)
    }
}
