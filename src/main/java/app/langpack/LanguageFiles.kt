package app.langpack

import android.content.Context
import app.autocorrect.DictionaryBucket
import app.locale.AppLogger
import app.locale.LogLevel
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * Downloads the files a language needs into the app's files directory, and reports
 * which installed languages are no longer used.
 */
class LanguageFiles(context: Context) {

    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    /** Fetches the object named by the second argument with the given client. */
    private val fetchObject: (OkHttpClient, String) -> Response = DictionaryBucket::fetch

    /** The clock behind the retry back-off. */
    private val now: () -> Long = System::currentTimeMillis

    private val filesDir = context.filesDir
    private val root = File(filesDir, "language_files")

    // files this instance has moved into place
    @Volatile
    var installs = 0
        private set

    // one lock per file, so the same file is never fetched twice at once
    private val locks = ConcurrentHashMap<String, Mutex>()

    // the last failure per file, which holds back the next attempt
    private data class Failure(val at: Long, val count: Int, val badFiles: Int)

    private val failures = ConcurrentHashMap<String, Failure>()

    /**
     * Downloads every file of the listed languages that is not installed yet.
     */
    suspend fun downloadMissing(languages: List<String>) {
        // A file shared by several languages is fetched only once.
        val files = languages.flatMap { LanguagePackFiles.listFilesForLanguage(it) }.distinct()
        files.forEach { file ->
            if (getInstalledFile(file) == null) {
                withContext(Dispatchers.IO) { fetch(file) }
            }
        }
    }

    /**
     * Deletes the files of the given languages, together with the legacy copies of
     * their built-in files and the directories those leave empty.
     */
    fun deleteLanguages(languages: List<String>) {
        languages.forEach { language ->
            runCatching { File(root, language).deleteRecursively() }
            LanguagePackFiles.installedFiles().filter { it.language == language }
                .flatMap { it.legacyPaths }.forEach { path ->
                    runCatching { File(filesDir, path).also(File::delete).pruneEmptyDirs() }
                }
            AppLogger.log(TAG, "removed the files of $language (no subtype uses it)", LogLevel.INFO)
        }
    }

    /** Languages whose files are installed but that no enabled language needs. */
    fun listUnusedLanguages(enabledLanguages: List<String>): List<String> {
        // With no enabled languages, nothing is reported as unused.
        if (enabledLanguages.isEmpty()) return emptyList()
        val needed = enabledLanguages.flatMapTo(HashSet()) { PackUtils.getPackLanguages(it) }
        val fromDisk = root.listFiles().orEmpty()
            .filter { it.isDirectory && it.name !in needed }.map { it.name }
        // built-in files of unneeded languages that still have a legacy copy on disk
        val builtIn = LanguagePackFiles.installedFiles()
            .filter { it.language !in needed }
            .filter { file -> file.legacyPaths.any { File(filesDir, it).exists() } }
            .map { it.language }
        return (fromDisk + builtIn).distinct().sorted()
    }

    /** The installed file, or null if it is not in place. */
    fun getInstalledFile(file: LanguageFile): File? =
        fileFor(file).takeIf { it.isFile }

    /** Where a file is installed: `language_files/<language>/<fileName>`. */
    fun fileFor(file: LanguageFile) = File(File(root, file.language), file.fileName)

    /**
     * Puts [file] in place, from a legacy copy if one matches, else by downloading it
     * once the back-off allows another attempt.
     */
    internal suspend fun fetch(file: LanguageFile) {
        val key = file.sha256
        // Locks are keyed by hash, so two entries with the same hash are never fetched at once. On
        // a race, the concurrent getOrPut keeps only one Mutex.
        locks.getOrPut(key) { Mutex() }.withLock {
            val target = fileFor(file)
            // Checked again under the lock, because a caller waiting here may find the file
            // already installed by the one before it.
            if (target.isFile) return
            // a matching copy left at a legacy path is moved into place instead of downloaded
            if (file.legacyPaths.any { adopt(file, File(filesDir, it)) }) return
            if (!isRetryDue(failures[key])) return
            // The download is written beside the target and renamed at the end. getInstalledFile
            // therefore never sees a half-written file.
            val partial = File(target.parentFile, "${target.name}.part")
            val attempt = runCatching {
                target.parentFile?.mkdirs()
                download(file, partial)
                // A rename that returns false counts as a failed attempt, like a thrown error.
                partial.renameTo(target)
            }
            val installed = attempt.getOrDefault(false)
            if (installed) {
                installs++
            } else {
                noteFailure(key, attempt.exceptionOrNull() is BadFileException)
                // This removes the leftover `.part` file and any directories the attempt left
                // empty.
                target.pruneEmptyDirs()
            }
        }
    }

