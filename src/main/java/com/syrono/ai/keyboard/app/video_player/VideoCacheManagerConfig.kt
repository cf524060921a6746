package com.syrono.ai.keyboard.app.video_player

import androidx.annotation.Keep

/**
 * Configuration class: holds remote URL and file name for a single video.
 */
@Keep
data class VideoCacheManagerConfig(
    val fileName: String,
    val remoteUrl: String
)
