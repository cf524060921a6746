package app.langpack

import android.content.Context
import app.autocorrect.DictionaryBucket
import app.autocorrect.PredictionManager
import app.correction.DecodePolicy
import app.correction.DictionaryLoader
import app.correction.TransliteratorFactory
import app.locale.AppLogger
import app.locale.AutoCorrectVariant
import app.locale.LogLevel
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.zip.ZipException
import java.util.zip.ZipInputStream

/** Where downloaded language packs live.
 *
 *  Layout:
 *
 *  ```
 *  filesDir/packs/<packId>/cl_<packId>.ctlm + cl_<packId>.manifest.json
 *  ```
 *
 *  * `packs/en_US/` is the bundled English pack, installed from an app asset;
 *  * every other `packs/<packId>/` directory is installed from a remote zip;
 *  * each install is staged in a temp directory that is swapped in whole —
 *    a failed fetch or an unreadable file never replaces a good pack. */
class PackStore(context: Context) {
    /** Per-pack mutex guarding the swap and removal of a pack directory. */
    private val locks = ConcurrentHashMap<String, Any>()

    /** Asset names currently downloading; a second request for the same
     *  file is refused. */
    private val inFlight = ConcurrentHashMap.newKeySet<String>()
    private val client = OkHttpClient.Builder()
        .readTimeout(10, TimeUnit.MINUTES)
        .build()

    /** The plain remote fetch. */
    private val fetch: (OkHttpClient, String) -> Response = DictionaryBucket::fetch

    /** Ranged fetch, resuming from a byte offset. */
    private val fetchFrom: (OkHttpClient, String, Long) -> Response =
        { http, assetName, from -> DictionaryBucket.fetchRange(http, assetName, from) }

    private val root: File = File(context.filesDir, "packs").also { it.mkdirs() }

    init {
        // Startup sweep: a crashed install leaves *.tmp* and *.old
        // directories. Part files are kept for resuming, unless they are
        // older than a week.
        root.listFiles()
            ?.filter {
                // Staging directories are named "<id>.tmp<nanos>", hence contains and not
                // endsWith.
                it.isDirectory && (it.name.contains(".tmp") || it.name.endsWith(".old"))
            }
            ?.forEach { it.deleteRecursively() }
        val now = System.currentTimeMillis()
        root.listFiles()
            ?.filter {
                // Also matches the ".part.etag" sidecars. Seven days is 604,800,000 ms.
                it.isFile && it.name.contains(".part") &&
                    now - it.lastModified() > 7 * 24 * 60 * 60 * 1000L
            }
            ?.forEach { it.delete() }
    }

    /** Download a pack's zip (the versioned one when [version] is positive)
     *  and install it. Resumable: a `.part` file plus its `.etag` sidecar
     *  survive, and the next attempt continues with a ranged request
     *  instead of byte 0. */
    fun download(
        name: String,
        version: Int?,
        onProgress: ((downloaded: Long, total: Long) -> Unit)? = null,
    ): PackInstall {
        // For example, "de" with version 3 gives "cl_de.v3.ctlm.zip", while a null or 0 version
        // gives "cl_de.ctlm.zip".
        val assetName = if (version != null && version > 0) {
            "cl_$name.v$version.ctlm.zip"
        } else {
            "cl_$name.ctlm.zip"
        }
        // A missing version is recorded in the install marker as 0.
        val requestedVersion = version ?: 0
        // The set is keyed on the asset name, so two different versions of one pack are not
        // blocked by it. Their directory swaps are still serialised by lockFor.
        if (!inFlight.add(assetName)) {
            return ValidationFailure("$assetName is already downloading", "in_flight")
        }
        return try {
            fetchAndInstall(name, assetName, requestedVersion, onProgress)
        } finally {
            // Runs on every exit, including exceptions, so a failed attempt never blocks the next
            // one.
            inFlight.remove(assetName)
        }
    }

