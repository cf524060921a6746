package app.search

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.richmedia.ContentType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchHistoryRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun searchTermsAreKeptNewestFirstWithoutCaseRepeatsAndReadBackFromDisk() = runBlocking {
        val history = SearchHistoryRepository(context)
        suspend fun add(term: String, expected: List<String>) {
            history.addTerm(ContentType.GIF, term)
            withTimeout(5_000) { history.terms.first { it[ContentType.GIF] == expected } }
        }
        add("cat", listOf("cat"))
        add("  dog ", listOf("dog", "cat"))
        add("Cat", listOf("Cat", "dog"))
        history.addTerm(ContentType.GIF, "   ")
        val expected = listOf("Cat", "dog")
        assertEquals(expected, history.terms.value[ContentType.GIF])

        history.mutex.withLock { } // the last add writes the file under this lock
        val reopened = SearchHistoryRepository(context)
        reopened.ensureLoaded()
        assertEquals(expected, withTimeout(5_000) { reopened.terms.first { it.isNotEmpty() } }[ContentType.GIF])
    }

    @Test
    fun aTermAddedRightAfterStartKeepsTheStoredTerms() = runBlocking {
        val history = SearchHistoryRepository(context)
        history.historyFile.writeText("""{"GIF":["cat","dog"]}""")
        history.addTerm(ContentType.GIF, "bird")
        val added = withTimeout(5_000) { history.terms.first { it[ContentType.GIF]?.firstOrNull() == "bird" } }
        assertEquals(listOf("bird", "cat", "dog"), added[ContentType.GIF])
    }
}
