/*
 * Holds one tutorial page's title and the resource id of its video.
 */
package com.syrono.ai.keyboard.app.tutorial_screen

data class TutorialScreenData(
    val title: String,
    val videoResId: Int,
)
