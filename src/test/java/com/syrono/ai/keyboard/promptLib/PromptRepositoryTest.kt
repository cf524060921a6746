package com.syrono.ai.keyboard.promptLib

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.promptLib.internal.PromptDatabase
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The prompt library's sync with the backend (local stub server) through the App's ApiRepository. */
@RunWith(RobolectricTestRunner::class)
class PromptRepositoryTest {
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

    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private lateinit var db: PromptDatabase

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(context, PromptDatabase::class.java).build()
        PromptDatabase.setInstance(db)
    }

    @After
    fun close() {
        PromptDatabase.setInstance(null)
        db.close()
    }

    private fun custom(id: String) = PromptEntity(
        id = id, name = "Mine $id", prompt = "Rewrite politely: ", isFavorite = false, isAddedToKeyboard = false,
        category = "custom", isCustom = true, isPopular = false, popularity = 0, isSynced = false, isDeleted = false,
    )

    @Test
    fun customPromptsAreUploadedRestoredAndDeletedOnTheServer() = runBlocking {
        val repository = PromptRepository(context)
        val dao = db.getPromptDao()
        assertFalse(repository.sendUnSyncTasksToServer())
        dao.insertPrompts(listOf(custom("pr1"), custom("pr2")))
        assertTrue(repository.sendUnSyncTasksToServer())
        assertTrue(dao.getUnsyncedPrompts().isEmpty())

        // After sign-out the table is empty; the next pull brings the custom prompts back.
        repository.deleteAllPrompt()
        assertTrue(dao.getActivePrompts().first().isEmpty())
        repository.getAITasksFromServer()
        assertEquals(listOf("pr1", "pr2"), dao.getActivePrompts().first().map { it.id }.filter { it.startsWith("pr") }.sorted())

        // A prompt deleted locally is removed from the server, then from the table.
        dao.insertPrompts(listOf(repository.getPrompt("pr1")!!.copy(isDeleted = true)))
        repository.deleteAITasksFromServer()
        assertEquals(null, repository.getPrompt("pr1"))
        repository.deleteAllPrompt()
        repository.getAITasksFromServer()
        assertEquals(listOf("pr2"), dao.getActivePrompts().first().map { it.id }.filter { it.startsWith("pr") })
    }
}
