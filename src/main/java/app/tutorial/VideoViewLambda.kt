/*
 * Returns, by construction index, either a disposable holding the player or a translucent
 * SurfaceView bound to the player through VideoSurfaceCallback.
 */
package app.tutorial

import android.content.Context
import android.graphics.PixelFormat
import android.media.MediaPlayer
import android.view.SurfaceView

internal class VideoViewLambda(
    private val player: MediaPlayer,
    private val index: Int,
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override operator fun invoke(context: Any?): Any? {
        when (index) {
            0 ->
                return PlayerDisposable(player)

            else -> {
                // context must be an Android Context, or the cast throws ClassCastException.
                val view = SurfaceView(context as Context)
                // Placing the surface on top with a translucent format lets the video show above
                // the window's other content.
                view.setZOrderOnTop(true)
                view.holder.setFormat(PixelFormat.TRANSLUCENT)
                view.holder.addCallback(VideoSurfaceCallback(player))
                return view
            }
        }
    }
}
