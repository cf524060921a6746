package app.navigation

import org.junit.Assert.assertEquals
import org.junit.Test

/** Merging synced settings lines ("type;key;value") into the local preference file. */
class SyncSettingsFilterTest {

    @Test
    fun remoteValueReplacesLocalUnlessTheClientCustomizedIt() {
        val local = listOf("b;keyboard__number_row;false", "s;theme__mode;\"AUTO\"", "i;internal__counter;3")
        val remote = listOf("b;keyboard__number_row;true", "s;theme__mode;\"DARK\"", "s;unknown__key;x")
        val merged = SyncSettingsFilter.mergeSettingsForSync(local, remote, setOf("theme__mode"), null)
        assertEquals(listOf("b;keyboard__number_row;true", "s;theme__mode;\"AUTO\"", "i;internal__counter;3"), merged)
    }

    @Test
    fun newSubtypeListFromRemoteResetsTheLocalUpgradeMarker() {
        val local = listOf("s;localization__subtypes;[1]", "i;localization__subtype_upgrades_done;2")
        val remote = listOf("s;localization__subtypes;[1,2]")
        val merged = SyncSettingsFilter.mergeSettingsForSync(local, remote, emptySet(), setOf("keyboard__number_row"))
        assertEquals(listOf("s;localization__subtypes;[1,2]"), merged)
    }

    @Test
    fun upgradeMarkersStayOutOfTheUploadedLines() {
        val lines = listOf("s;localization__subtypes;[1]", "i;localization__subtype_upgrades_done;2")
        assertEquals(listOf("s;localization__subtypes;[1]"), SyncSettingsFilter.filterOutExcludedLines(lines))
    }
}
