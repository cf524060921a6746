/*
 * Asks the cache manager to fetch its file if it is absent; the Lazy is read inside the try, so a
 * failure while creating the manager is caught too.
 */
package com.syrono.ai.keyboard.app.home

import com.syrono.ai.keyboard.app.video_player.VideoCacheManager

internal fun downloadVideoCache(videoCacheManager: Lazy<VideoCacheManager>) {
    try {
            videoCacheManager.value.downloadFileToCacheIfNotExists()
        } catch (e: Throwable) {
           // Download failures are ignored
        }
   
}
