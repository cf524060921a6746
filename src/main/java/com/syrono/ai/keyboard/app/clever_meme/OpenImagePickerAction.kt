/*
 * Wraps the image picker button handler as a no-argument function. It first logs a pick event
 * tagged with the flow and the current usage counts. It then delegates to openImagePicker with the
 * context, launchers and server handle it was built with.
 */
package com.syrono.ai.keyboard.app.clever_meme

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics

// variant 0 tracks the meme flow, any other value the caption flow.
class OpenImagePickerAction(
    private val plan: String,
    private val totalImagesUsed: MutableState<Int>,
    private val totalImagesUsedInDay: MutableState<Int>,
    private val context: Context,
    private val getImageAction: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val requestPermission: ManagedActivityResultLauncher<String, Boolean>,
    private val syroNoServerDelegate: Lazy<SyroNoServer>,
    private val variant: Int,
) : () -> Unit {
    /**
     * The analytics event fires before the picker is opened, so it is recorded whatever happens in
     * the picker afterwards; both counters are read at click time, not when the action is built.
     */
    override fun invoke() {
        // Both branches send the same event name and property keys; only the type value differs,
        // so a variant of 1 or -1 is reported as caption.
        when (variant) {
            0 -> Analytics.track(
                "CleverVision Pick Image",
                props = mapOf(
                    "type" to "meme",
                    "clever_type_plan" to plan,
                    "total_images_used" to totalImagesUsed.value,
                    "total_images_used_in_day" to totalImagesUsedInDay.value
                )
            )
            else -> Analytics.track(
                "CleverVision Pick Image",
                props = mapOf(
                    "type" to "caption",
                    "clever_type_plan" to plan,
                    "total_images_used" to totalImagesUsed.value,
                    "total_images_used_in_day" to totalImagesUsedInDay.value
                )
            )
        }
        // The launchers are passed through unchanged; this class never reads their results.
        openImagePicker(
            context = context,
            getImageAction = getImageAction,
            requestPermission = requestPermission,
            syroNoServerDelegate = syroNoServerDelegate
        )
    }
}