    private fun fetchAndInstall(
        name: String,
        assetName: String,
        requestedVersion: Int,
        onProgress: ((downloaded: Long, total: Long) -> Unit)?,
    ): PackInstall {
        val partFile = File(root, "$assetName.part")
        val metaFile = File(root, "$assetName.part.etag")
        // Uses the same seven-day window as the startup sweep, so a part file old enough to be
        // swept is never resumed.
        val resumeFrom = if (partFile.isFile && partFile.length() > 0 &&
            System.currentTimeMillis() - partFile.lastModified() < 7L * 24 * 60 * 60 * 1000
        ) partFile.length() else 0L
        val etag = if (resumeFrom > 0 && metaFile.isFile) {
            metaFile.readText().trim().ifEmpty { null }
        } else null
        // Without a stored ETag a resumed file cannot be checked against the object, so the
        // download starts over.
        var offset = if (resumeFrom > 0 && etag != null) resumeFrom else {
            partFile.delete(); metaFile.delete(); 0L
        }
        var expectedEtag = etag

        fun handle(response: Response): PackInstall {
            val range = response.header("Content-Range") ?: ""
            // The object does not exist, so any leftovers for it are useless.
            if (response.code == 404) {
                partFile.delete(); metaFile.delete()
                return EmptyPackState.INSTANCE
            }
            if (response.code == 416) {
                // The part file may already hold the whole object.
                val total = range.substringAfter("*/", "").trim().toLongOrNull()
                val responseEtag = response.header("ETag")
                // A 416 at an offset equal to the object's total size means the part file already
                // holds every byte. It is installed only if the server's ETag is absent or matches
                // the sidecar.
                if (total == offset && (responseEtag == null || responseEtag == expectedEtag)) {
                    return installFile(name, assetName, partFile, { partFile.delete(); metaFile.delete() }, requestedVersion)
                }
                partFile.delete(); metaFile.delete()
                return ValidationFailure("HTTP 416 resuming $assetName at $offset", "http_416")
            }
            // The part file is kept on these codes.
            if (response.code == 403 || response.code == 400) {
                return ValidationFailure("HTTP ${response.code} on the signed URL (device clock?)", "http_${response.code}")
            }
            if (!response.isSuccessful) {
                return ValidationFailure("HTTP ${response.code} for $assetName", "http_${response.code}")
            }
            // A 206 at offset 0, or one whose range does not start at the offset, would splice the
            // wrong bytes onto the part file, so the leftovers are dropped.
            if (response.code == 206 && (offset == 0L || !range.startsWith("bytes $offset-"))) {
                partFile.delete(); metaFile.delete()
                return ValidationFailure("HTTP 206 with range '$range' for $assetName at $offset", "http_206")
            }
            val body = response.body ?: return ValidationFailure("empty body for $assetName", "empty_body")
            // Only a 206 continues the part file. A 200 answer to a ranged request carries the
            // whole object, so the part file restarts from byte 0.
            val appending = offset > 0 && response.code == 206
            if (!appending) { partFile.delete(); metaFile.delete(); offset = 0L }
            // For example, an offset of 1,000,000 with a body of 500,000 gives 1,500,000. An
            // unknown body length gives -1, and the short-read check is then skipped.
            val totalBytes = if (body.contentLength() >= 0) offset + body.contentLength() else -1L
            try {
                // The sidecar is written only on a fresh start. A missing ETag writes an empty
                // sidecar, which the next attempt reads as null, so that part file is restarted
                // rather than resumed.
                if (!appending) metaFile.writeText(response.header("ETag") ?: "")
                body.byteStream().use { input ->
                    FileOutputStream(partFile, appending).use { out ->
                        val buffer = ByteArray(64 * 1024)
                        var written = offset
                        var lastReport = offset
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            out.write(buffer, 0, read)
                            written += read
                            if (written - lastReport >= 64 * 1024) {
                                // runCatching keeps a throwing callback from aborting the
                                // download. Reports come about every 64 KiB, plus one final
                                // report.
                                runCatching { onProgress?.invoke(written, totalBytes) }
                                lastReport = written
                            }
                        }
                        // The bytes reach disk before installFile reads the file back.
                        out.fd.sync()
                        runCatching { onProgress?.invoke(written, totalBytes) }
                        // A short body throws here, so the catch below keeps the bytes for a
                        // resume.
                        if (totalBytes >= 0 && written < totalBytes) {
                            throw IOException("read $written of $totalBytes bytes of $assetName")
                        }
                    }
                }
            } catch (e: IOException) {
                // A blank sidecar means this part file could never be resumed, so it is deleted.
                // Otherwise it is kept, and the next attempt sends a ranged request from its
                // length.
                if (metaFile.readText().isBlank()) { partFile.delete(); metaFile.delete() }
                return ValidationFailure(e.message ?: "read failed", e::class.java.simpleName)
            }
            if (partFile.length() == 0L) {
                partFile.delete(); metaFile.delete()
                return ValidationFailure("empty download for $assetName", "empty_body")
            }
            return installFile(name, assetName, partFile, { partFile.delete(); metaFile.delete() }, requestedVersion)
        }

