/*
 * Builds a composable lambda that has an AnimatedVisibilityScope receiver, so a caller can pass it
 * as the content of an animated visibility block. The lambda captures the given arguments and
 * draws a full-width surface with rounded corners and a shadow. The surface carries the test tag,
 * and the paywall card content sits inside it.
 */
package app.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.home.PaywallCardContent

/**
 * Composable content for each animated guide item.
 */
fun AnimatedGuideItem(
    testTag: String,
    onClick: () -> Unit,
    index: Int,
    progress: Float,
    title: String,
    description: String
): @Composable AnimatedVisibilityScope.() -> Unit = {
        val modifier = Modifier
            .fillMaxWidth()
            .testTag(testTag)
        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(12.dp),
            shadowElevation = 4.dp
        ) {
            // Every argument except testTag is passed here unchanged. testTag only tags the
            // surrounding modifier, and PaywallCardContent decides how index and progress are
            // shown.
            PaywallCardContent(
                onClick = onClick,
                index = index,
                progress = progress,
                title = title,
                description = description
            )
        }
}
