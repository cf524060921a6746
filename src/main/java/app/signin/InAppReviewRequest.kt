/*
 * Asks Play for an in-app review and, once that request finishes, launches the review flow and
 * reports its end to a FocusController. A successful request ends the flow under flowId once the
 * launch completes. A failed request ends it at once, with the review error code appended to
 * flowId. The caller gets back the request task.
 */
package app.signin

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.model.ReviewErrorCode

fun Activity.requestInAppReview(
    flowId: String,
    controller: FocusController,
): Task<ReviewInfo> {
    // Falls back to the activity itself when applicationContext is null.
    val reviewManager = ReviewManagerFactory.create(applicationContext ?: this)
    val requestFlowTask = reviewManager.requestReviewFlow()

    val reviewFlowTask =
        requestFlowTask.addOnCompleteListener(
            ReviewFlowCallback(
                reviewManager,
                this,
                flowId,
                controller,
            ),
        )
    // addOnCompleteListener returns the same task, so this is requestFlowTask.
    return reviewFlowTask
}

class ReviewFlowCallback(
    private val reviewManager: ReviewManager,
    private val activity: Activity,
    private val flowId: String,
    private val controller: FocusController,
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            // We can get the ReviewInfo object
            val reviewInfo = task.result
            val flow =
                reviewManager.launchReviewFlow(activity, reviewInfo)
            // This listener does not check the launch result, so end is called whether or not the
            // launch succeeded.
            flow.addOnCompleteListener {
                controller.end(
                    flowId,
                )
            }
        } else {
            @ReviewErrorCode val reviewErrorCode = (task.exception as ReviewException).errorCode
            // The code follows a space, so flowId "a" with code 5 reports "a 5".
            controller.end(
                "$flowId $reviewErrorCode",
            )
        }
    }
}
