package com.syrono.ai.keyboard.app.clever_meme

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

// Applies pan and zoom from a transform gesture; rotation is ignored
class OverlayTransformHandler(
    private val offsetState: MutableState<Offset>,
    private val scaleState: MutableState<Float>
) : Function4<Offset, Offset, Float, Float, Unit> {
    override fun invoke(
        centroid: Offset,
        pan: Offset,
        zoom: Float,
        rotation: Float
    ) {
        // Pan adds without scaling while zoom compounds; two 1.1 steps from 1.0 give 1.21.
        offsetState.value += pan
        scaleState.value *= zoom
    }
}
