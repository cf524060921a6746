package com.syrono.ai.keyboard.ime.clipboard.provider

import android.net.Uri
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ClipboardHistoryDaoTest {
    private lateinit var db: ClipboardHistoryDatabase

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), ClipboardHistoryDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun close() = db.close()

    private fun rows(): List<ClipboardItem> {
        val live = db.getClipboardHistoryDao().getAllLive()
        var result: List<ClipboardItem>? = null
        val latch = CountDownLatch(1)
        val observer = androidx.lifecycle.Observer<List<ClipboardItem>> { result = it; latch.countDown() }
        live.observeForever(observer)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        latch.await(5, TimeUnit.SECONDS)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        live.removeObserver(observer)
        return result!!
    }

    @Test
    fun clearingUnpinnedKeepsPinnedRowsWithTheirFields() {
        val dao = db.getClipboardHistoryDao()
        dao.insert(ClipboardItem.fromText("first"))
        val pinnedId = dao.insert(ClipboardItem.fromText("second").copy(isPinned = true))
        val image = ClipboardItem(0, ClipboardItemType.IMAGE, null, Uri.parse("content://x/clips/7"), 5L, false, arrayOf("image/png"))
        dao.insert(image)

        dao.deleteAllUnpinned()

        val left = rows()
        assertEquals(1, left.size)
        assertEquals(pinnedId, left[0].id)
        assertEquals("second", left[0].text)
        assertEquals(ClipboardItemType.TEXT, left[0].type)
        assertNull(left[0].uri)
    }

    @Test
    fun imageRowKeepsUriAndMimeTypes() {
        val dao = db.getClipboardHistoryDao()
        val id = dao.insert(ClipboardItem(0, ClipboardItemType.IMAGE, null, Uri.parse("content://x/clips/7"), 5L, false, arrayOf("image/png", "image/jpeg")))
        val row = rows().single()
        assertEquals(id, row.id)
        assertEquals(ClipboardItemType.IMAGE, row.type)
        assertEquals(Uri.parse("content://x/clips/7"), row.uri)
        assertEquals(listOf("image/png", "image/jpeg"), row.mimeTypes.toList())
    }
}
