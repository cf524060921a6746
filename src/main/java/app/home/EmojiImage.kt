package app.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage
import coil.request.ImageRequest

/** An emoji picture loaded from [request] (the mashup strip's tile image). */
@Composable
fun EmojiImage(request: ImageRequest, contentDescription: String?, modifier: Modifier) {
    AsyncImage(model = request, contentDescription = contentDescription, modifier = modifier)
}
