package app.guide

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.syrono.ai.keyboard.R

/**
 * With kind 0, invoke builds the PlayerView for a Context. With any other kind it takes a
 * DisposableEffectScope and returns the effect result that releases the same player.
 */
class PlayerViewFactory(val player: ExoPlayer, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val context = value as Context
            (LayoutInflater.from(context).inflate(R.layout.video_player_texture_view, null) as PlayerView).also {
                it.player = player
                // Colour int 0 is fully transparent, so nothing covers the view before the first
                // frame.
                it.setShutterBackgroundColor(0)
            }
        }
        else -> {
            (value as DisposableEffectScope).onDispose { player.release() }
        }
    }
}
