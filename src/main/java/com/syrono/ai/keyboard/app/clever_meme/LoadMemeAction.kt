/*
 * Produces a meme caption for a picked image by first getting a text description of the image and
 * then asking for a short caption built from that description. The single suspend method reads and
 * writes Compose state objects owned by the caller, so the UI sees the loading flag, the cached
 * description and the chosen caption change. An analytics event is sent at the start, after a new
 * description, on completion and on failure. Errors other than cancellation end in a toast instead
 * of propagating.
 */
package com.syrono.ai.keyboard.app.clever_meme

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.usecases.SmartActionRepository
import com.syrono.ai.keyboard.utils.ImageUtilsForCleverVision
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Every constructor state is shared with the caller; the repository is lazy, so it is only created
 * on the first load.
 */
class LoadMemeAction(private val selectedPlan: String, private val totalImagesUsed: MutableState<Long>, private val totalImagesUsedInDay: MutableState<Long>, private val context: Context, private val memeLoader: MutableState<Boolean>, private val image: MutableState<Uri?>, private val imageDescription: MutableState<String?>, private val smartActionRepository: Lazy<SmartActionRepository>, private val isTriedFeature: MutableState<Boolean>, private val memeText: MutableState<String?>) {
    suspend fun load() {
        // The loading flag is raised before any work and cleared at the end, whether the work
        // succeeded or failed.
        memeLoader.value = true
        try {

            Analytics.track(
                name = "CleverVision Describe Image Started", data = mapOf(
                    "type" to "meme",
                    "image" to image.value.toString(),
                    "imageDescription" to imageDescription.value.toString(),
                    "clever_type_plan" to selectedPlan,
                    "total_images_used" to totalImagesUsed.value,
                    "total_images_used_in_day" to totalImagesUsedInDay.value
                )
            )
            // The description is cached in shared state, so only the first load for an image
            // resizes and describes it; later loads go straight to the caption request.
            if (imageDescription.value == null) {

                // A null image or a null resize result makes the non-null assertion throw, which
                // lands in the catch below and shows the generic toast.
                val resizedImage =
                    withContext(Dispatchers.IO) { ImageUtilsForCleverVision.resizeImage(context, image.value!!) }

                val description =
                    smartActionRepository.value.describeImage(resizedImage!!, "Describe the image in details")
                imageDescription.value = description

                Analytics.track(
                    name = "CleverVision Describe Image Description Finished", data = mapOf(
                        "type" to "meme",
                        "image" to image.value.toString(),
                        "imageDescription" to imageDescription.value.toString(),
                        "clever_type_plan" to selectedPlan,
                        "total_images_used" to totalImagesUsed.value,
                        "total_images_used_in_day" to totalImagesUsedInDay.value
                    )
                )

            }
            Timber.d("<<<<<<<<< imageDescription: ${imageDescription.value}")

            // The caption prompt embeds the cached description and asks for the answer wrapped in
            // double quotes.
            val meme = smartActionRepository.value.requestPrompt(
                "Image description:${imageDescription.value}",
                "You are a meme expert. You generate short, sarcastic meme captions from descriptions in under 20 words. Be extremely humorous. Respond with the format:\"...\"",
                null
            )
            Analytics.track(
                name = "CleverVision Describe Image Completed", data = mapOf(
                    "type" to "meme",
                    "image" to image.value.toString(),
                    "imageDescription" to imageDescription.value.toString(),
                    "meme" to meme,
                    "clever_type_plan" to selectedPlan,
                    "total_images_used" to totalImagesUsed.value,
                    "total_images_used_in_day" to totalImagesUsedInDay.value
                )
            )

            withContext(Dispatchers.Main) {
                // Surrounding quotes are stripped, so a reply of "Funny" with its quotes, seven
                // characters long, becomes substring(1, 6), which is Funny; a reply without quotes
                // on both ends is passed through unchanged.
                selectMeme(
                    isTriedFeature, memeText, context,
                    if (meme.startsWith("\"") && meme.endsWith("\"")) meme.substring(1, meme.length - 1) else meme
                )
            }

            Timber.d("<<<<<<<<< meme: ${meme}")
        } catch (e: Exception) {
            // Cancellation of the coroutine is neither shown to the user nor reported as an error.
            if (e !is CancellationException) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        context,
                        if (e is IOException) "Oops, something is wrong. Please check your internet connection." else "Oops Something wrong",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                Analytics.track(
                    name = "CleverVision Describe Image Error", data = mapOf(
                        "type" to "meme",
                        "message" to e.message.toString(),
                        "stacktrace" to e.stackTraceToString(),
                        "clever_type_plan" to selectedPlan,
                        "total_images_used" to totalImagesUsed.value,
                        "total_images_used_in_day" to totalImagesUsedInDay.value
                    )
                )
                Timber.e(e)
                Timber.d("<<<<<<<<< error: ${e.message}")
            }
        }
        // Because the catch swallows every Exception, including cancellation, this line runs on
        // each of those paths.
        memeLoader.value = false
    }
}
