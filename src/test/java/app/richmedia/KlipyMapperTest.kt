package app.richmedia

import com.syrono.ai.keyboard.ime.media.richcontent.KlipyCategoriesData
import com.syrono.ai.keyboard.ime.media.richcontent.KlipyCategoriesEnvelope
import com.syrono.ai.keyboard.ime.media.richcontent.KlipyCategory
import com.syrono.ai.keyboard.ime.media.richcontent.KlipyFile
import com.syrono.ai.keyboard.ime.media.richcontent.KlipyFormats
import com.syrono.ai.keyboard.ime.media.richcontent.KlipyItem
import com.syrono.ai.keyboard.ime.media.richcontent.KlipyListData
import com.syrono.ai.keyboard.ime.media.richcontent.KlipyListEnvelope
import com.syrono.ai.keyboard.ime.media.richcontent.KlipyRendition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class KlipyMapperTest {
    private fun rendition(name: String, size: Long) = KlipyRendition("http://h/$name", 10, 20, size)

    @Test
    fun trendingPageKeepsUsableItemsOncePreferringVariantsUpToTwoMegabytes() {
        val big = KlipyFormats(gif = rendition("hd.gif", 3_000_000))
        val small = KlipyFormats(gif = rendition("sm.gif", 2_097_152), webp = rendition("sm.webp", 500))
        val cat = KlipyItem(7, "cat", "Cat", KlipyFile(hd = big, sm = small))
        val envelope = KlipyListEnvelope(
            true,
            KlipyListData(
                listOf(
                    cat,
                    cat.copy(title = "again"), // same id: dropped
                    KlipyItem(0, "no-id", "No id", KlipyFile(sm = small)), // no id: dropped
                    KlipyItem(8, "bare", null, null), // no file, no preview: dropped
                ),
                current_page = 2,
                has_next = true,
            ),
        )

        val page = KlipyMapper.toMediaPage(envelope)

        assertEquals(listOf("7"), page.items.map { it.id })
        assertEquals(2, page.page)
        assertTrue(page.hasMore)
        assertFalse(page.fromCache)
        val item = page.items.single()
        assertEquals("http://h/sm.webp", item.previewUrl)
        // The hd gif is over 2 MiB, so the sm one (exactly 2 MiB) is chosen; gif comes before webp.
        assertEquals(listOf("image/gif" to "http://h/sm.gif", "image/webp" to "http://h/sm.webp"), item.variants.map { it.mimeType to it.url })
    }

    @Test
    fun categoriesDropReservedQueriesAndRepeats() {
        val envelope = KlipyCategoriesEnvelope(
            true,
            KlipyCategoriesData(
                "en",
                listOf(
                    KlipyCategory("Cats", "cats", null),
                    KlipyCategory("Recent", "__recent__", "x"),
                    KlipyCategory("Cats again", "cats", "y"),
                    KlipyCategory(null, "dogs", "z"),
                ),
            ),
        )

        val entries = KlipyMapper.toCategoryEntries(envelope)

        assertEquals(listOf(RichMediaCategory("Cats", "cats", "")), entries)
    }
}
