/*
 * The file copy runs on Dispatchers.IO, and the state writes, crop launch or dismissal that follow
 * resume on the caller's dispatcher once it returns.
 */
package app.theme2

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.cropper.CropImageContractOptions
import app.cropper.CropImageOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

// Copies the picked photo off the main thread, then launches the crop UI on the copy.
suspend fun copyPhotoForCrop(
    context: Context,
    uri: Uri,
    copyingPhoto: MutableState<Boolean>,
    navController: NavController,
    awaitingFirstPhoto: MutableState<Boolean>,
    photoPath: MutableState<String?>,
    photoForCropPath: MutableState<String?>,
    cropImage: ActivityResultLauncher<CropImageContractOptions>,
) {
    val copied = withContext(Dispatchers.IO) {
        copyPhotoToCache(context, uri)
    }
    // Cleared before branching, so both outcomes leave the busy flag off.
    copyingPhoto.value = false
    if (copied != null) {
        // Stored before launching, so the copy's path is already set when the crop screen starts.
        photoForCropPath.value = copied.absolutePath
        // The crop frame is locked to 11:9, for example 1100x900, and the result is written as
        // PNG.
        cropImage.launch(
            CropImageContractOptions(
                Uri.fromFile(File(copied.absolutePath)),
                CropImageOptions(
                    fixAspectRatio = true,
                    aspectRatioX = 11,
                    aspectRatioY = 9,
                    outputCompressFormat = Bitmap.CompressFormat.PNG,
                ),
            )
        )
    } else {
        // A null copy skips cropping, and the navigation and dialog state go to
        // dismissPendingDialog.
        dismissPendingDialog(navController, awaitingFirstPhoto, photoPath)
    }
}
