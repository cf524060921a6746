/*
 * Serves two unrelated roles through four untyped fields. One constructor stores track-selection
 * inputs for building video track infos. The other stores a review manager, an activity, a flow id
 * and a focus controller for handling the in-app review request. Each override casts the fields
 * back to the types its own constructor stored, so create works only on an instance from the first
 * constructor and onComplete only on one from the second; the wrong pairing throws a
 * ClassCastException.
 */
package app.signin

import android.app.Activity
import android.graphics.Point
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.common.collect.ImmutableList

/**
 * Completion listener for the in-app review request; also builds the video track infos
 * for a track group.
 */
class ReviewFlowCallback : OnCompleteListener<ReviewInfo>,
    DefaultTrackSelector.TrackInfo.Factory<DefaultTrackSelector.VideoTrackInfo> {
    /**
     * config holds Parameters or a ReviewManager, flowId the audio language or a flow id, data the
     * support array or an Activity, and extra a viewport Point or a FocusController.
     */
    val config: Any?
    val flowId: String?
    val data: Any?
    val extra: Any?

    constructor(
        params: DefaultTrackSelector.Parameters,
        selectedAudioLanguage: String?,
        rendererSupports: IntArray,
        viewport: Point?
    ) {
        this.config = params
        this.flowId = selectedAudioLanguage
        this.data = rendererSupports
        this.extra = viewport
    }

    constructor(
        reviewManager: ReviewManager,
        activity: Activity,
        flowId: String,
        focusController: FocusController
    ) {
        this.config = reviewManager
        this.flowId = flowId
        this.data = activity
        this.extra = focusController
    }

    override fun create(
        rendererIndex: Int,
        trackGroup: TrackGroup,
        formatSupports: IntArray
    ): ImmutableList<DefaultTrackSelector.VideoTrackInfo> {
        val rendererSupport = (data as IntArray)[rendererIndex]
        val params = config as DefaultTrackSelector.Parameters
        val viewport = extra as Point?
        val x = viewport?.x ?: params.viewportWidth
        // A null viewport falls back to the parameters' viewport size. If either side is
        // Int.MAX_VALUE, no size limit applies and maxPixels stays Int.MAX_VALUE.
        val y = viewport?.y ?: params.viewportHeight
        val orientationMayChange: Boolean = params.viewportOrientationMayChange
        var maxPixels: Int = Int.MAX_VALUE
        if (x != Int.MAX_VALUE && y != Int.MAX_VALUE) {
            maxPixels = Int.MAX_VALUE
            for (trackIndex in 0..<trackGroup.length) {
                val format = trackGroup.getFormat(trackIndex)
                val width: Int = format.width
                if (width > 0) {
                    val height: Int = format.height
                    if (height > 0) {
                        val fitWidth: Int
                        val fitHeight: Int
                        // When orientation may change and the video and viewport disagree on
                        // landscape versus portrait, the fit box is turned. For example, a
                        // 720x1280 video against a 1920x1080 viewport is fitted to 1080x1920.
                        if (orientationMayChange && ((width > height) != (x > y))) {
                            fitWidth = y
                            fitHeight = x
                        } else {
                            fitWidth = x
                            fitHeight = y
                        }
                        // Cross-multiplying compares aspect ratios without division. For 1920x1080
                        // in 1280x720 both products are 1382400, so the fitted size is 1280 by
                        // ceil(1382400/1920) = 720.
                        val scaledWidth = width * fitHeight
                        val scaledHeight = height * fitWidth
                        // Video size scaled to fit inside the viewport
                        val point = if (scaledWidth >= scaledHeight) Point(fitWidth, Util.ceilDivide(scaledHeight, width)) else Point(
                            Util.ceilDivide(
                                scaledWidth,
                                height
                            ), fitHeight
                        )
                        val pixelCount = format.width * height
                        // Smallest track that still covers at least 98% of the fitted size
                        if (format.width >= (0.98f * point.x).toInt() && height >= (0.98f * point.y).toInt() && pixelCount < maxPixels) {
                            // Keeps the smallest pixel count among tracks that reach 98% of the
                            // fitted size on each side, for example at least 1254x705 for
                            // 1280x720. If no track qualifies, the limit stays Int.MAX_VALUE.
                            maxPixels = pixelCount
                        }
                    }
                }
            }
        }

        val builder = ImmutableList.builder<DefaultTrackSelector.VideoTrackInfo>()
        for (trackIndex in 0..<trackGroup.length) {
            val format = trackGroup.getFormat(trackIndex)
            // Stays -1 when the width or height is unknown; such a track counts as suitable only
            // when there is no limit.
            var pixelCount: Int = -1
            val width: Int = format.width
            if (width != -1) {
                val height: Int = format.height
                if (height != -1) pixelCount = width * height
            }
            val isSuitableForViewport =
                (maxPixels == Int.MAX_VALUE) || (pixelCount != -1 && pixelCount <= maxPixels)

            // Adds one info per track in group order. formatSupports is indexed by track, and
            // flowId goes into the selected audio language slot.
            builder.add(
                DefaultTrackSelector.VideoTrackInfo(
                    rendererIndex,
                    trackGroup,
                    trackIndex,
                    params,
                    formatSupports[trackIndex],
                    flowId,
                    rendererSupport,
                    isSuitableForViewport
                )
            )
        }
        return builder.build()
    }

    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            val reviewManager = config as ReviewManager
            val reviewInfo = task.result

            // The review flow runs on the stored activity, and its completion goes to a
            // CallbackDispatcher built with the stored FocusController and 1.
            val flow = reviewManager.launchReviewFlow(data as Activity, reviewInfo)
            flow.addOnCompleteListener(CallbackDispatcher(extra as FocusController, 1))
        } else {
            // -100 is used when the exception is missing or is not a ReviewException.
            val reviewErrorCode = runCatching {
                (task.exception as ReviewException).errorCode
            }.getOrDefault(-100)

            // Always "false" in this branch; a missing exception or message is logged as the
            // string "null".
            val isSuccessful = task.isSuccessful.toString()
            val successPair = Pair<String, Any?>("is_successful", isSuccessful)
            val errorMessage =
                task.exception?.message.toString()

            val pairs = arrayOf<Pair<String, Any?>>(
                successPair,
                Pair<String, Any?>("error_message", errorMessage),
                Pair<String, Any?>("error_code", reviewErrorCode),
                Pair<String, Any?>("flow_id", flowId),
            )
            val map = mapOf(*pairs)
            Analytics.trackEvent("in_app_rating_error", map)
        }
    }
}