    private fun download(language: LanguageFile, into: File) {
        fetchObject(client, language.compressedFileName()).use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for ${language.compressedFileName()}")
            val body = response.body ?: throw IOException("empty body for ${language.compressedFileName()}")
            body.byteStream().use { input ->
                LanguagePackFiles.install(input, language.sha256, into)
            }
        }
    }

    /**
     * Records a failed attempt for [key]. A bad file while nothing has been installed yet
     * counts as a bad file, and two of them stop the retries.
     */
    private fun noteFailure(key: String, badFile: Boolean) {
        // A bad file counts only if nothing has been installed yet. Two such failures
        // for one key stop its retries for the life of this instance, since failures are held only
        // in memory.
        failures.merge(key, Failure(now(), 1, if (badFile && installs == 0) 1 else 0)) { old, new ->
            Failure(now(), old.count + 1, old.badFiles + new.badFiles)
        }
    }

    /**
     * `&&` binds tighter than `||`. With no record the retry is due; otherwise it needs fewer than
     * two bad files and the delay to have passed. After 3 failures it waits 240 000 ms.
     */
    private fun isRetryDue(failure: Failure?) =
        failure == null || failure.badFiles < 2 &&
            now() - failure.at >= retryDelay(failure.count)

    /**
     * Moves [partial] into place if its hash matches [language]'s. True when the file
     * is installed afterwards; [partial] is deleted either way.
     */
    private fun adopt(language: LanguageFile, partial: File): Boolean {
        val adopted = runCatching {
            val installed = fileFor(language)
            if (installed.isFile) return@runCatching true
            if (!partial.isFile ||
                !LanguagePackFiles.sha256Of(partial).endsWith(language.sha256, ignoreCase = true)
            ) {
                return@runCatching false
            }
            installed.parentFile?.mkdirs()
            // Staging under a separate name means the installed path only ever appears complete.
            val pending = File(installed.parentFile, "${installed.name}.adopting")
            // Clears a stale staging file from an earlier attempt.
            pending.delete()
            if (!partial.renameTo(pending)) {
                // a rename fails across volumes; copy instead
                partial.copyTo(pending, overwrite = true)
            }
            if (!pending.renameTo(installed)) {
                pending.delete()
                // the file may have been put in place meanwhile
                check(installed.isFile) { "could not move ${pending.name} into place" }
            }
            // Counting adoptions as installs stops later failures from being counted as bad files.
            installs++
            AppLogger.log(TAG, "adopted ${partial.path} as ${installed.name}", LogLevel.INFO)
            true
        }.onFailure {
            AppLogger.log(TAG, "could not adopt ${partial.path}: $it", LogLevel.WARN)
        }.getOrDefault(false)
        // The legacy copy is removed even when its hash did not match.
        runCatching { partial.delete() }
        return adopted
    }

    /**
     * Deletes this file's leftover `.part` file, then the directories above it that
     * are empty, stopping at the first that is not and never leaving [filesDir].
     */
    private fun File.pruneEmptyDirs() {
        runCatching { File(parentFile, "$name.part").delete() }
        var directory = parentFile
        while (directory != null && directory != filesDir &&
            directory.path.startsWith(filesDir.path)
        ) {
            // Stops at a directory that cannot be listed, still has entries, or cannot be deleted.
            if (directory.list()?.isNotEmpty() != false || !directory.delete()) break
            directory = directory.parentFile
        }
    }

    /** A downloaded file that is not what it should be (not gzip, or the wrong SHA-256). */
    class BadFileException(message: String, cause: Throwable?) : IOException(message, cause)

    companion object {
        private const val TAG = "LanguageFiles"

        // "<name>.v<digits>.<ext>"
        internal val fileNamePattern = Regex("^(.+)\\.v\\d+(\\..+)$")

        // one minute after the first failure, doubling with each further one, at most six hours
        private fun retryDelay(count: Int): Long {
            // Count 1 gives 60 000 ms and count 9 gives 15 360 000. From count 10 on, the cap
            // applies. The shift stops at 20, where 60 000 shl 20 still fits in a Long.
            val base = 60_000L shl (count - 1).coerceIn(0, 20)
            return if (base > 21_600_000L) 21_600_000L else base
        }
    }
}
