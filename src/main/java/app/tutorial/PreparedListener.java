package app.tutorial;

import android.media.MediaPlayer;

import j0.W_2;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {

    public final MediaPlayer player;
    public final W_2 playingState;

    public PreparedListener(MediaPlayer player, W_2 playingState) {
        this.player = player;
        this.playingState = playingState;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // If start throws IllegalStateException, no info listener is attached and playingState is
        // never cleared by it.
        try {
            player.start();
        } catch (IllegalStateException ignored) {
            return;
        }
        // Attached only after a successful start, so the first-frame callback cannot fire before
        // playback begins.
        player.setOnInfoListener(new InfoListener(playingState));
    }
}
