/*
 * Draws a fixed-height horizontal strip of Emoji Kitchen mashup tiles and reports the last insert
 * outcome in a status line over it. MashupStrip keeps two pieces of state: the key of the mashup
 * being inserted, and the last result. Each tile gets its own MashupInsertAction that reads and
 * writes both. The effect keyed on the list scrolls the row back to the start whenever a new list
 * arrives. MashupTile loads each mashup's image from its imageUrl and dims itself and shows a
 * spinner while it is pending.
 */
package app.torlatia

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.keyboardManager
import app.dictionary.ui.LocalInputFeedbackController
import app.editor.compose.StringResources
import app.home.EmojiImage
import app.home.MapperLambda
import app.richmedia.CopiedToClipboard
import app.richmedia.Failed
import app.richmedia.NameProvider
import coil.request.ImageRequest

/** The Emoji Kitchen mashup strip and its tiles. */
internal object MashupComposables {
    /**
     * The Emoji Kitchen mashup strip: a fixed-height horizontal row of mashup tiles, with a status
     * line for the last insert outcome.
     *
     * @param mashups the mashups to show, in order.
     * @param textColor color of the status line text.
     * @param tileColor background color of the tiles and of the status line.
     * @param onInserted invoked after a mashup is inserted.
     * @param modifier composition modifier.
     */
    @Composable
    fun MashupStrip(
        mashups: List<EmojiMashup>,
        textColor: Color,
        tileColor: Color,
        onInserted: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        val context = LocalContext.current
        // Resolved lazily, so it is only looked up when a tile is tapped.
        val keyboardManager = context.keyboardManager()
        val inputFeedbackController = LocalInputFeedbackController.current
        // This scope is tied to the strip's composition, so coroutines the insert actions launch
        // in it are cancelled when the strip leaves the screen.
        val scope = rememberCoroutineScope()
        // The sticker currently being inserted (by its result key) — drives the per-tile spinner.
        val pendingId = remember(mashups) {
            // Keyed on mashups, so a new list resets the pending key to null and clears any
            // spinner; lastResult below has no key and survives a list change.
            mutableStateOf<String?>(null)
        }
        // The last insert outcome — drives the status line shown over the strip.
        val lastResult = remember {
            mutableStateOf<NameProvider?>(null)
        }
        // This one state is shared by the LazyRow and the scroll-to-start effect, so the effect
        // moves the row that is shown.
        val listState = rememberLazyListState()
        // Runs again whenever the mashups change.
        LaunchedEffect(key1 = mashups, block = ScrollToStartCoroutine(listState))
        // A Box lets the status text overlay the row at its bottom centre instead of taking its
        // own space.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(RowHeight),
        ) {
            // The 10dp side padding keeps the first and last tiles off the strip's edges, and
            // tiles sit 6dp apart.
            LazyRow(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(
                    start = 10.dp,
                    end = 10.dp,
                    top = 6.dp,
                    bottom = 6.dp,
                ),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // LazyRow rejects duplicate keys, so the keys must be distinct; ItemKeyMapper
                // turns a null key into an exception.
                items(
                    count = mashups.size,
                    key = ItemKeyMapper(key = MapperLambda(17), items = mashups),
                    // Every tile has the same (null) content type.
                    contentType = ItemContentTypeMapper(
                        contentType = NullFunction,
                        items = mashups,
                    ),
                ) { index ->
                    val m = mashups[index]
                    // Only a tile whose key equals the pending key shows the spinner, so two
                    // mashups with the same left and right emojis would both show it.
                    val isPending = pendingId.value == m.key
                    // The action is rebuilt only when one of these keys changes; pendingId and
                    // lastResult are remembered State holders, so a change in their values does
                    // not rebuild it.
                    val onClick = remember(
                        pendingId,
                        inputFeedbackController,
                        scope,
                        keyboardManager,
                        context,
                        onInserted,
                        m,
                    ) {
                        // The action gets both state holders so it can set the pending key while
                        // inserting and record the outcome afterwards.
                        MashupInsertAction(
                            m,
                            inputFeedbackController,
                            scope,
                            pendingId,
                            context,
                            onInserted,
                            keyboardManager,
                            lastResult,
                        )
                    }
                    // Passing pending also disables the tile's click, so a tile cannot be tapped
                    // again while its insert is running.
                    MashupTile(
                        mashup = m,
                        tileColor = tileColor,
                        pending = isPending,
                        onClick = onClick,
                    )
                }
            }
            // Status line for the last insert outcome; cleared again by ClearResultCoroutine.
            lastResult.value  ?.let { result ->
                val message: String? = when (result) {
                    is CopiedToClipboard -> StringResources.stringResource(R.string.rich_media_copied_sticker)
                    is Failed -> StringResources.stringResource((if (result.offline) R.string.rich_media_error_offline else R.string.rich_media_send_failed))
                    else -> null
                }
                // Outcomes other than the two handled types give no message, so no text is shown
                // and no clear effect starts for them.
                message ?.let {
                    Text(
                        text = message,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .clip(RoundedCornerShape(6.dp))
                            .background(color = tileColor)
                            .padding(horizontal = 10.dp, vertical = 4.dp),
                        color = textColor,
                        fontSize = 12.sp,
                    )
                    // Keyed on the result, so a new outcome restarts the clear timer instead of
                    // keeping the old one.
                    LaunchedEffect(key1 = result, block = ClearResultCoroutine(lastResult))
                }
            }
        }
    }

    /**
     * 60dp equals a 48dp tile plus the row's 6dp top and bottom padding, so tiles fill the row's
     * height.
     */
    private val RowHeight = 60.dp
    private val TileSize = 48.dp

    /** A single rounded mashup tile (the generated image), dimmed + circle-spinner while pending. */
    @Composable
    fun MashupTile(
        mashup: EmojiMashup,
        tileColor: Color,
        pending: Boolean,
        onClick: () -> Unit,
    ) {
        val context = LocalContext.current
        // Clipping comes before background and clickable so both the fill and the touch feedback
        // stay inside the rounded corners.
        Box(
            modifier = Modifier
                .size(TileSize)
                .clip(RoundedCornerShape(8.dp))
                .background(color = tileColor)
                .clickable(
                    enabled = (!pending),
                    onClick = onClick,
                ),
        ) {
            // With the 2dp padding, the image draws in a 44dp square inside the 48dp tile; a new
            // request is built on every recomposition.
            EmojiImage(
                request = ImageRequest.Builder(context)
                    .data(mashup.imageUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = mashup.label,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(2.dp),
            )
            // The overlay is declared after the image in the Box, so it is drawn on top and
            // darkens the image by 35 percent black.
            if (pending) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            color = Color.Black.copy(alpha = 0.35f),
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(16.dp),
                        color = Color.White,
                        strokeWidth = 2.dp,
                    )
                }
            }
        }
    }
}
