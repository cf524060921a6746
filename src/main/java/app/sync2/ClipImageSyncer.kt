package app.sync2

import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipEntry
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItemType
import timber.log.Timber
import app.sync.model.SyncedClip
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardMediaProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import java.io.File
import java.io.IOException
import java.security.MessageDigest

/**
 * Transfers image clips between the cloud drive and the local store.
 *
 * The byte transfers happen through [SyncClientInfo.drive]'s
 * [CloudDrive] directly.
 */
class ClipImageSyncer(internal val run: SyncClientInfo) {

  internal val log = ClipboardSyncStore(run.context)

  /**
   * Downloads the image file of [clip] from Drive, checks it against the
   * clip's key and stores it through [ClipboardMediaProvider].
   *
   * Returns the new [ClipEntry], or null when the file is missing, does not
   * match its key or could not be stored.
   */
  suspend fun downloadImageClip(
    clip: SyncedClip,
    cloudFilesByName: Map<String, RemoteFile>,
  ): ClipEntry? {

    val fileName = clip.imageFile ?: return null
    val remoteFile = cloudFilesByName[fileName] ?: run {
      Timber.w(
        "Image clip $fileName is in the archive but not on Drive"
      )
      return null
    }

    val bytes = try {
      run.drive.getFile(remoteFile.id)
    } catch (e: CancellationException) {
      // Cancellation is rethrown before the generic catch, so a cancelled sync stops instead of
      // being logged as a failed download.
      throw e
    } catch (e: Exception) {
      Timber.e(e,
        "Could not download image clip $fileName"
      )
      return null
    }

    // Verify the downloaded bytes against the clip's key before they are
    // allowed to enter the clipboard; empty downloads never match.
    if (bytes.isEmpty()
      || with(HashUtils) { MessageDigest.getInstance("SHA-256").digest(bytes).toHexString() } != clip.key
    ) {
      Timber.w("Image clip $fileName does not match its key, skipped")
      return null
    }

    val mimeType = clip.mimeType ?: "image/*"

    // Hand the bytes to the media provider through a temporary cache file,
    // which is deleted afterwards.
    val source = File(run.context.cacheDir,
      "sync-clip-${System.nanoTime()}"
    )
    val contentUri = try {
      source.writeBytes(bytes)
      run.context.contentResolver.insert(
        ClipboardMediaProvider.contentUri(),
        ContentValues().apply {
          put("media_uri", Uri.fromFile(source).toString())
          put("mime_types", mimeType)
          put("_display_name", "Image")
        })
    } finally {
      // The cache file is deleted right after insert returns, so the provider must finish reading
      // it during insert. The finally block also removes it when writing or insert throws.
      source.delete()
    }

    if (contentUri == null) {
      Timber.w("Image clip $fileName could not be stored")
      return null
    }

    // parseId throws when the last path segment is not a number; that case is mapped to 0 and
    // rejected below.
    val id = runCatching {
      ContentUris.parseId(contentUri)
    }.getOrElse { 0L }
    if (id <= 0) {
      Timber.w("Image clip $fileName could not be stored")
      return null
    }

    return ClipEntry(
      0L,
      ClipboardItemType.IMAGE,
      null,
      uri = contentUri,
      creationTimestampMs = clip.createdAt,
      isPinned = true,
      mimeTypes = arrayOf(mimeType),
    )
  }

  /**
   * Uploads the local image clip files that the archive references but that Drive does not hold yet.
   *
   * Skips files that are already present, and clips without a stored file.
   */
  @Throws(IOException::class)
  suspend fun uploadImageClips(
    clips: List<SyncedClip>,
    clipEntries: LinkedHashMap<String, Pair<ClipEntry?, *>>,
  ) {

    val imageClips = clips.filter { it.type == "image" }
    if (imageClips.isEmpty()) return

    // This listing is not caught, so a failure here ends the whole upload pass.
    val cloudFileNames = listFilesByPrefix(run.drive, "clip_image_")
      .map { it.name }.toSet()

    // Uploads run one after another.
    for (clip in imageClips) {
      // Checking between uploads lets cancellation stop the loop before the next file is read.
      currentCoroutineContext().ensureActive()
      val cloudName = clip.imageFile ?: continue
      if (cloudName in cloudFileNames) continue

      // Clips with no local entry, or a null entry, are skipped.
      val (entry, _) = clipEntries[clip.key] ?: continue
      val file = ClipItemFiles.getItemFile(run.context, entry ?: continue) ?: continue

      run.drive.uploadFile(cloudName,
        file.readBytes(),
        clip.mimeType ?: "application/octet-stream", null,
      )
    }
  }

  /**
   * Deletes archived image files on Drive that no clip references anymore.
   *
   * Only files older than one hour are removed.
   */
  suspend fun pruneOldImageClips(clips: List<SyncedClip>) {

    val keepFileNames = clips.mapNotNull { it.imageFile }.toSet()

    // If the listing fails, the prune is skipped and nothing is deleted.
    val cloudFiles = runCatching {
      listFilesByPrefix(run.drive, "clip_image_")
    }.getOrElse { return }

    val protectedUntil = System.currentTimeMillis() - 60 * 60 * 1000L
    // Only unreferenced files older than the cutoff are removed.
    val obsoleteFiles = cloudFiles.filter { cloudFile ->
      cloudFile.name !in keepFileNames
      && cloudFile.modifiedTime in 1..<protectedUntil
    }

    for (file in obsoleteFiles) {
      // Each delete failure is ignored, so one failed file does not stop the rest.
      runCatching {
        run.drive.deleteFile(file.id)
      }
    }
  }

  companion object
}
