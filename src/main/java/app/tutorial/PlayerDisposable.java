/*
 * Releases a MediaPlayer away from the calling thread when a Compose disposable effect is
 * disposed.
 */
package app.tutorial;

import android.media.MediaPlayer;

import androidx.compose.runtime.DisposableEffectResult;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class PlayerDisposable implements DisposableEffectResult {

    final MediaPlayer mediaPlayer;

    public PlayerDisposable(MediaPlayer player) {
        mediaPlayer = player;
    }

    @Override
    public final void dispose() {
        // Launches in GlobalScope on the IO dispatcher, so dispose() returns at once and
        // ReleasePlayerCoroutine's work is not cancelled along with the composition.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> new ReleasePlayerCoroutine(mediaPlayer).invoke(continuation));
    }
}
