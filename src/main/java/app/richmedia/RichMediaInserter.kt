/*
 * Inserts rich media into the focused editor. It picks an item variant whose MIME type the editor
 * accepts, downloads it on the IO dispatcher into a cache subfolder, and commits it through
 * `InputConnectionCompat.commitContent`. The download writes to a `.part` file and renames it only
 * after size checks, then trims the cache by age. When no variant matches or the editor refuses
 * the content, `editorHasContext` decides between copying the URI to the clipboard and deleting
 * the cached file. The object shares a lazily built HTTP client and `legacyGrant`, which records
 * the last URI granted on platforms below N_MR1.
 */
package app.richmedia

import timber.log.Timber
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.view.inputmethod.InputConnection
import androidx.core.content.FileProvider
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.syrono.ai.keyboard.editorInstance
import app.backup.ImeUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InterruptedIOException
import java.net.SocketException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Resolves a [RichMediaItem]'s variants (downloading the chosen one to the cache
 * if needed) and commits the resulting content URI into the host editor via
 * `commitContent`. When no variant matches the editor's accepted MIME types, or
 * the editor refuses the content, it can fall back to copying the file's URI to
 * the system clipboard.
 *
 * The cache directory is trimmed to [MAX_CACHE_BYTES] after every completed download.
 */
object RichMediaInserter {

    /**
     * One client serves every download and is created on first use.
     */
    private val httpClient: OkHttpClient by lazy { OkHttpClient() }

    /**
     * Appended to the package name to form the FileProvider authority; if no provider has that
     * authority, `getUriForFile` throws and the commit returns Failed.
     */
    private const val FILE_AUTHORITY_SUFFIX = ".provider"
    /**
     * Resolved under `context.cacheDir`; `trimCacheDir` only counts files directly in this folder.
     */
    private const val CACHE_SUBDIR = "images/rich_media"
    /**
     * 12 MiB is 12,582,912 bytes, checked against both the announced Content-Length and the bytes
     * actually read.
     */
    private const val MAX_DOWNLOAD_BYTES = 12L * 1024 * 1024
    /**
     * 32 MiB is 33,554,432 bytes.
     */
    private const val MAX_CACHE_BYTES = 32L * 1024 * 1024

    /**
     * Package and URI of the last manual read grant; only the URI is used when revoking it.
     */
    private var legacyGrant: Pair<String, Uri>? = null

