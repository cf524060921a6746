/*
 * Builds the meme preview. The outer Box holds an inner BoxWithConstraints, which hands
 * imageContent both its constraints scope and the image state. The overlays come after that inner
 * box in the same Box, so they draw on top of the image and are positioned by their align
 * modifiers.
 */
package com.syrono.ai.keyboard.app.clever_meme

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import com.syrono.ai.keyboard.app.apptheme.headline6

/**
 * Shows the selected image through [imageContent] and, once meme text exists,
 * overlays the plan logo and the movable meme text.
 */
@Composable
fun MemeScreenContent(
    image: MutableState<Uri?>,
    memeText: MutableState<String?>,
    selectedPlan: String,
    imageContent: @Composable BoxWithConstraintsScope.(MutableState<Uri?>) -> Unit
) {
    // remember keeps one no-op lambda instance across recompositions, so onGloballyPositioned gets
    // the same callback each time.
    val onPositioned = remember<(LayoutCoordinates) -> Unit> { { } }
    Box(
        modifier = Modifier
            .onGloballyPositioned(onPositioned)
            .fillMaxWidth(), contentAlignment = Alignment.Center
    ) {
        BoxWithConstraints(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            imageContent(image)
        }
        // Reading memeText.value here makes this block recompose when the text changes. An empty
        // string counts the same as null and hides both overlays.
        if (memeText.value.isNullOrEmpty().not()) {
            PoweredByLogo(selectedPlan, Modifier.align(Alignment.TopEnd))
            // The !! cannot fail because the check just above ran on the same value in this
            // composition.
            MovableAndScalableTextOverlay(modifier = Modifier.align(Alignment.BottomCenter), text = memeText.value!!, style = headline6)
        }
    }
}
