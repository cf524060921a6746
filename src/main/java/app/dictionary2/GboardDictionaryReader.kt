/*
 * Reads a Gboard user-dictionary export into de-duplicated entries. parse first reads the whole
 * stream through handleBytes, picks the text from a zip member or decodes the bytes directly, then
 * works out the column order from a format comment or the version header. Each tab-separated data
 * line becomes one entry per word.
 */
package app.dictionary2

import com.syrono.ai.keyboard.app.dictionary.gboard.GboardDictionaryParser.NotAGboardExportException
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.zip.ZipInputStream

/**
 * Pure reader for Gboard's manual user-dictionary export: TSV text, plain `.txt`,
 * or the `dictionary.txt` member of a zip.
 *
 * Byte budget: 8 MiB for the stream and for each zip member.
 */
object GboardDictionaryReader {
    private const val MAX_BYTES = 8 * 1024 * 1024
    private val VERSION_1_COLUMNS = listOf("word", "shortcut", "usage_count", "timestamp", "language_tag")
    private val DEFAULT_COLUMNS = listOf("shortcut", "word", "language_tag", "pos_tag")

    /**
     * @throws NotAGboardExportException on container garbage or non-Gboard content.
     */
    @Throws(NotAGboardExportException::class, IOException::class)
    fun parse(stream: InputStream, isZip: Boolean? = null): List<DictionaryEntry> {
        val bytes =
            handleBytes(stream)

        var text: String? = null
        val zipMagic =
            bytes.size >= 4 && bytes[0] == 'P'.code.toByte() && bytes[1] == 'K'.code.toByte()
        // An explicit isZip overrides the sniff; otherwise only the first two bytes, "PK", decide.
        if (isZip ?: zipMagic) {
            ZipInputStream(ByteArrayInputStream(bytes)).use { zis ->
                var entry = zis.nextEntry
                while (entry != null) {
                    // Every file member is read through handleBytes, so each one counts against
                    // its own 8 MiB cap, including members that are not text.
                    if (!entry.isDirectory) {
                        val name = entry.name.substringAfterLast('/')
                        val body = handleBytes(zis).decodeToString()
                        // An exact dictionary.txt ends the scan at once and replaces any earlier
                        // .txt fallback.
                        if (name.equals("dictionary.txt", ignoreCase = true)) {
                            text = body
                            break
                        }
                        // Otherwise the first .txt member is kept until a dictionary.txt turns up.
                        if (text == null && name.endsWith(".txt", ignoreCase = true)) {
                            text = body
                        }
                    }
                    entry = zis.nextEntry
                }
            }
            // A zip with no .txt member is rejected rather than parsed as empty text.
            if (text == null) {
                throw NotAGboardExportException()
            }
        } else {
            text = bytes.decodeToString()
        }

        // Drop a leading byte-order mark before splitting into lines.
        val lines =
            text
                .removePrefix("\uFEFF")
                .lineSequence()
                .toList()

        val headers =
            lines.filter {
                it.trim().lowercase(Locale.ROOT).startsWith("# gboard dictionary")
            }

        // Takes the first header that has a readable "version: N"; if none does, version stays
        // null and the default columns apply.
        val version =
            headers.firstNotNullOfOrNull {
                Regex(
                    "version:\\s*(\\d+)",
                    RegexOption.IGNORE_CASE,
                ).find(it)?.groupValues?.get(1)?.toIntOrNull()
            }

        val comment =
            lines.firstOrNull {
                it
                    .trim()
                    .lowercase(Locale.ROOT)
                    .startsWith("# gboard dictionary format:")
            }

        // A format comment is used only if it names a word column, so wordIdx below is never -1. A
        // missing shortcut column gives shorIdx -1, and getOrNull then yields a null shortcut.
        val format: List<String> =
            comment?.substringAfter(':')?.split('\t')?.map { it.trim().lowercase(Locale.ROOT) }
                ?.takeIf {
                    it.contains("word")
                }
                ?: when (version) {
                    1 -> VERSION_1_COLUMNS
                    else -> DEFAULT_COLUMNS
                }

        // Comment lines are skipped unless they carry tab-separated data.
        val dataLines =
            lines.filter {
                val trimmed = it.trimStart(' ')
                // Keeps any non-blank line unless it is a Gboard header or a "#" line with no tab.
                it.isNotBlank() &&
                    !(trimmed.startsWith("#") &&
                        (trimmed.lowercase(Locale.ROOT).startsWith("# gboard dictionary") || !trimmed.contains('\t')))
            }
        // Text with no Gboard header and no tab anywhere is not treated as an export.
        if (headers.isEmpty() && dataLines.none { it.contains('\t') }) throw NotAGboardExportException()

        val wordIdx = format.indexOf("word")
        val shorIdx = format.indexOf("shortcut")
        // Keeps words in first-seen order.
        val byWord = linkedMapOf<String, DictionaryEntry>()
        for (line in dataLines) {
            val cols = line.split('\t')
            val word = cols.getOrNull(wordIdx)?.trim().orEmpty()
            if (word.isEmpty()) continue
            val shortcut = cols.getOrNull(shorIdx)?.trim()?.takeIf { it.isNotEmpty() }
            // The first shortcut seen for a word outranks a blank one.
            val prior = byWord[word]
            // With the default columns, "\thello" then "hlo\thello" ends with shortcut "hlo", and
            // a later "hl\thello" is ignored.
            if (prior == null || (prior.shortcut == null && shortcut != null)) {
                byWord[word] = DictionaryEntry(word, shortcut)
            }
        }
        return byWord.values.toList()
    }

    @Throws(NotAGboardExportException::class, IOException::class)
    private fun handleBytes(stream: InputStream): ByteArray {
        val out = ByteArrayOutputStream()
        val buf = ByteArray(16 * 1024)
        var total = 0L
        // A read of zero bytes just loops again; only -1 ends the stream.
        while (true) {
            val n = stream.read(buf)
            if (n < 0) break
            total += n
            // The total is checked before the write, so buffered output never exceeds MAX_BYTES.
            if (total > MAX_BYTES) throw NotAGboardExportException()
            out.write(buf, 0, n)
        }
        return out.toByteArray()
    }
}
