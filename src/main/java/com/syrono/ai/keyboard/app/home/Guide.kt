package com.syrono.ai.keyboard.app.home

import androidx.annotation.DrawableRes

/** One guide on the guide screen: its label, the route/video name it opens, and its card picture. */
data class Guide(
    val title: String,
    val path: String,
    @DrawableRes val thumbnailRes: Int,
)
