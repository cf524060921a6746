/*
 * Handles the try-another-option action: it logs which flow asked for a new result, then resets
 * the image flow through clearImage using the state holders given at construction. Most holders
 * are typed MutableState<*> and are only forwarded, so this class depends on none of their value
 * types. Only memeText is read here.
 */
package com.syrono.ai.keyboard.app.clever_meme

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import kotlinx.coroutines.CoroutineScope

// variant 0 tracks the meme flow, any other value the caption flow.
class TryAnotherOptionAction(
    private val plan: String,
    private val memeText: MutableState<String?>,
    private val scope: CoroutineScope,
    private val totalImagesUsed: MutableState<*>,
    private val totalImagesUsedInDay: MutableState<*>,
    private val syroNoServer: MutableState<*>,
    private val prefs: MutableState<*>,
    private val navController: MutableState<*>,
    private val modalSheetState: MutableState<*>,
    private val moreMemeLoader: MutableState<*>,
    private val moreCaptionLoader: MutableState<*>,
    private val selectedItem: MutableState<*>,
    private val memesList: MutableState<*>,
    private val variant: Int
) : () -> Unit {
    /**
     * The meme text is read for the event before memeText is handed to clearImage, so the event
     * carries the value present at click time; a null value is sent as an empty string.
     */
    override fun invoke() {
        // Both branches put memeText under the meme key; only the type value differs between them.
        when (variant) {
            0 -> Analytics.track(
                "CleverVision Try Another Option",
                props = mapOf(
                    "type" to "meme",
                    "meme" to (memeText.value ?: ""),
                    "clever_type_plan" to plan,
                )
            )
            else -> Analytics.track(
                "CleverVision Try Another Option",
                props = mapOf(
                    "type" to "caption",
                    "meme" to (memeText.value ?: ""),
                    "clever_type_plan" to plan,
                )
            )
        }

        // The arguments are positional, so their order must match clearImage's parameter list:
        // scope comes first, and memeText sits between the daily counter and the server holder.
        clearImage(
            scope,
            totalImagesUsed,
            totalImagesUsedInDay,
            memeText,
            syroNoServer,
            prefs,
            navController,
            modalSheetState,
            moreMemeLoader,
            moreCaptionLoader,
            selectedItem,
            memesList,
        )
    }
}
