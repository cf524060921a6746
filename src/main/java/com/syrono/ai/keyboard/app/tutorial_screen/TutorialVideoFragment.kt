/*
 * Plays one looping tutorial video from a raw resource in a PlayerView, choosing the video by the
 * page index given to newInstance. onCreate reads that index before onCreateView builds and
 * attaches the player, and onDestroy releases it. The player is public so the hosting activity can
 * call play() when this page is selected.
 */
package com.syrono.ai.keyboard.app.tutorial_screen

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.OptIn
import androidx.fragment.app.Fragment
import androidx.media3.common.util.UnstableApi
import com.syrono.ai.keyboard.R
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.SimpleExoPlayer
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerView
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.common.util.Util
import timber.log.Timber

@OptIn(UnstableApi::class)
class TutorialVideoFragment : Fragment() {

    /**
     * Holds 0 to 2 in use; onCreate sets it before onCreateView reads it.
     */
    var page = 0
    lateinit var playerView: PlayerView
    /**
     * Read by TutorialActivity to start playback and by onDestroy to release it.
     */
    lateinit var player: Player

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View  {
        val view: View = inflater.inflate(R.layout.fragment_first, container, false)
        playerView = view.findViewById<PlayerView>(R.id.player_view)!!
        // Any index outside 0 to 2 falls back to the CHAT_GPT video.
        val videoId = when(page){
            0 -> TutorialStates.CHAT_GPT.value
            1-> TutorialStates.WORD_TUNE.value
            2-> TutorialStates.GRAMMAR.value
            else -> TutorialStates.CHAT_GPT.value
        }.videoId
        val context: Context = requireContext()

        // Create an ExoPlayer and a MediaSource
        val player = SimpleExoPlayer.Builder(context).build()

        val userAgent =
            Util.getUserAgent(context, context.packageName)
        val defaultDataSourceFactory = DefaultDataSourceFactory(context, userAgent);
        val defaultExtractorsFactory = DefaultExtractorsFactory()
        // The video is read by resource id from the app's raw resources.
        val mediaSource = ProgressiveMediaSource.Factory(defaultDataSourceFactory, defaultExtractorsFactory)
            .createMediaSource(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(videoId)))
        player.addMediaSource(mediaSource)

        // Prepare the player with the MediaSource
        player.prepare()
        // The clip loops; only page 0 starts once ready, other pages wait for play() from the
        // activity.
        player.repeatMode = Player.REPEAT_MODE_ALL
        player.playWhenReady = page == 0

        player.addListener(object : Player.Listener{
            override fun onPlaybackStateChanged(playbackState: Int) {
                Timber.d("<<<<Video $page state:$playbackState")
            }
        })

        // The property is assigned only here; before this the activity's play() call fails and is
        // caught there.
        this.player = player
        playerView.player = player
        playerView.useController = false
        Timber.d("<<<<Video $page initializePlayer() playerView:$playerView, player:${this.player}")
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // If onCreateView never ran, the uninitialized lateinit fields throw and the exception is
        // ignored.
        try{
            player.release()
            playerView.player = null
        }catch (e:Exception){

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        page = arguments?.getInt("position", 0) ?: 0
    }

    override fun onResume() {
        super.onResume()
        Timber.d("<<<<Video onResume()")
    }

    companion object {
        // the page index goes in as the "position" argument that onCreate reads
        @JvmStatic
        fun newInstance(position: Int) = TutorialVideoFragment().apply {
            arguments = Bundle().apply { putInt("position", position) }
        }
    }
}
