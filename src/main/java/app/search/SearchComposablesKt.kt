/*
 * Draws the media search panel: a bar that shows the current query with a blinking caret, and
 * below it a list of recent searches for the active tab, filtered as the user types.
 * MediaSearchPanel reads the active tab, the query text and the per-tab recents from the media
 * manager reached through the context. It reloads the tab's recents whenever the tab changes and
 * passes callbacks down, so every tap on back, clear, a row, fill or remove goes back to that
 * manager. MediaSearchBar and SearchRecentRow keep no state of their own, and SearchCaret runs its
 * own alpha animation.
 */
package app.search

import android.content.Context
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import app.mediaManager
import app.media.MediaGridDefaults
import app.richmedia.ContentType
import com.syrono.ai.keyboard.ime.theme.SyroNoImeTheme as SmartbarTheme
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor

/**
 * Part of the panel's total height, which is this bar height plus the list height, so changing it
 * also changes the panel's size.
 */
private val SearchBarHeight = 52.dp
/**
 * Height of one recent row, and also the unit used to reserve list space, so the rows and the
 * reserved height stay in step.
 */
private val RecentRowHeight = 44.dp

/** Blinking caret drawn next to the query or the hint. */
@Composable
fun SearchCaret(color: Color) {
    val transition = rememberInfiniteTransition("search-caret")
    // Both ends are 1f, so only the keyframes shape the cycle: alpha goes from 1 at 0 ms to 0 at
    // 500 ms and back to the target of 1 at 1000 ms, then restarts.
    val alpha by transition.animateFloat(
        initialValue = 1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 1000
                1f at 0
                0f at 500
            },
            repeatMode = RepeatMode.Restart,
        ),
        label = "search-caret-alpha",
    )
    // A 1.5 dp by 20 dp bar whose opacity follows the animated alpha.
    Box(
        Modifier
            .padding(start = 1.dp)
            .alpha(alpha)
            .width(1.5.dp)
            .height(20.dp)
            .background(color)
    )
}

