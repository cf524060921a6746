package app.langpack

import app.cache.DictionaryStore
import app.suggest.PinyinDictionary
import app.langpack.LanguageFiles.BadFileException
import java.io.EOFException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.DigestOutputStream
import java.security.MessageDigest
import java.util.zip.GZIPInputStream
import java.util.zip.ZipException

/**
 * The language files the app knows, and installing downloaded ones.
 *
 * A download is unpacked into a ".part" file and checked against its SHA-256
 * before it is moved into place.
 */
object LanguagePackFiles {
    fun sha256Of(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buf = ByteArray(64 * 1024)
            while (true) {
                val n = input.read(buf)
                if (n < 0) break
                digest.update(buf, 0, n)
            }
        }
        // "%02x" keeps the leading zero and formats bytes as unsigned. For example, byte 10 gives
        // "0a" and byte -1 gives "ff", making 64 lowercase hex characters.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /**
     * The known files whose language is one of the pack languages of [language].
     */
    fun listFilesForLanguage(language: String): ArrayList<LanguageFile> {
        val languages = PackUtils.getPackLanguages(language)
        return installedFiles().filterTo(ArrayList()) { it.language in languages }
    }

    /**
     * Every language file the app knows about.
     */
    fun installedFiles(): List<LanguageFile> =
        listOf(DictionaryStore.defaultTable, PinyinDictionary.TABLE)

    /**
     * Unpacks the gzip stream [gz] into [target], checking the unpacked bytes against [sha256].
     * Afterwards, other files in the directory that [isStaleSibling] picks are deleted.
     */
    fun install(gz: InputStream, sha256: String, target: File) {
        // [target] must have a parent directory. A bare file name fails here with
        // IllegalStateException.
        val dir = checkNotNull(target.parentFile)
        dir.mkdirs()
        // The part file sits in the same directory as the target, so the rename below stays within
        // one directory.
        val part = File(dir, target.name + ".part")
        try {
            val digest = MessageDigest.getInstance("SHA-256")
            try {
                GZIPInputStream(gz.buffered()).use { input ->
                    FileOutputStream(part).use { out ->
                        DigestOutputStream(out.buffered(), digest).use { input.copyTo(it) }
                    }
                }
            } catch (e: ZipException) {
                // A stream that is not gzip becomes BadFileException, which callers count as a bad
                // file. A truncated stream below stays an ordinary IOException.
                throw BadFileException("not a gzip file: $e", e)
            } catch (e: EOFException) {
                throw IOException("download ended early: $e", e)
            }
            val actual = digest.digest().joinToString("") { "%02x".format(it) }
            // The expected hash may be in either case.
            if (!actual.equals(sha256, ignoreCase = true)) {
                throw BadFileException("sha256 $actual, expected $sha256", null)
            }
            // Runs only after the hash matched, so [target] is only ever written by renaming a
            // checked file.
            check(part.renameTo(target)) { "could not move ${part.name} into place" }
        } finally {
            // Runs on every path. After a successful rename the part file is gone, so this does
            // nothing.
            part.delete()
        }
        // Reached only on success, because any exception above skips it. It removes other versions
        // and a leftover ".adopting" copy.
        dir.listFiles()?.filter { other ->
            isStaleSibling(other.name, target.name) || other.name == target.name + ".adopting"
        }?.forEach { it.delete() }
    }

    /**
     * Whether [fileName], ignoring a ".part" suffix, differs from [currentName] but
     * matches it in the first two groups of the language file name pattern.
     */
    private fun isStaleSibling(fileName: String, currentName: String): Boolean {
        // A sibling's ".part" counts as its finished name. If that equals [currentName], the file
        // is kept.
        val candidate = fileName.removeSuffix(".part")
        if (candidate == currentName) return false
        val candidateMatch = LanguageFiles.fileNamePattern.matchEntire(candidate) ?: return false
        val currentMatch = LanguageFiles.fileNamePattern.matchEntire(currentName) ?: return false
        return candidateMatch.groupValues[1] == currentMatch.groupValues[1] &&
            candidateMatch.groupValues[2] == currentMatch.groupValues[2]
    }
}
