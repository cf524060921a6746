package app.subtype

import androidx.test.core.app.ApplicationProvider
import app.extension.ChatPromptEntry
import app.pointers.LanguageTag
import com.syrono.ai.keyboard.app.florisPreferenceModel
import kotlinx.serialization.builtins.ListSerializer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubtypeUpgradesTest {
    private val dollar = ChatPromptEntry("org.florisboard.currencysets", "dollar")

    @Test
    fun storedSubtypesFromAnOlderVersionAreUpgradedOnceWhenRead() {
        val prefs by florisPreferenceModel()
        val brazil = Subtype.DEFAULT.copy(id = 0L, primaryLocale = LanguageTag.from("pt", "BR"), currencySet = dollar)
        val france = Subtype.DEFAULT.copy(id = 1L, primaryLocale = LanguageTag.from("fr", "FR"))
        val json = SubtypeUpgrades.getSubtypeJsonConfig()
        prefs.localization.subtypes.set(json.encodeToString(ListSerializer(Subtype.serializer()), listOf(brazil, france)))
        prefs.localization.activeSubtypeId.set(1L)
        // Written by a version before any upgrade.
        prefs.localization.subtypeUpgradesDone.set(0)

        val manager = SubtypeManager(ApplicationProvider.getApplicationContext())
        val (pt, fr) = manager.subtypes
        // The Brazilian subtype still on the dollar set gets the real; French gets its quotes.
        assertEquals("brazilian_real", pt.currencySet.componentId)
        assertEquals("fr", fr.punctuationRule.componentId)
        assertEquals(1L, manager.activeSubtype.id)
        assertEquals(SubtypeUpgrades.getSubtypeUpgradesVersion(), prefs.localization.subtypeUpgradesDone.get())
        // The upgraded list is what is stored now.
        val stored = json.decodeFromString(ListSerializer(Subtype.serializer()), prefs.localization.subtypes.get())
        assertEquals(manager.subtypes, stored)

        // A subtype the user set to the dollar again after the upgrade is left alone.
        manager.modifySubtypeWithSameId(pt.copy(currencySet = dollar))
        assertEquals("dollar", SubtypeManager(ApplicationProvider.getApplicationContext()).subtypes[0].currencySet.componentId)
    }
}