@Composable
fun MediaSearchPanel(modifier: Modifier) {
    val context: Context = LocalContext.current
    val mediaManager = context.mediaManager()
    val tab = mediaManager.value.activeTab
    // Collecting as state recomposes the panel on every query change; only the text is used here.
    val query = mediaManager.value.searchQuery.collectAsState().value.text
    val recentMap by mediaManager.value.recentSearches.entries.collectAsState()
    // The text colour comes from the theme's candidate-word style, with white in the night theme
    // and black otherwise passed to solidColor.
    val textColor = SmartbarTheme.style.get("smartbar-candidate-word").foreground
        .solidColor(if (SmartbarTheme.config.isNightTheme) Color.White else Color.Black)
    // The hint and the icons use the text colour at 55% alpha; the field and the panel background
    // use lower alphas, 0.1 and 0.06.
    val hintColor = textColor.copy(alpha = 0.55f)

    // Keyed on the tab, so the load runs again for each newly active tab.
    LaunchedEffect(tab) {
        mediaManager.value.recentSearches.load(tab)
    }

    // A tab with no entry yet gives an empty list, and then only the bar is drawn.
    val recents = recentMap[tab] ?: emptyList()
    // The query is trimmed and lowercased, so a query of only spaces shows every recent.
    val needle = query.trim().lowercase()
    // Recents starting with the query come first, then the other ones that contain it
    val shown = if (needle.isEmpty()) {
        recents
    } else {
        // Pairs keep the original text for display while matching uses the lowercase form.
        // Example: with needle "ca" and recents ["Funny cat", "Cake", "dog"], prefixed is
        // ["Cake"], inner is ["Funny cat"], shown is ["Cake", "Funny cat"], and "dog" is dropped.
        // Within each group the order of recents is kept.
        val lowered = recents.map { it to it.lowercase() }
        val prefixed = lowered.filter { it.second.startsWith(needle) }.map { it.first }
        // Excluding prefix matches keeps each recent in only one of the two groups.
        val inner = lowered
            .filter { !it.second.startsWith(needle) && it.second.contains(needle) }
            .map { it.first }
        prefixed + inner
    }

    // The list keeps the tallest height reached on this tab so the panel does not shrink while filtering
    val peakRows = remember(tab) { intArrayOf(0) }
    // The peak counts the unfiltered recents for the tab. It lives in a plain array, so raising it
    // causes no recomposition, and it resets only when the tab changes. Removing recents never
    // lowers it.
    peakRows[0] = maxOf(peakRows[0], (recentMap[tab] ?: emptyList()).size)
    // The list is at least 2.2 grid cells tall. Example: 3 recents need 3 × 44 = 132 dp, and the
    // larger of that and the cell-based minimum is used.
    val listHeight = maxOf(RecentRowHeight * peakRows[0], MediaGridDefaults.cellSize * 2.2f)

    // The box takes the bar height plus the list height even when no recent matches, so the panel
    // keeps its size.
    Box(
        Modifier
            .fillMaxWidth()
            .height(SearchBarHeight + listHeight)
            .background(textColor.copy(alpha = 0.06f))
    ) {
        Column(Modifier.fillMaxWidth()) {
            // GIF and STICKER share one hint string; EMOJI has its own.
            val hint = stringResource(
                when (tab) {
                    ContentType.EMOJI -> R.string.search_emoji
                    ContentType.GIF, ContentType.STICKER -> R.string.media_search_klipy
                }
            )
            MediaSearchBar(
                query = query,
                hint = hint,
                textColor = textColor,
                hintColor = hintColor,
                fieldColor = textColor.copy(alpha = 0.1f),
                onBack = { mediaManager.value.closeSearch() },
                onClear = { mediaManager.value.clearSearchQuery() },
            )
            // The list is left out when nothing matches, while the outer box still reserves its
            // height.
            if (shown.isNotEmpty()) {
                LazyColumn(
                    Modifier
                        .fillMaxWidth()
                        .height(listHeight)
                ) {
                    // Tapping a row submits that recent for the tab, the arrow only fills the
                    // query, and the cross removes it from the tab's recents.
                    items(shown) { recent ->
                        SearchRecentRow(
                            text = recent,
                            textColor = textColor,
                            iconColor = hintColor,
                            onClick = { mediaManager.value.submitQuery(tab, recent) },
                            onFill = { mediaManager.value.fillQuery(recent) },
                            onRemove = { mediaManager.value.recentSearches.remove(tab, recent) },
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun SearchRecentRow(
    text: String,
    textColor: Color,
    iconColor: Color,
    onClick: () -> Unit,
    onFill: () -> Unit,
    onRemove: () -> Unit,
) {
    // The whole row is clickable for submit. The trailing icons have their own clickable, which
    // handles taps inside their bounds.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(RecentRowHeight)
            .clickable(onClick = onClick)
            .padding(start = 16.dp, end = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_history),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = iconColor,
        )
        // Weight 1f gives the text the leftover width, so the icons stay at the end and long text
        // is cut with an ellipsis.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = textColor,
            fontSize = 15.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // Clipping before clickable makes the ripple round, and padding after clickable enlarges
        // the touch area to 14 + 2 × 7 = 28 dp.
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = stringResource(R.string.media_search_recent_remove),
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .clickable(onClick = onRemove)
                .padding(7.dp)
                .size(14.dp),
            tint = iconColor.copy(alpha = 0.7f),
        )
        // Same pattern as the remove icon: 16 + 2 × 7 = 30 dp of touch area.
        Icon(
            painter = painterResource(R.drawable.ic_north_west),
            contentDescription = stringResource(R.string.media_search_recent_fill),
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .clickable(onClick = onFill)
                .padding(7.dp)
                .size(16.dp),
            tint = iconColor,
        )
    }
}

@Composable
fun MediaSearchBar(
    query: String,
    hint: String,
    textColor: Color,
    hintColor: Color,
    fieldColor: Color,
    onBack: () -> Unit,
    onClear: () -> Unit,
) {
    // 52 dp less 7 dp of vertical padding on each side leaves 38 dp for the field.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(SearchBarHeight)
            .padding(horizontal = 8.dp, vertical = 7.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Touch area of 20 + 2 × 7 = 34 dp, with a round ripple from the clip.
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = stringResource(R.string.media_search_back),
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .clickable(onClick = onBack)
                .padding(7.dp)
                .size(20.dp),
            tint = textColor,
        )
        // The rounded field takes all the width left after the back icon.
        Row(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .clip(RoundedCornerShape(50))
                .background(fieldColor)
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_search),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = hintColor,
            )
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The check is on the raw query, so a query of only spaces shows that text rather
                // than the hint; with no query the caret sits before the hint.
                if (query.isEmpty()) {
                    SearchCaret(textColor)
                    Text(
                        text = hint,
                        modifier = Modifier.padding(start = 6.dp),
                        color = hintColor,
                        fontSize = 15.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                } else {
                    // Long queries keep their end visible next to the caret
                    Text(
                        text = query,
                        modifier = Modifier.weight(1f, fill = false),
                        color = textColor,
                        fontSize = 15.sp,
                        overflow = TextOverflow.Ellipsis, // the Compose served here has no StartEllipsis
                        maxLines = 1,
                    )
                    // Because fill is false, the text is only as wide as its content, so the caret
                    // follows the last character; when the text is too long, it shrinks and is
                    // cut, and the caret stays in view.
                    SearchCaret(textColor)
                }
            }
            // The clear button shows only when there is text to clear.
            if (query.isNotEmpty()) {
                // Touch area of 16 + 2 × 4 = 24 dp.
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = stringResource(R.string.media_search_clear),
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .clickable(onClick = onClear)
                        .padding(4.dp)
                        .size(16.dp),
                    tint = hintColor,
                )
            }
        }
    }
}
