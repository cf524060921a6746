package app.dictionary2

import com.syrono.ai.keyboard.app.dictionary.gboard.GboardDictionaryParser.NotAGboardExportException
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test

/** Reading a Gboard dictionary export (zip with dictionary.txt, or plain TSV). */
class GboardDictionaryReaderTest {
    private val export = "# Gboard Dictionary version:1\n" +
        "# Gboard Dictionary format:shortcut\tword\tlanguage_tag\tpos_tag\n" +
        "omw\ton my way\ten-US\t\n" +
        "\tSyrono\ten-US\t\n" +
        "brb\tSyrono\ten-US\t\n"

    @Test
    fun zipExportGivesWordsWithTheirShortcuts() {
        val zip = ByteArrayOutputStream()
        ZipOutputStream(zip).use {
            it.putNextEntry(ZipEntry("dictionary.txt"))
            it.write(export.toByteArray())
            it.closeEntry()
        }
        val entries = GboardDictionaryReader.parse(ByteArrayInputStream(zip.toByteArray()))
        assertEquals(listOf(DictionaryEntry("on my way", "omw"), DictionaryEntry("Syrono", "brb")), entries)
    }

    @Test(expected = NotAGboardExportException::class)
    fun plainTextWithoutColumnsIsRejected() {
        GboardDictionaryReader.parse(ByteArrayInputStream("just some notes\nnothing tabbed".toByteArray()), isZip = false)
    }
}
