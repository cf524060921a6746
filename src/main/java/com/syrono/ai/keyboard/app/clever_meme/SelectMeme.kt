package com.syrono.ai.keyboard.app.clever_meme

import android.content.Context
import androidx.compose.runtime.MutableState

/** Shows [meme] as the meme text and marks the feature as tried. */
fun selectMeme(isTriedFeature: MutableState<Boolean>, memeText: MutableState<in String>, context: Context, meme: String) {
    memeText.value = meme
    isTriedFeature.value = true
}

/** Shows [caption] as the caption text and marks the feature as tried. */
fun selectCaption(isTriedFeature: MutableState<Boolean>, captionText: MutableState<in String>, context: Context, caption: String) {
    captionText.value = caption
    isTriedFeature.value = true
}
