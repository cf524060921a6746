/*
 * Draws one theme preview tile: a rounded image loaded through Coil from a bundled resource id or
 * a URL, sized to the given width and a fixed 72 dp height, with a check icon at the top-end
 * corner when selected. The tile's inputs are fixed when it is constructed, and drawing happens
 * only when the instance is invoked inside a ColumnScope.
 */
package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.LocalImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.google.firebase.crashlytics.FirebaseCrashlytics

class ThemeItemContent(
    private val itemWidth: Float,
    private val imageId: Int?,
    private val imageUrl: String?,
    private val isSelected: Boolean
) {
    /**
     * The two image branches are independent, so when imageId and imageUrl are both set the URL
     * image is drawn over the resource image in the same Box, and when both are null only the icon
     * can appear.
     */
    @Composable
    operator fun invoke(
        scope: ColumnScope,
    ) = with(scope) {
        val density = LocalDensity.current
        // Coil is asked for pixel sizes: at density 2.5, 72 dp gives 180 px and an itemWidth of
        // 100 gives 250 px, and FillBounds then stretches the decoded image to fill the tile.
        val imageHeightInPx = with(density) { 72.dp.roundToPx() }
        val imageWidthInPx = with(density) { itemWidth.dp.roundToPx() }

        Box(contentAlignment = Alignment.Center) {
            if (imageId != null) {
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current).data(imageId)
                        .size(width = imageWidthInPx, height = imageHeightInPx).crossfade(true)
                        .allowHardware(false).diskCachePolicy(CachePolicy.ENABLED)
                        .memoryCachePolicy(CachePolicy.ENABLED).build(),
                    contentDescription = "Theme Preview",
                    contentScale = ContentScale.FillBounds,
                    modifier = Modifier.clip(RoundedCornerShape(16.dp)),
                )
            }

            // Exceptions thrown while this branch composes are recorded to Crashlytics instead of
            // propagating, and a failed load or the wait before loading shows the placeholder
            // drawable.
            runCatching {
                if (imageUrl != null) {
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current).data(imageUrl)
                            .size(width = imageWidthInPx, height = imageHeightInPx).crossfade(true)
                            .allowHardware(false).diskCachePolicy(CachePolicy.ENABLED)
                            .memoryCachePolicy(CachePolicy.ENABLED)
                            .fallback(R.drawable.image_placeholder).build(),
                        contentDescription = "Theme Preview",
                        imageLoader = LocalImageLoader.current,
                        placeholder = painterResource(R.drawable.image_placeholder),
                        error = painterResource(R.drawable.image_placeholder),
                        contentScale = ContentScale.FillBounds,
                        modifier = Modifier.clip(RoundedCornerShape(16.dp)),
                    )
                }
            }.onFailure(FirebaseCrashlytics.getInstance()::recordException)

            // The icon is aligned inside the Box, so it overlays the image's corner rather than
            // adding height to the tile.
            if (isSelected) {
                Icon(
                    painter = painterResource(R.drawable.ic_check_circle),
                    contentDescription = "Selected",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(all = 6.dp)
                        .size(28.dp),
                    tint = PRIMARY_COLOR,
                )
            }
        }

    }
}
