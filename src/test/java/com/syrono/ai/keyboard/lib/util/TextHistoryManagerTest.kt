package com.syrono.ai.keyboard.lib.util

import androidx.compose.ui.text.input.TextFieldValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TextHistoryManagerTest {
    @Test
    fun keepsDistinctSnapshotsInOrder() {
        val h = TextHistoryManager()
        assertNull(h.latest)
        h.addSnapshot("a")
        h.addSnapshot("a")
        h.saveState(TextFieldValue("ab"), "auto_save")
        assertEquals(listOf("a", "ab"), h.history.map { it.text })
        assertEquals("auto_save", h.history.last().tag)
        h.clear()
        assertEquals(0, h.size)
    }

    @Test
    fun dropsOldestPastTheLimit() {
        val h = TextHistoryManager(maxSnapshots = 3)
        listOf("1", "2", "3", "4").forEach(h::addSnapshot)
        assertEquals(listOf("2", "3", "4"), h.history.map { it.text })
    }
}