    /**
     * Blocking network and file IO, so callers run it on Dispatchers.IO. It returns the cached
     * file, null for an unusable response (non-2xx, no body, too large, short, empty, or rename
     * failed), or a failure for any thrown exception.
     */
    internal fun downloadRichMedia(
        context: Context,
        provider: MediaKind,
        id: String,
        variant: RichMediaVariant,
    ): Result<File?> = runCatching {
        val cacheDir = File(context.cacheDir, CACHE_SUBDIR).apply { mkdirs() }
        // The whole type is the default, so "image/gif" gives "gif" and a type without a slash is
        // used unchanged.
        val extension = variant.mimeType.substringAfterLast('/', variant.mimeType)
        // The name depends only on provider, id and extension, so variants of one item with the
        // same subtype share one cache file.
        val cacheFile = File(cacheDir, "${provider.wireValue}-$id.$extension")
        // A zero-length file counts as absent and is downloaded again.
        if (cacheFile.exists() && cacheFile.length() > 0L) {
            // Refresh the timestamp of the cached copy.
            runCatching { cacheFile.setLastModified(System.currentTimeMillis()) }
            return@runCatching cacheFile
        }
        // Writing to a separate file means `cacheFile` only appears after a complete, size-checked
        // body.
        val tmpFile = File(cacheDir, "${provider.wireValue}-$id.$extension.part")
        try {
            val request = Request.Builder().url(variant.url).build()
            // Stays -1 unless the body was fully written and matches the announced length.
            var totalBytes = -1L
            httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    RichMediaReporter.reportError("download", "http_${response.code}", provider)
                    // Leaving here keeps `totalBytes` at -1, so the temp file is removed and null
                    // is returned.
                    return@use
                }
                val body = response.body ?: return@use
                // `contentLength` is -1 when unknown, so only a known length can be rejected up
                // front.
                val expected = body.contentLength()
                if (expected > MAX_DOWNLOAD_BYTES) {
                    RichMediaReporter.reportError("download", "too_large", provider)
                    return@use
                }
                var written = 0L
                FileOutputStream(tmpFile).use { out ->
                    val buffer = ByteArray(8 * 1024)
                    val source = body.byteStream()
                    var read: Int
                    while (source.read(buffer).also { read = it } >= 0) {
                        written += read
                        // Counting before writing keeps disk usage within the limit. For example,
                        // a 13 MiB body without a Content-Length stops once 12 MiB is passed, with
                        // `written` set to -1.
                        if (written > MAX_DOWNLOAD_BYTES) {
                            written = -1L
                            break
                        }
                        out.write(buffer, 0, read)
                    }
                }
                // A short body is rejected: if 5000 bytes are announced and 4096 arrive,
                // `totalBytes` stays -1.
                if (written >= 0L && (expected < 0L || written == expected)) {
                    totalBytes = written
                }
            }
            // An empty body (0 bytes) is rejected too; `renameTo` reports failure by returning
            // false rather than throwing.
            if (totalBytes <= 0L || !tmpFile.renameTo(cacheFile)) {
                runCatching { if (tmpFile.exists()) tmpFile.delete() }
                return@runCatching null
            }
            // The new file was just written, so it normally sorts last. At no more than 12 MiB, it
            // alone is under the 32 MiB limit, so older files are removed before its turn.
            trimCacheDir(cacheDir)
            // The length is checked again because trimming deletes files.
            val result = if (cacheFile.length() <= 0L) null else cacheFile
            runCatching { if (tmpFile.exists()) tmpFile.delete() }
            result
        } catch (failure: Throwable) {
            // Any exception removes the partial file and is rethrown, so the outer `runCatching`
            // turns it into a failed Result.
            runCatching { if (tmpFile.exists()) tmpFile.delete() }
            throw failure
        }
    }.onFailure {
        Timber.e(it, "rich media download failed")
        RichMediaReporter.reportError("download", it::class.java.simpleName, provider)
    }

    /**
     * Puts the file's content URI onto the system clipboard.
     */
    private fun copyToClipboard(context: Context, uri: Uri, mimeType: String): Boolean = runCatching {
        // A missing clipboard service gives false without a report.
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            ?: return@runCatching false
        clipboardManager.setPrimaryClip(ClipData("media", arrayOf(mimeType), ClipData.Item(uri)))
        true
    }.onFailure {
        Timber.e(it, "could not copy rich media to the clipboard")
        RichMediaReporter.reportError("clipboard", it::class.java.simpleName, null)
    }.getOrDefault(false)

    fun isAcceptedType(concrete: String, accepted: String): Boolean {
        val trimmed = accepted.trim()
        if (trimmed.isEmpty()) return false
        if (trimmed == "*/*") return true
        if (trimmed.equals(concrete, ignoreCase = true)) return true
        if (trimmed.endsWith("/*")) {
            val prefix = trimmed.substringBefore('/')
            val slice = concrete.substringBefore('/')
            return prefix.equals(slice, ignoreCase = true)
        }
        return false
    }

    /**
     * Deletes files from [dir], oldest first, until the total size is at or below [MAX_CACHE_BYTES].
     */
    private fun trimCacheDir(dir: File) {
        // Any exception silently ends trimming.
        runCatching {
            // Files are sorted oldest first; an unreadable directory returns without deleting
            // anything.
            val files = dir.listFiles()?.sortedBy { it.lastModified() } ?: return
            var total = files.sumOf { it.length() }
            for (file in files) {
                // Example: with 40 MiB in total and a 10 MiB oldest file, one deletion leaves 30
                // MiB and the loop stops. The total drops even when `delete` fails.
                if (total <= MAX_CACHE_BYTES) return
                total -= file.length()
                file.delete()
            }
        }
    }

    /**
     * Top-level commit pipeline. Picks the first of the [item]'s variants whose MIME
     * type the current editor accepts, downloads it to the cache and returns one of:
     *
     *  * [Inserted]          — `commitContent` succeeded;
     *  * [CopiedToClipboard] — the file's URI is now on the clipboard;
     *  * [Failed]            — any other outcome.
     */
    suspend fun insertRichMedia(
        context: Context,
        provider: MediaKind,
        item: RichMediaItem,
        editorHasContext: Boolean,
    ): NameProvider = try {
        commitRichMedia(context, provider, item, editorHasContext)
    } catch (cancellation: CancellationException) {
        // Cancellation is rethrown so coroutine cancellation propagates; every other throwable
        // becomes a plain Failed.
        throw cancellation
    } catch (failure: Throwable) {
        Timber.e(failure, "rich media insert failed")
        Failed()
    }

    private suspend fun commitRichMedia(
        context: Context,
        provider: MediaKind,
        item: RichMediaItem,
        editorHasContext: Boolean,
    ): NameProvider {
        // Any error while reading the editor info gives an empty list, and then no variant can
        // match.
        val accepted = runCatching {
            context.editorInstance().value.let { keyboardTextEditor ->
                keyboardTextEditor.activeInfoFlow.value.contentMimeTypes.toList()
            }
        }.getOrDefault(emptyList())

        // Variant order sets priority: the first variant accepted by any pattern wins.
        val matched = item.variants.firstOrNull { variant ->
            accepted.any { isAcceptedType(variant.mimeType, it) }
        }
        // Only reported when the editor declared types; an empty list means the editor accepts no
        // content.
        if (matched == null && accepted.isNotEmpty()) {
            RichMediaReporter.reportError("commit", "no_accepted_variant", provider)
        }
        val selected = matched ?: item.variants.firstOrNull()
        if (selected == null) {
            return Failed()
        }

        val download = withContext(Dispatchers.IO) {
            downloadRichMedia(context, provider, item.id, selected)
        }
        // Null covers both a failed Result and a successful null.
        val file = download.getOrNull()
        if (file == null) {
            val failure = download.exceptionOrNull()
            // Null when the service is missing or the check throws, false when there is no active
            // network or no capabilities, otherwise the VALIDATED flag.
            val networkValidated = runCatching<Boolean?> {
                val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
                if (connectivityManager == null) {
                    null
                } else {
                    val network = connectivityManager.activeNetwork ?: return@runCatching false
                    val capabilities = connectivityManager.getNetworkCapabilities(network)
                        ?: return@runCatching false
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                }
            }.getOrNull()

            // A failure counts as network related when there is no validated network
            // or a network exception appears within the first causes.
            val networkError = failure != null && (
                networkValidated == false || run {
                    // Follows at most 8 causes and stops on a self-referential cause. For example,
                    // an IOException wrapping an UnknownHostException is found at depth 1. An
                    // unknown (null) network state alone does not count.
                    var depth = 0
                    var cur: Throwable? = failure
                    while (cur != null && depth < 8) {
                        if (cur is UnknownHostException || cur is SocketException || cur is InterruptedIOException) return@run true
                        val next = cur.cause
                        cur = if (next != null && next !== cur) next else null
                        depth++
                    }
                    false
                }
                )

            return Failed(selected.mimeType, networkError)
        }

        val uri = runCatching {
            // Throws when the file lies outside the provider's configured paths or the authority
            // is unknown.
            FileProvider.getUriForFile(context, context.packageName + FILE_AUTHORITY_SUFFIX, file)
        }.getOrElse { throwable ->
            Timber.e(throwable, "could not build a content uri for rich media")
            return Failed(selected.mimeType)
        }

        if (matched != null) {
            val committed = runCatching {
                val info = context.editorInstance().value.activeInfoFlow.value
                // A missing input connection counts as a refusal.
                val connection = ImeUtils.getInputConnection()
                    ?: return@runCatching false
                // Finishes any active composition so the typed text stays as it is before the
                // content arrives.
                connection.finishComposingText()
                // A blank title falls back to the label "media".
                val description = ClipDescription(
                    if (item.title.isBlank()) "media" else item.title,
                    arrayOf(selected.mimeType),
                )
                val data = InputContentInfoCompat(uri, description, null)
                // From N_MR1 the flag gives the editor temporary read access; below that the flags
                // are 0 and access is granted by hand.
                val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION
                } else {
                    // Older platforms need an explicit grant to the editor's package.
                    val packageName = info.packageName
                    if (packageName != null) {
                        runCatching {
                            // The previous grant is revoked before a new one, so one manual grant
                            // at most stays open.
                            val pair = legacyGrant
                            if (pair != null) {
                                context.revokeUriPermission(pair.second, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            }
                        }
                        runCatching {
                            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            // Recorded only when the grant call did not throw.
                            legacyGrant = packageName to uri
                        }
                    }
                    0
                }
                // A false result means the editor declined; exceptions in this block also become
                // false.
                InputConnectionCompat.commitContent(connection, info.editorInfo, data, flags, null)
            }.getOrElse { failure ->
                Timber.e(failure, "commitContent failed")
                false
            }
            if (!committed) {
                RichMediaReporter.reportError("commit", "refused", provider)
            }

            // Without `editorHasContext`, a refusal deletes the cached file. With it, the URI goes
            // to the clipboard, and if that copy fails the result is Failed but the file is kept.
            return when {
                committed -> Inserted(selected.mimeType)
                editorHasContext && copyToClipboard(context, uri, selected.mimeType) -> {
                    CopiedToClipboard(selected.mimeType)
                }
                !editorHasContext -> {
                    withContext(Dispatchers.IO) {
                        runCatching { file.delete() }
                    }
                    Failed(selected.mimeType)
                }
                else -> Failed(selected.mimeType)
            }
        }

        // An unmatched variant is never committed; only the clipboard route is tried.
        if (editorHasContext) {
            return if (copyToClipboard(context, uri, selected.mimeType)) {
                CopiedToClipboard(selected.mimeType)
            } else {
                Failed(selected.mimeType)
            }
        }
        // Nothing was handed out, so the cached copy is deleted off the main thread.
        withContext(Dispatchers.IO) {
            runCatching { file.delete() }
        }
        return Failed(selected.mimeType)
    }
}
