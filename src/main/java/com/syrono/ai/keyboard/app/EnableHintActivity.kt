/*
 * Shows a full-width, undimmed hint window at the bottom of the screen and, when the server
 * experiment variant is "yes", plays a voiceover while it is shown. onCreate sets up the window,
 * may start the player, then hosts EnableKeyboardHintUI, whose close callback finishes the
 * activity. onDestroy releases any player.
 */
package com.syrono.ai.keyboard.app

import android.media.MediaPlayer
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.serverAnalytics

class EnableHintActivity : ComponentActivity() {
    /**
     * Non-null only when the experiment matched and creation succeeded; cleared again in
     * onDestroy.
     */
    var mediaPlayer: MediaPlayer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_SPLIT_TOUCH)
        // Clearing the dim flag leaves whatever is behind this window at full brightness.
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Full-width window anchored to the bottom of the screen
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val params = window.attributes
        params.gravity = Gravity.BOTTOM
        window.attributes = params
        // Any exception from the experiment lookup or player setup is printed and dropped, so the
        // hint still appears, just silently.
        try {
            if (serverAnalytics().value.getExperimentVariant("play_voiceover_on_enable") == "yes") {
                Analytics.track("enable_keyboard_voiceover_played", null)
                // MediaPlayer.create can return null, which the safe call on the next line
                // tolerates.
                mediaPlayer = MediaPlayer.create(this, R.raw.enable_keyboard_voiceover)
                mediaPlayer?.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setContent {
            // Both the tap and the timer route here, and finish() in turn leads to onDestroy.
            EnableKeyboardHintUI { finish() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing frees the player's native resources; both branches leave the field null.
        mediaPlayer = if (mediaPlayer != null) {
            val localMediaPlayer = mediaPlayer
            localMediaPlayer!!.release()
            null
        } else {
            null
        }
    }
}

/**
 * The hint at the bottom of the screen: it slides in at launch and hands over to [onClose] after
 * 3.5 s, or at once when tapped.
 */
@Composable
fun EnableKeyboardHintUI(onClose: () -> Unit) {
    val isVisible = remember { mutableStateOf(false) }
    // The Unit key runs this effect once while the composable stays in composition.
    LaunchedEffect(Unit, block = EnableKeyboardHintShowAction(isVisible))
    // Keyed on onClose, so passing a different callback restarts the effect.
    LaunchedEffect(onClose, block = EnableKeyboardHintTimerClose(onClose))
    AnimatedVisibility(visible = isVisible.value) {
        Card(modifier = Modifier.fillMaxWidth().padding(16.dp).clickable(onClick = onClose)) {
            Text(text = stringResource(R.string.enable_keyboard), modifier = Modifier.padding(16.dp))
        }
    }
}
