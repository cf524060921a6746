package app.tutorial;

import android.media.MediaPlayer;

import j0.W_2;

public final class InfoListener implements MediaPlayer.OnInfoListener {
    public final W_2 renderingState;

    public InfoListener(W_2 renderingState) {
        this.renderingState = renderingState;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        boolean result;
        // 3: first video frame rendered
        if (what == 3) {
            renderingState.setValue(Boolean.FALSE);
            // Returning true marks the event handled; other codes return false and leave the state
            // unchanged.
            result = true;
        } else {
            result = false;
        }

        return result;
    }
}
