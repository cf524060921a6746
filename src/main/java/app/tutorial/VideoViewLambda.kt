package app.tutorial

import android.content.Context
import android.media.MediaPlayer
import android.view.SurfaceView

internal class VideoViewLambda(
    private val player: MediaPlayer,
    private val index: Int,
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    /**
     * Index 0 returns the dispose result, and any other index builds the video surface.
     */
    override operator fun invoke(p1: Any?): Any? {
        when (index) {
            0 ->
                return PlayerDisposable(player)

            else -> {
                val view = SurfaceView(p1 as Context)
                view.setZOrderOnTop(true)
                view.holder.setFormat(-3)
                // Playback starts only once the surface exists.
                view.holder.addCallback(VideoSurfaceCallback(player))
                return view
            }
        }
    }
}
