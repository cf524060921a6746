/*
 * When a seek completes and seekingState holds true, schedules delayed work on the main thread.
 */
package app.tutorial;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import j0.W_2;

public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final W_2 seekingState;

    public SeekCompleteListener(W_2 seekingState) {
        this.seekingState = seekingState;
    }

    @Override
    public final void onSeekComplete(MediaPlayer mediaPlayer) {
        // When the value is false nothing is posted. Otherwise an object built from seekingState
        // and 7 runs on the main looper after a 300 ms delay.
        if ((boolean) seekingState.getValue()) {
            new Handler(Looper.getMainLooper()).postDelayed(
                    new com.google.firebase.crashlytics.internal.metadata.l(seekingState, 7), 300L);
        }
    }

}
