package app.handwriting

import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModel
import kotlinx.coroutines.tasks.await

internal suspend fun downloadModelCoroutine(model: DigitalInkRecognitionModel?): ModelDownloaded {
    val manager = RemoteModelManager.getInstance()
    val conditions = DownloadConditions.Builder().build()

    // Checked before the download, so a null model throws before any task exists.
    val checked = model ?: throw NullPointerException("RemoteModel cannot be null")
    val task = manager.download(checked, conditions)

    task.await()
    return ModelDownloaded
}
