package app.tutorial;

import android.media.MediaPlayer;

import j0.D_2;

public final class PlayerDisposable implements D_2 {

    final MediaPlayer mediaPlayer;

    public PlayerDisposable(MediaPlayer player) {
        mediaPlayer = player;
    }

    @Override
    public final void dispose() {
        // Hands the player to ReleasePlayerCoroutine rather than releasing it directly inside
        // dispose.
        jc.E_2.A(jc.b0.a, qc.e_2.a, null, new ReleasePlayerCoroutine(mediaPlayer, null), 2);
    }
}
