package app.ime.suggest

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.junit4.createComposeRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preference.dialog.ListPreferenceEntry

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CandidatePlacementCompanionTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun placementSettingOffersAboveAndBelowCandidatesWithDescriptions() {
        var entries: List<ListPreferenceEntry<*>> = emptyList()
        compose.setContent {
            @Suppress("UNCHECKED_CAST")
            entries = CandidatePlacementCompanion.candidatePlacements(currentComposer) as List<ListPreferenceEntry<*>>
        }
        compose.waitForIdle()
        assertEquals(listOf(CandidatePlacement.ABOVE_CANDIDATES, CandidatePlacement.BELOW_CANDIDATES), entries.map { it.key })
        assertEquals(listOf("Above candidates", "Below candidates"), entries.map { it.label })
        assertEquals("Below candidates", entries[1].description)
    }
}
