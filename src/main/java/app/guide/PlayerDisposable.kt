package app.guide

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.Player

/** What the guide video's effect hands back: disposing it takes the player's state listener off again. */
class PlayerDisposable(
    private val player: Player,
    private val listener: Player.Listener,
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
    }
}