        return try {
            val response = if (offset > 0) fetchFrom(client, assetName, offset) else fetch(client, assetName)
            // The object changed since the part file was written: start over.
            if (offset > 0 && response.code == 206 && response.header("ETag") != expectedEtag) {
                response.close()
                partFile.delete(); metaFile.delete()
                offset = 0; expectedEtag = null
                fetch(client, assetName).use { handle(it) }
            } else {
                response.use { handle(it) }
            }
        } catch (e: Exception) {
            // Any exception from the fetch ends here. The part file and its sidecar are left as
            // they are.
            ValidationFailure("${e::class.java.simpleName}: ${e.message ?: assetName}", e::class.java.simpleName)
        }
    }

    /** Deletes the download leftovers (`.part` and `.part.etag`) of [packId]. */
    fun deletePartialFiles(packId: String) {
        // The dot after the id keeps one id from matching a longer one: "cl_en." never matches
        // "cl_en_US.…". Versioned names such as "cl_x.v3.ctlm.zip.part" do match.
        root.listFiles()
            ?.filter { it.isFile && it.name.startsWith("cl_$packId.") && it.name.contains(".part") }
            ?.forEach { it.delete() }
    }

    /** Install a pack from a raw zip stream. Atomic: the zip is staged in a
     *  temp directory and only swapped in whole. Throws [PackRejected] when
     *  the archive is not a usable pack. */
    fun install(name: String, zipStream: InputStream, levelVersion: Int): PackDescriptor {
        // The nanoTime suffix keeps concurrent installs of one pack apart. The ".tmp" in the name
        // is what the startup sweep, listPacks and removePack match on.
        val tmp = File(root, "$name.tmp${System.nanoTime()}").apply { mkdirs() }
        try {
            var entries = 0
            ZipInputStream(zipStream).use { zip ->
                while (true) {
                    val entry = zip.nextEntry ?: break
                    // Only the leaf name of an entry is used, so no entry
                    // can escape the staging directory; directories and
                    // hidden files are skipped.
                    val leaf = File(entry.name).name
                    if (entry.isDirectory || leaf.isEmpty() || leaf.startsWith(".")) continue
                    // Entries that share a leaf name overwrite each other; the last one wins.
                    FileOutputStream(File(tmp, leaf)).use { out -> zip.copyTo(out); out.fd.sync() }
                    entries++
                }
            }
            // Acceptance: the zip must hold a readable model and a V2
            // manifest.
            val ctlm = File(tmp, "cl_$name.ctlm")
            // The 64-byte floor matches the one in loadPack and removeIfBroken.
            if (!ctlm.isFile || ctlm.length() < 64) {
                throw PackRejected("pack $name: zip holds no cl_$name.ctlm ($entries entries)")
            }
            if (DictionaryLoader.load(ctlm) == null) {
                throw PackRejected("pack $name: cl_$name.ctlm is not a readable language pack")
            }
            val manifest = File(tmp, "cl_$name.manifest.json")
            // isV2Pack returns false on any parse error, so an unparsable manifest is rejected
            // here.
            if (!manifest.isFile || !isV2Pack(manifest)) {
                throw PackRejected("pack $name: no V2 manifest (a 1.1 model-only zip?)")
            }
            // An unknown keyTransform rejects the install before the swap,
            // so the previous pack survives.
            val keyTransform = readKeyTransform(manifest)
            // A null keyTransform means none is set and is accepted.
            if (keyTransform != null &&
                TransliteratorFactory.forName(keyTransform) == null
            ) {
                throw PackRejected("pack $name: unknown keyTransform '$keyTransform'")
            }
            // The installed marker records the requested version.
            FileOutputStream(File(tmp, "cl_$name.installed.json")).use {
                // levelVersion is an Int, so the hand-built JSON needs no escaping.
                it.write(
                    ("{\"requestedVersion\": $levelVersion, " +
                        "\"installedAt\": ${System.currentTimeMillis()}}").toByteArray(),
                )
                it.fd.sync()
            }

            return synchronized(lockFor(name)) {
                val finalDir = File(root, name)
                val oldDir = File(root, "$name.old")
                // A stale backup is removed first so the rename below can succeed.
                oldDir.deleteRecursively()
                if (finalDir.exists() && !finalDir.renameTo(oldDir)) {
                    throw IOException("pack $name: cannot move the old pack aside")
                }
                if (!tmp.renameTo(finalDir)) {
                    // Puts the previous pack back when the new one cannot be moved in.
                    oldDir.renameTo(finalDir)
                    throw IOException("pack $name: cannot move the new pack into place")
                }
                oldDir.deleteRecursively()
                AppLogger.log("PackStore", "installed pack $name ($entries entries)", LogLevel.INFO)
                readManifest(finalDir, name)
            }.also {
                // A pack installed while the keyboard runs is swapped into the live engine.
                PredictionManager.getInstance()?.let { engine -> PackScheduler.ioScope.launch { PackScheduler.runPackSwap(engine, engine.context) } }
            }
        } catch (e: Throwable) {
            // After a successful swap, tmp no longer exists and this does nothing.
            tmp.deleteRecursively()
            throw e
        }
    }

    /** Installs the bundled English pack from an app asset. */
    fun installBundled(context: Context, assetPath: String) {
        context.assets.open(assetPath).use { install("en_US", it, 0) }
    }

    /** Installs a fully downloaded zip. A rejected or corrupt archive runs
     *  [cleanup], so the next attempt starts from byte 0; other I/O errors
     *  keep the part file. */
    fun installFile(
        packId: String,
        assetName: String,
        file: File,
        cleanup: () -> Unit,
        requestedVersion: Int,
    ): PackInstall {
        return try {
            FileInputStream(file).use { stream ->
                PackOwner(install(packId, stream, requestedVersion))
            }.also {
                // cleanup removes this attempt's files. deletePartialFiles also removes leftovers
                // of other versions of the same pack.
                cleanup()
                deletePartialFiles(packId)
            }
        } catch (rejected: PackRejected) {
            // A rejected zip is terminal: the part file must not become
            // resume input.
            cleanup()
            DownloadFailure(rejected.message ?: "not a pack", "rejected")
        } catch (e: ZipException) {
            // Corrupt archive: delete and refetch rather than resume into
            // the same bytes.
            cleanup()
            DownloadFailure("$assetName: ${e::class.java.simpleName}: ${e.message}", "rejected_${e::class.java.simpleName}")
        } catch (e: EOFException) {
            cleanup()
            DownloadFailure("$assetName: ${e::class.java.simpleName}: ${e.message}", "rejected_${e::class.java.simpleName}")
        } catch (e: IOException) {
            // ZipException and EOFException are both IOExceptions, so their catches must stay
            // above this one. A plain I/O error here, such as a failed directory swap, keeps the
            // part file so the next attempt can install it without refetching.
            ValidationFailure(e.message ?: "install failed", e::class.java.simpleName)
        } catch (e: Exception) {
            cleanup()
            DownloadFailure("$assetName: ${e::class.java.simpleName}: ${e.message}", "rejected_${e::class.java.simpleName}")
        }
    }

    /** The first installed pack among the candidate ids for [language],
     *  or `null` when none is installed. */
    fun findForLanguage(language: String): PackDescriptor? =
        packIdsFor(language).firstNotNullOfOrNull { loadPack(it) }

    fun loadPack(name: String): PackDescriptor? {
        val packDir = File(root, name)
        val artifact = File(packDir, "cl_$name.ctlm")
        if (!artifact.isFile || artifact.length() < 64) return null
        return readManifest(packDir, name)
    }

    /** Installed pack ids, sorted; staging (`.tmp`) and backup (`.old`)
     *  directories are skipped. */
    fun listPacks(): List<String> =
        root.listFiles()
            ?.filter { it.isDirectory && !it.name.contains(".tmp") && !it.name.endsWith(".old") }
            ?.map { it.name }
            ?.sorted()
            ?: emptyList()

    /** The mutex guarding one pack id's directory (see [locks]). */
    fun lockFor(packId: String): Any = locks.getOrPut(packId) { Any() }

    fun removePack(name: String) {
        synchronized(lockFor(name)) {
            File(root, name).deleteRecursively()
            File(root, "$name.old").deleteRecursively()
            // An install's stray temp dir must not outlive its pack.
            root.listFiles()?.filter { it.name.startsWith("$name.tmp") }
                ?.forEach { it.deleteRecursively() }
            deletePartialFiles(name)
        }
    }

    /** Delete the pack directory only when its artifact cannot open;
     *  returns whether it did. */
    fun removeIfBroken(name: String): Boolean = synchronized(lockFor(name)) {
        val dir = File(root, name)
        if (!dir.isDirectory) return@synchronized false
        val artifact = File(dir, "cl_$name.ctlm")
        val readable = artifact.isFile &&
            artifact.length() >= 64 &&
            DictionaryLoader.load(artifact) != null
        if (readable) return@synchronized false
        // This already holds the pack's monitor. removePack locks it again, which works because
        // JVM monitors are reentrant.
        removePack(name)
        true
    }

    /** The requested version a pack's install marker records; 0 when the
     *  marker is absent or unreadable. */
    fun installedVersion(packId: String): Int = runCatching {
        // A missing marker, a missing key or a non-integer value all give 0.
        File(File(root, packId), "cl_$packId.installed.json").takeIf { it.isFile }
            ?.let { parseObject(it.readText())["requestedVersion"] }
            ?.jsonPrimitive?.intOrNull ?: 0
    }.getOrDefault(0)

    private fun readManifest(packDir: File, packId: String): PackDescriptor {
        val manifest = File(packDir, "cl_$packId.manifest.json")
        var version = 0
        var policyLevel = "normal"
        // These defaults apply to any field the manifest lacks or cannot parse.
        var wordCap = 24
        var cased = true
        var tier = "full"
        var policyDelta = mapOf<String, Double>()
        var accentFolding: Boolean? = null
        var keyTransform: String? = null
        if (manifest.isFile) {
            try {
                val manifestJson = parseObject(manifest.readText())
                manifestJson["version"]?.jsonPrimitive?.intOrNull?.let { version = it }
                manifestJson["tier"]?.jsonPrimitive?.contentOrNull?.let { tier = it }
                val settings = manifestJson["settings"] as? JsonObject
                settings?.get("policyLevel")?.jsonPrimitive?.contentOrNull?.let { policyLevel = it }
                settings?.get("wordCap")?.jsonPrimitive?.intOrNull?.let { wordCap = it }
                settings?.get("cased")?.jsonPrimitive?.booleanOrNull?.let { cased = it }
                val delta = settings?.get("policyDelta") as? JsonObject
                if (delta != null) {
                    policyDelta = delta.entries.mapNotNull { (key, value) ->
                        val number = (value as? JsonPrimitive)?.content?.toDoubleOrNull()
                        // Only a known engine knob with a finite value is
                        // accepted; anything else is dropped with a warning.
                        val accepted = number != null && number.isFinite() &&
                            key in DecodePolicy.deltaKeys
                        if (accepted) key to number!!
                        else {
                            AppLogger.log("PackStore", "pack $packId: policyDelta $key ignored", LogLevel.WARN)
                            null
                        }
                    }.toMap()
                }
                // Null when absent, which is distinct from an explicit false.
                accentFolding = (settings?.get("accentFolding") as? JsonPrimitive)?.booleanOrNull
                keyTransform = (settings?.get("keyTransform") as? JsonPrimitive)?.contentOrNull
            } catch (e: Throwable) {
                // An unreadable manifest never blocks a readable artifact:
                // the defaults are used.
                AppLogger.log("PackStore", "pack $packId: manifest unreadable, defaults used (${e.message})", LogLevel.WARN)
            }
        }
        return PackDescriptor(
            name = packId,
            dir = packDir,
            version = version,
            policyLevel = policyLevel,
            wordCap = wordCap,
            cased = cased,
            tier = tier,
            policyDelta = policyDelta,
            accentFolding = accentFolding,
            keyTransform = keyTransform,
        )
    }

    /** The archive is not a usable pack. */
    class PackRejected(message: String) : Exception(message)

    companion object {
        private fun parseObject(json: String): JsonObject =
            Json.parseToJsonElement(json).jsonObject

        /** Candidate pack ids for a language: the exact id first, then its
         *  family fallback. */
        fun packIdsFor(language: String): List<String> =
            listOf(language) + listOfNotNull(AutoCorrectVariant.fallbackFamily(language))

        /** keyTransform of a manifest, or `null`. */
        fun readKeyTransform(manifest: File): String? = runCatching {
            (parseObject(manifest.readText())["settings"] as? JsonObject)
                ?.get("keyTransform")?.jsonPrimitive?.contentOrNull
        }.getOrNull()

        /** A pack is V2 when its manifest's `format` says so. */
        fun isV2Pack(manifest: File): Boolean = runCatching {
            parseObject(manifest.readText())["format"]?.jsonPrimitive?.contentOrNull == "ctlm-zip-v2"
        }.getOrDefault(false)
    }
}
