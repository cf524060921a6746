package app.prompts.db

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.promptLib.internal.PromptDatabase
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PromptDaoImplTest {
    private lateinit var db: PromptDatabase

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), PromptDatabase::class.java).build()
    }

    @After
    fun close() = db.close()

    private fun prompt(id: String, name: String, category: String = "writing", popularity: Int = 0, custom: Boolean = false, synced: Boolean = true, deleted: Boolean = false) =
        PromptEntity(id, name, "Rewrite: ", null, null, false, false, null, category, custom, false, popularity, synced, deleted)

    @Test
    fun activePromptsByCategoryAndSyncFlags() = runBlocking {
        val dao = db.getPromptDao()
        dao.insertPrompts(listOf(
            prompt("a", "Alpha", popularity = 3),
            prompt("b", "Beta", popularity = 5),
            prompt("c", "Mine", category = "custom", custom = true, synced = false),
            prompt("d", "Gone", deleted = true),
            prompt("g", "Profile", category = "custom_grammar_profile", custom = true),
        ))
        assertEquals(listOf("b", "a", "c"), dao.getActivePrompts().first().map { it.id })
        assertEquals(listOf("a", "b", "d"), dao.getPromptsByCategory("writing").map { it.id }.sorted())
        assertEquals("Mine", dao.getPromptById("c")!!.name)

        assertEquals(listOf("c"), dao.getUnsyncedPrompts().map { it.id })
        dao.upsertPrompts(arrayListOf("c"))
        assertTrue(dao.getUnsyncedPrompts().isEmpty())
        assertEquals(listOf("c", "g"), dao.getSyncedCustomPrompts().map { it.id }.sorted())
        dao.markAllCustomAsUnsynced()
        assertTrue(dao.getSyncedCustomPrompts().isEmpty())
        assertEquals(listOf("d"), dao.getDeletedPrompts().map { it.id })

        dao.deleteById("d")
        assertTrue(dao.getDeletedPrompts().isEmpty())
        dao.deleteAllPrompts()
        assertTrue(dao.getActivePrompts().first().isEmpty())
    }
}
