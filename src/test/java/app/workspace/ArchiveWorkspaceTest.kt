package app.workspace

import com.syrono.ai.keyboard.awaitAppStart
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ArchiveWorkspaceTest {

    @Test
    fun archiveWorkspaceIsListedUntilClosedAndItsFilesGoWithIt() {
        // App's start work creates the cache directory on a background thread; mkdirs racing it can fail.
        awaitAppStart()
        val store = NotificationStore(ApplicationProvider.getApplicationContext<Context>())
        val workspace = store.archives.newWorkspace() as ArchiveWorkspace
        workspace.zipFile = File(workspace.inputDir, "backup.zip").apply { writeText("zip") }
        assertTrue(workspace.outputDir.isDirectory)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(workspace), store.archives.workspaces)

        workspace.close()
        assertFalse(workspace.directory.exists())
        ShadowLooper.idleMainLooper()
        assertTrue(store.archives.workspaces.isEmpty())
    }
}
