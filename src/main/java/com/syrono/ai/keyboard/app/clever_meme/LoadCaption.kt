/*
 * Generates a humorous social media caption for the selected image with two model calls and passes
 * it to selectCaption. The image is first resized and described unless imageDescription already
 * holds text, so the description is cached in shared Compose state and reused by later calls. That
 * description goes to requestPrompt with a caption system prompt, and the reply has its wrapping
 * quotes stripped on the main thread. captionLoader stays true for the whole run and is reset at
 * the end, even after errors, which show a toast and are tracked.
 */
package com.syrono.ai.keyboard.app.clever_meme

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.usecases.SmartActionRepository
import com.syrono.ai.keyboard.utils.ImageUtilsForCleverVision
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun loadCaption(
    selectedPlan: String,
    totalImagesUsed: State<Any?>,
    totalImagesUsedInDay: State<Any?>,
    context: Context,
    captionLoader: MutableState<Boolean>,
    image: State<Uri?>,
    imageDescription: MutableState<String?>,
    smartActionRepository: Lazy<SmartActionRepository>,
    isTriedFeature: MutableState<Boolean>,
    captionText: MutableState<String?>
){
    // Raised before any work so the loader covers both network calls; it is cleared after the
    // try/catch, so any caught exception, cancellation included, still resets it.
    captionLoader.value = true
    try {
        Analytics.track(
            "CleverVision Describe Image Started", mapOf(
                "type" to "caption",
                "image" to image.value.toString(),
                "imageDescription" to imageDescription.value.toString(),
                "clever_type_plan" to selectedPlan,
                "total_images_used" to totalImagesUsed.value,
                "total_images_used_in_day" to totalImagesUsedInDay.value
            )
        )
        // A description left from an earlier call skips resizing and describeImage, so a retry
        // repeats only the caption request.
        if(imageDescription.value == null){
            // Both !! turn a missing image or a null resize result into a NullPointerException,
            // which the catch below reports with the generic toast.
            val resizedUri: Uri = ImageUtilsForCleverVision.resizeImage(context, image.value!!)!!
            imageDescription.value = smartActionRepository.value.describeImage(
                resizedUri,
                "Describe the image in details"
            )
            Analytics.track(
                "CleverVision Describe Image Description Finished", mapOf(
                    "type" to "caption",
                    "image" to image.value.toString(),
                    "imageDescription" to imageDescription.value.toString(),
                    "clever_type_plan" to selectedPlan,
                    "total_images_used" to totalImagesUsed.value,
                    "total_images_used_in_day" to totalImagesUsedInDay.value
                )
            )
        }
        Timber.d( "<<<<<<<<< imageDescription: ${imageDescription.value}" )

        // The description follows the label with no space between them, and the system prompt asks
        // for the caption inside double quotes.
        val caption = smartActionRepository.value.requestPrompt(
            query = "Image description:" + imageDescription.value,
            systemPrompt = "You are a caption expert. You generate short social media caption in under 20 words. Be extremely humorous. Respond with the format:\"...\"",
            thoughtsV2 = null,
        )

        Analytics.track(
            "CleverVision Describe Image Completed", mapOf(
                "type" to "caption",
                "image" to image.value.toString(),
                "imageDescription" to imageDescription.value.toString(),
                "caption" to caption,
                "clever_type_plan" to selectedPlan,
                "total_images_used" to totalImagesUsed.value,
                "total_images_used_in_day" to totalImagesUsedInDay.value
            )
        )
        withContext(Dispatchers.Main) {
            // Removes one pair of quotes only when both ends have one: "\"Monday mood\"" becomes
            // Monday mood, while a reply quoted only at the start passes unchanged.
            val transCaption = if(caption.startsWith("\"") && caption.endsWith("\"")){
                caption.substring(1, caption.length - 1)
            } else {
                caption
            }
            selectCaption(isTriedFeature, captionText, context, transCaption)
        }
        Timber.d( "<<<<<<<<< caption: $caption" )
    } catch (e: Exception) {
        // Coroutine cancellation reaches this handler too, but it produces no toast, analytics
        // event or log.
        if (e !is CancellationException) {
            withContext(Dispatchers.Main) {
                // An IOException, as from a lost connection, gets the network message; every other
                // exception gets the generic one.
                Toast.makeText(context, if(e is IOException) "Oops, something is wrong. Please check your internet connection." else "Oops Something wrong", Toast.LENGTH_SHORT).show()
            }
            Analytics.track(
                "CleverVision Describe Image Error", mapOf(
                    "type" to "caption",
                    "message" to e.message.toString(),
                    "stacktrace" to e.stackTraceToString(),
                    "clever_type_plan" to selectedPlan,
                    "total_images_used" to totalImagesUsed.value,
                    "total_images_used_in_day" to totalImagesUsedInDay.value
                )
            )
            Timber.e(e)
            Timber.d( "<<<<<<<<< error: ${e.message}" )
        }
    }
    captionLoader.value = false
}
