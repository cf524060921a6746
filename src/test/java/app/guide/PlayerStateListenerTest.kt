package app.guide

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerStateListenerTest {

    @Test
    fun guideVideoStateFollowsThePlayer() {
        val player = ExoPlayer.Builder(ApplicationProvider.getApplicationContext<Application>()).build()
        val buffering = mutableStateOf(false)
        val ended = mutableStateOf(false)
        val error = mutableStateOf(false)
        val duration = mutableStateOf(-1L)
        val position = mutableStateOf(5L)
        val playing = mutableStateOf(false)
        val listener = PlayerStateListener(player, buffering, ended, error, duration, position, playing)

        listener.onPlaybackStateChanged(Player.STATE_BUFFERING)
        assertTrue(buffering.value)
        listener.onPlayerError(PlaybackException("test", null, PlaybackException.ERROR_CODE_IO_UNSPECIFIED))
        assertTrue(error.value)
        assertFalse(buffering.value)

        // no media: the unknown (negative) duration counts as 0, and the end snaps the position to it
        listener.onPlaybackStateChanged(Player.STATE_ENDED)
        assertFalse(error.value)
        assertTrue(ended.value)
        assertEquals(0L, duration.value)
        assertEquals(0L, position.value)

        listener.onIsPlayingChanged(true)
        assertTrue(playing.value)
        player.release()
    }
}
