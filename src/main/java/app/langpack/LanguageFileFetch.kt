package app.langpack

import app.locale.AppLogger
import app.locale.LogLevel
import co.syrono.keyboard.predictionengine.packs.LanguageFiles.BadFileException
import java.io.File
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The local copy of [languageFile], adopted from a legacy path or downloaded if needed;
 * null if it is not available yet.
 */
internal suspend fun LanguageFiles.fetchFile(languageFile: LanguageFile): File? {
    val path = fileFor(languageFile)
    if (path.isFile) return path

    val key = languageFile.compressedFileName()
    val legacy = languageFile.legacyPaths.any { File(filesDir, it).isFile }
    // Without a legacy copy and before a retry is due, this returns null without taking the lock.
    if (!legacy && !isRetryDue(failures[key])) return null

    // One lock per file, so concurrent callers don't fetch the same file twice.
    val lock = locks.getOrPut(key) { Mutex() }
    lock.withLock {
        // Checked again under the lock, because another caller may have just installed the file.
        if (path.isFile) return path

        // Adopt an existing copy at one of the legacy paths instead of downloading.
        for (name in languageFile.legacyPaths) {
            val legacy = File(filesDir, name)
            // If adopt returns false, the next legacy path is tried. Downloading happens only when
            // none succeeds.
            if (legacy.isFile && adopt(languageFile, legacy)) {
                legacy.pruneEmptyDirs()
                return path
            }
        }

        // A recently failed file waits until a retry is due.
        if (!isRetryDue(failures[key])) return null
        val error = runCatching { download(languageFile, path) }
            .onSuccess {
                failures.remove(key)
                installs++
                AppLogger.log(
                    "LanguageFiles",
                    "downloaded ${languageFile.compressedFileName()} (${path.length()} bytes)",
                    LogLevel.INFO,
                )
            }
            .exceptionOrNull()
        // The count grows with every failure and is reset only by a successful download. Only
        // BadFileException raises badFiles.
        if (error != null) {
            val previous = failures[key]
            failures[key] = ScanResult(
                count = (previous?.count ?: 0) + 1,
                // Bad files are counted separately from other failures.
                badFiles = (previous?.badFiles ?: 0) + if (error is BadFileException) 1 else 0,
                at = now(),
            )
            AppLogger.log(
                "LanguageFiles",
                "could not download ${languageFile.compressedFileName()}: $error",
                LogLevel.WARN,
            )
        }
        // Null after a failed download. The error is recorded in failures, not thrown.
        return path.takeIf { error == null }
    }
}
