/*
 * Clears a boolean Compose state when MediaPlayer reports the first rendered video frame.
 */
package app.tutorial;

import android.media.MediaPlayer;

import androidx.compose.runtime.MutableState;

public final class InfoListener implements MediaPlayer.OnInfoListener {
    public final MutableState renderingState;

    public InfoListener(MutableState renderingState) {
        this.renderingState = renderingState;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        boolean result;
        // 3: first video frame rendered
        if (what == 3) {
            renderingState.setValue(Boolean.FALSE);
            result = true;
        } else {
            result = false;
        }

        return result;
    }
}
