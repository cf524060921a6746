/*
 * Handles a tap on a category by logging it, possibly starting a background generation job, and
 * then recording the tapped category as selected. Entry items[1] starts meme generation and entry
 * items[0] starts caption generation. Each runs only when that category's text state is null or
 * empty and an image is set. Both share jobState, so starting either one cancels whatever job the
 * other started.
 */
package com.syrono.ai.keyboard.app.clever_meme

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.usecases.SmartActionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implements Function0<Unit>, so an instance can be passed anywhere a () -> Unit is expected.
 * items needs at least two entries, or the items[1] lookup throws IndexOutOfBoundsException.
 */
class CategorySelectAction(
    private val category: String,
    private val selectedPlan: String,
    private val items: List<String?>,
    private val selectedItem: MutableState<String?>,
    private val memeText: MutableState<String?>,
    private val image: MutableState<Uri?>,
    private val jobState: MutableState<Job?>,
    private val scope: CoroutineScope,
    private val totalImagesUsed: MutableState<Long>,
    private val totalImagesUsedInDay: MutableState<Long>,
    private val context: Context,
    private val memeLoader: MutableState<Boolean>,
    private val imageDescription: MutableState<String?>,
    private val smartActionRepository: Lazy<SmartActionRepository>,
    private val isTriedFeature: MutableState<Boolean>,
    private val captionText: MutableState<String?>,
    private val captionLoader: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        Analytics.track(
            "CleverVision Select Category",
            mapOf("category" to category, "clever_type_plan" to selectedPlan)
        )
        // Generate the meme or caption only when switching to a category that has no result yet for the image
        if (category == items[1] && selectedItem.value != category) {
            val memeTextValue = memeText.value
            // If no image is set, nothing is launched, but the tapped category still becomes
            // selected below.
            if (memeTextValue.isNullOrEmpty() && image.value != null) {
                // jobState keeps only the latest job, so the earlier job is cancelled before it
                // is replaced.
                jobState.value?.cancel()
                // The work runs on Dispatchers.IO inside the caller's scope, so cancelling that
                // scope also stops generation.
                jobState.value = scope.launch(Dispatchers.IO) {
                    LoadMemeAction(
                        selectedPlan,
                        totalImagesUsed,
                        totalImagesUsedInDay,
                        context,
                        memeLoader,
                        image,
                        imageDescription,
                        smartActionRepository,
                        isTriedFeature,
                        memeText
                    ).load()
                }
            }
        } else if (category == items[0] && selectedItem.value != category) {
            val caption = captionText.value
            if (caption.isNullOrEmpty() && image.value != null) {
                jobState.value?.cancel()
                // Caption generation writes into captionText and drives captionLoader, while the
                // meme branch uses memeText and memeLoader.
                jobState.value = scope.launch(Dispatchers.IO) {
                    loadCaption(
                        selectedPlan,
                        totalImagesUsed,
                        totalImagesUsedInDay,
                        context,
                        captionLoader,
                        image,
                        imageDescription,
                        smartActionRepository,
                        isTriedFeature,
                        captionText
                    )
                }
            }
        }
        // This assignment must stay after the checks. Both branches compare against the previous
        // selection, and setting it first would make them never fire.
        selectedItem.value = category
    }
}
