/*
 * Starts playback once preparation finishes, and only then attaches the InfoListener that sets
 * playingState to false on the first rendered frame.
 */
package app.tutorial;

import android.media.MediaPlayer;

import androidx.compose.runtime.MutableState;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {

    public final MediaPlayer player;
    public final MutableState playingState;

    public PreparedListener(MediaPlayer player, MutableState playingState) {
        this.player = player;
        this.playingState = playingState;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        try {
            // Starts the stored player, not the callback argument. If start() throws
            // IllegalStateException, the method returns early and no info listener is attached.
            player.start();
        } catch (IllegalStateException ignored) {
            return;
        }
        player.setOnInfoListener(new InfoListener(playingState));
    }
}
