/*
 * Builds the look and behavior of a tutorial tooltip from the Balloon library. The class is itself
 * a function over Balloon.Builder: callers pass in a builder, and it sets the size, arrow,
 * padding, colors, overlay and animation directly on it. Touches outside the balloon and clicks on
 * it do not dismiss it. A tap on the dimmed overlay runs the callback given to the constructor, so
 * the caller decides when the tutorial moves on. Sizes written in dp are turned into pixels using
 * the system display metrics.
 */
package com.syrono.ai.keyboard.app.home

import android.content.res.Resources
import android.util.TypedValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.black
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.OnBalloonOverlayClickListener
import com.skydoves.balloon.overlay.BalloonOverlayRoundRect
import kotlin.math.roundToInt

// Converts a dp value to pixels using the system display metrics.
private val Int.toPx: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )

internal class TutorialBalloonBuilder(
    private val setOnBalloonOverlayClickListener: () -> Unit
) : (Balloon.Builder) -> Unit {
    override fun invoke(builder: Balloon.Builder) {
        builder.apply {
            dismissWhenTouchOutside = false
            isFocusable = false
            dismissWhenClicked = false
            // Since outside touches and balloon clicks are both switched off, overlay taps reach
            // this listener, which forwards them to the constructor's lambda.
            onBalloonOverlayClickListener = OnBalloonOverlayClickListener { this@TutorialBalloonBuilder.setOnBalloonOverlayClickListener() }
            // Pixel sizes are rounded to whole ints; for example, 16 dp at density 2.0 becomes 32
            // px.
            arrowSize = 16.toPx.roundToInt()
            arrowPositionRules = ArrowPositionRules.ALIGN_ANCHOR
            arrowPosition = 0.5f
            arrowOrientation = ArrowOrientation.BOTTOM
            arrowAlignAnchorPadding = 10.toPx.roundToInt()
            paddingLeft = 8.toPx.roundToInt()
            paddingTop = 8.toPx.roundToInt()
            paddingRight = 8.toPx.roundToInt()
            paddingBottom = 8.toPx.roundToInt()
            marginBottom = 6.toPx.roundToInt()
            cornerRadius = 8.toPx
            // Black at half alpha dims everything around the round-rect cut-out set as
            // overlayShape below.
            overlayColor = black.copy(alpha = 0.5f).toArgb()
            backgroundColor = Color(0xFF222222).toArgb()
            balloonAnimation = BalloonAnimation.OVERSHOOT

            if (balloonAnimation == BalloonAnimation.CIRCULAR) {
                isFocusable = false
            }

            isVisibleOverlay = true
            // getDimension already returns pixels, so no toPx conversion is applied here.
            overlayPadding = context.resources.getDimension(R.dimen.autofill_inline_suggestion_icon_size_)
            balloonHighlightAnimationStyle = R.anim.balloon_highlight_anim
            balloonHighlightAnimationStartDelay = 0L
            overlayShape = BalloonOverlayRoundRect()
        }
    }

}
