package app.dictionary2

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.userdictionary.UserDictionaryManager
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Reviewing a Gboard export: words already added from the dictionary are flagged. */
@RunWith(RobolectricTestRunner::class)
class ParseGboardExportTest {
    @Test
    fun wordsAlreadyInTheDictionaryAreMarked() = runBlocking {
        val application = ApplicationProvider.getApplicationContext<Application>()
        UserDictionaryManager.getInstance(application).addManualWord("on my way", "omw")
        val export = File(application.cacheDir, "dictionary.txt")
        // Version 1 exports list word, shortcut, usage count, timestamp, language.
        export.writeText("# Gboard Dictionary version:1\non my way\tomw\t3\t0\ten-US\nbe right back\tbrb\t1\t0\ten-US\n")

        val review = parseGboardExport(application, Uri.fromFile(export))

        assertEquals(
            listOf(
                ReviewWord("on my way", "omw", alreadyAdded = true, existingShortcut = "omw"),
                ReviewWord("be right back", "brb", alreadyAdded = false, existingShortcut = null),
            ),
            review,
        )
    }
}
