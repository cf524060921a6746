/*
 * Renders the keyboard's GIF or sticker picker: a row of category chips above a staggered grid
 * that shows a loading shimmer, an empty message, an error with retry, or the media results.
 * RichMediaContent owns all remembered state and passes the MutableState holders to loadFirstPage
 * and loadNextPage. Those functions call the repository, report timing and write the next
 * ContentMarker back into uiState. The first page reloads whenever the kind, the effective query,
 * the retry counter or recents mode changes, and the next page is requested when the grid is
 * scrolled to its last item. Taps go through onItemClick, which allows one send at a time and
 * shows its outcome as a short toast.
 */
package app.richmedia

import android.content.Context
import android.os.SystemClock
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.florisApplication
import app.input.InputFeedbackController
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import com.syrono.ai.keyboard.keyboardManager
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor
import com.syrono.ai.keyboard.ime.theme.SyroNoImeTheme
import coil.compose.AsyncImage
import coil.request.ImageRequest
import java.io.IOException
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

const val COLUMNS: Int = 0
/**
 * Used both for the chip text in CategoryRow and for measuring the chip row height in
 * RichMediaContent, so the two stay in step only while both read this value; chipFontSizeSp
 * exposes it.
 */
private val CHIP_FONT_SIZE: TextUnit = 12.sp

/**
 * Each chip is a pair of selection key and label: the sentinel "__recent__" for recents, null for
 * trending and the category's query for the rest. A chip is highlighted when its key equals
 * selected, so trending is highlighted whenever selected is null, and onSelect passes the tapped
 * key back unchanged.
 */
@Composable
fun CategoryRow(
    modifier: Modifier = Modifier,
    categories: List<RichMediaCategory>,
    showRecent: Boolean,
    selected: String?,
    contentColor: Color,
    mutedColor: Color,
    chipColor: Color,
    onSelect: (String?) -> Unit,
) {
    val chips = buildList {
        if (showRecent) add("__recent__" to stringResource(R.string.media_category_recent))
        add(null to stringResource(R.string.media_category_trending))
        // Only the first character of each label is uppercased, so "funny cats" becomes "Funny
        // cats". Two categories with the same query would highlight together.
        categories.forEach { category ->
            add(category.query to category.name.replaceFirstChar { it.uppercase() })
        }
    }
    val listState = rememberLazyListState()
    // Adding or removing the leading recent chip shifts every other chip by one position, so the
    // row is scrolled back to the first chip.
    LaunchedEffect(showRecent) {
        listState.scrollToItem(0)
    }
    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 6.dp, vertical = 2.dp),
        state = listState,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        items(chips) { (query, label) ->
            val isSelected = query == selected
            Text(
                text = label,
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .background(if (isSelected) chipColor else Color.Transparent)
                    .clickable { onSelect(query) }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                color = if (isSelected) contentColor else mutedColor,
                fontSize = CHIP_FONT_SIZE,
            )
        }
    }
}

/**
 * The column count is worked out from the measured box size, and the placeholder grid in
 * LoadingShimmer uses the same rule. Items are keyed by id, and the lazy grid rejects duplicate
 * keys, so ids must be unique within items. loadNextPage keeps appended pages that way by dropping
 * ids it has already seen.
 */
@Composable
fun MediaGrid(
    kind: MediaKind,
    topInset: Dp,
    items: List<RichMediaItem>,
    loading: Boolean,
    gridState: LazyStaggeredGridState,
    color: Color,
    busyItemId: String?,
    onClick: (RichMediaItem) -> Unit,
) {
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // maxWidth.value and maxHeight.value are plain dp numbers, which is the unit
        // calculateColumnCount expects.
        val columns = calculateColumnCount(kind, maxWidth.value, maxHeight.value)
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(columns),
            state = gridState,
            contentPadding = PaddingValues(start = 6.dp, top = topInset, end = 6.dp, bottom = 6.dp),
            verticalItemSpacing = 6.dp,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            items(items, key = { it.id }) { item ->
                MediaThumbnail(
                    item = item,
                    backgroundColor = color,
                    loading = item.id == busyItemId,
                    onClick = { onClick(item) },
                )
            }
            // While a further page is loading, a spinner spanning the full width is added after
            // the last item.
            if (loading) {
                item(span = StaggeredGridItemSpan.FullLine) {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            strokeWidth = 2.dp,
                        )
                    }
                }
            }
        }
    }
}

/**
 * The action link is shown only when both a label and a callback are supplied. The empty state
 * passes neither, so it shows the message alone.
 */
@Composable
fun MessageWithAction(
    message: String,
    color: Color,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = message,
            color = color,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
        if (actionLabel != null && onAction != null) {
            // The message may use a translucent colour, but the action copies that colour at full
            // alpha so it stands out from the text above.
            Text(
                text = actionLabel,
                modifier = Modifier
                    .padding(top = 12.dp)
                    .clip(RoundedCornerShape(50))
                    .clickable(onClick = onAction)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                color = color.copy(alpha = 1f),
                fontSize = 13.sp,
            )
        }
    }
}

/**
 * query is the typed search text. When it is blank, the user browses through the chips instead of
 * searching.
 */
@Composable
fun RichMediaContent(
    kind: MediaKind,
    modifier: Modifier,
    query: String,
) {
    val context = LocalContext.current
    val repository = context.florisApplication().richMediaRepository
    val imeManager = context.keyboardManager()
    val scope = rememberCoroutineScope()
    val feedbackController = imeManager.value.inputFeedbackController
    val contentColor = SyroNoImeTheme.style.get("emoji-tab").foreground
        .solidColor(default = SyroNoImeTheme.fallbackContentColor)
    // Light content means a dark surface, so the chip overlay is tinted the other way.
    val chipColor = if (contentColor.luminance() > 0.5f) {
        Color.White.copy(alpha = 0.08f)
    } else {
        Color.Black.copy(alpha = 0.06f)
    }
    val mutedColor = contentColor.copy(alpha = 0.6f)

    // Category chips for the current kind, filled by the effect keyed on kind.
    val categories = remember { mutableStateOf<List<RichMediaCategory>>(emptyList()) }
    val selectedCategory = remember { mutableStateOf<String?>(null) }
    // Single source for what the grid area shows. It is written only by loadFirstPage and
    // loadNextPage.
    val uiState = remember { mutableStateOf<ContentMarker>(LoadingState) }
    // Last page number loaded successfully. loadFirstPage resets it to 1, and loadNextPage
    // advances it only on success.
    val page = remember { mutableIntStateOf(1) }
    val hasMore = remember { mutableStateOf(false) }
    // Id of the item currently being sent. While it is set, onItemClick ignores every tap and that
    // thumbnail shows a spinner.
    val busyItemId = remember { mutableStateOf<String?>(null) }
    // Bumped by the Retry action. Because it is a key of the first-page effect, each bump forces a
    // fresh load.
    val retryCount = remember { mutableIntStateOf(0) }
    val loadedQuery = remember { mutableStateOf<String?>(null) }
    // Outcome of the last send. It drives the toast and is cleared two seconds after a toast
    // appears.
    val sendResult = remember { mutableStateOf<NameProvider?>(null) }

    // Recents are grouped by kind. A kind with no entry gives an empty list, which also hides the
    // recent chip.
    val recentItems = repository.value.recents.collectAsState().value[kind] ?: emptyList()
    val gridState = rememberLazyStaggeredGridState()

    // Typed text wins over the chips. For example, "  cat " becomes "cat". With blank text, the
    // chip "funny" gives "funny", and both the recent chip and trending give null, which later
    // means a trending fetch.
    val activeQuery: String? = when {
        !query.isBlank() -> query.trim()
        selectedCategory.value == "__recent__" || selectedCategory.value == null -> null
        else -> selectedCategory.value
    }
    // Recents are shown only while nothing is typed. Typing with the recent chip still selected
    // switches to search results, and clearing the text returns to recents.
    val showingRecents = selectedCategory.value == "__recent__" && query.isBlank()

    // Categories are fetched once per kind, not on every query change.
    LaunchedEffect(kind) {
        categories.value = repository.value.fetchCategories(kind)
    }
    // In recents mode the effect returns before touching the network. uiState keeps whatever the
    // last load produced, ready for when recents mode ends.
    LaunchedEffect(kind, activeQuery, retryCount.value, showingRecents) {
        if (showingRecents) return@LaunchedEffect
        loadedQuery.value = activeQuery
        loadFirstPage(
            activeQuery,
            kind,
            query,
            gridState,
            uiState,
            page,
            repository,
            selectedCategory,
            imeManager,
            hasMore,
        )
    }
    // shouldLoadMore is created once, so it reads the query through this holder to see the latest
    // text rather than the value from the first composition.
    val currentQuery = rememberUpdatedState(query)
    val shouldLoadMore = remember {
        derivedStateOf {
            val state = uiState.value
            // With nothing laid out there is no last visible index, so no further page is
            // requested until the grid has items on screen.
            val lastVisible = gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
                ?: return@derivedStateOf false
            // More is requested only when content is shown, no append is running, the provider
            // reported more pages, recents are not shown and the last visible index reaches the
            // last item. For example, with 24 items, index 23 being visible triggers a load.
            state is ContentState &&
                !state.isAppending &&
                hasMore.value &&
                !(selectedCategory.value == "__recent__" && currentQuery.value.isBlank()) &&
                lastVisible >= gridState.layoutInfo.totalItemsCount - 1
        }
    }
    // snapshotFlow emits only when the value changes, and filter passes only true. loadNextPage
    // first sets isAppending, which turns the value false. If the user is still at the bottom
    // after the page lands, the value turns true again and the next page follows. A change of kind
    // or activeQuery cancels the running collector along with any append in flight.
    LaunchedEffect(kind, activeQuery) {
        snapshotFlow { shouldLoadMore.value }
            .filter { it }
            .collect {
                loadNextPage(activeQuery, kind, uiState, page, repository, query, selectedCategory, hasMore)
            }
    }

    val density = LocalDensity.current
    val chipTextStyle = LocalTextStyle.current.merge(TextStyle(fontSize = CHIP_FONT_SIZE))
    val trendingLabel = stringResource(R.string.media_category_trending)
    val textMeasurer = rememberTextMeasurer()
    // Height of the chip row: one line of the trending label in the chip font plus 16dp. That is
    // 6dp of top and bottom chip padding (12dp) plus 2dp of top and bottom row padding (4dp).
    val chipRowHeight = remember(chipTextStyle, trendingLabel, density) {
        with(density) {
            textMeasurer.measure(trendingLabel, chipTextStyle, maxLines = 1).size.height.toDp()
        } + 16.dp
    }
    // The chip row is composed only for blank queries. When text is typed, the grid is padded at
    // the top by the row's height instead, so the first row of results stays at about the same
    // offset.
    val topInset = if (query.isBlank()) 0.dp else chipRowHeight

    Column(modifier = modifier.fillMaxSize()) {
        if (query.isBlank()) {
            CategoryRow(
                categories = categories.value,
                showRecent = !recentItems.isEmpty(),
                selected = selectedCategory.value,
                contentColor = contentColor,
                mutedColor = mutedColor,
                chipColor = chipColor,
                onSelect = { key ->
                    feedbackController.keyPress()
                    selectedCategory.value = key
                },
            )
        }
        Box(modifier = Modifier.fillMaxSize()) {
            if (showingRecents) {
                MediaGrid(
                    kind = kind,
                    topInset = topInset,
                    items = recentItems,
                    loading = false,
                    gridState = gridState,
                    color = chipColor,
                    busyItemId = busyItemId.value,
                    onClick = { item ->
                        onItemClick(
                            feedbackController, showingRecents, query, scope, busyItemId, selectedCategory,
                            context, kind, imeManager, repository, sendResult, item,
                        )
                    },
                )
            } else {
                // Each ContentMarker subtype maps to one view. Any other subtype renders nothing.
                when (val state = uiState.value) {
                    is LoadingState -> LoadingShimmer(kind, topInset, chipColor)
                    is EmptyState -> {
                        val emptyRes = when (kind) {
                            MediaKind.GIF -> R.string.rich_media_empty_gif
                            MediaKind.STICKER -> R.string.rich_media_empty_sticker
                        }
                        MessageWithAction(stringResource(emptyRes), mutedColor)
                    }
                    is ErrorState -> {
                        // reason is set by the error classification in loadFirstPage.
                        val messageRes = when (state.reason) {
                            NetworkStatus.OFFLINE -> R.string.rich_media_error_offline
                            NetworkStatus.THROTTLED -> R.string.rich_media_error_throttled
                            NetworkStatus.PROVIDER -> R.string.rich_media_error_provider
                            NetworkStatus.UNKNOWN -> R.string.rich_media_error_unknown
                        }
                        MessageWithAction(
                            message = stringResource(messageRes),
                            color = mutedColor,
                            actionLabel = stringResource(R.string.rich_media_retry),
                            onAction = { retryCount.value += 1 },
                        )
                    }
                    is ContentState -> MediaGrid(
                        kind = kind,
                        topInset = topInset,
                        items = state.items,
                        loading = state.isAppending,
                        gridState = gridState,
                        color = chipColor,
                        busyItemId = busyItemId.value,
                        onClick = { item ->
                            onItemClick(
                                feedbackController, showingRecents, query, scope, busyItemId, selectedCategory,
                                context, kind, imeManager, repository, sendResult, item,
                            )
                        },
                    )
                    else -> {}
                }
            }
            // Only CopiedToClipboard and Failed produce a toast. Any other outcome stays in
            // sendResult until the next send replaces it.
            val result = sendResult.value
            if (result != null) {
                if (result is CopiedToClipboard || result is Failed) {
                    val message = if (result is CopiedToClipboard) {
                        stringResource(
                            if (kind == MediaKind.GIF) R.string.rich_media_copied_gif else R.string.rich_media_copied_sticker,
                        )
                    } else {
                        // A Failed result flagged offline reuses the offline browsing message.
                        // Other failures use the generic send-failure text.
                        stringResource(
                            if ((result as Failed).offline) R.string.rich_media_error_offline else R.string.rich_media_send_failed,
                        )
                    }
                    ToastText(message, contentColor, Modifier.align(Alignment.BottomCenter))
                    // Keyed by the result, so a newer outcome restarts the two-second timer. The
                    // timer also stops if the toast leaves composition.
                    LaunchedEffect(result) {
                        delay(2000)
                        sendResult.value = null
                    }
                }
            }
        }
    }
}

/**
 * Draws twelve placeholder tiles with fixed aspect ratios and scrolling turned off. It uses the
 * same column rule, padding and spacing as MediaGrid, so the real results appear in roughly the
 * same layout.
 */
@Composable
fun LoadingShimmer(
    kind: MediaKind,
    topInset: Dp,
    color: Color,
) {
    val aspectRatios = listOf(1.2f, 0.8f, 1.0f, 1.4f, 0.9f, 1.1f, 1.3f, 0.85f, 1.0f, 1.25f, 0.95f, 1.15f)
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val columns = calculateColumnCount(kind, maxWidth.value, maxHeight.value)
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(columns),
            contentPadding = PaddingValues(start = 6.dp, top = topInset, end = 6.dp, bottom = 6.dp),
            verticalItemSpacing = 6.dp,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            userScrollEnabled = false,
        ) {
            items(aspectRatios) { ratio ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(ratio)
                        .clip(RoundedCornerShape(8.dp))
                        .background(color),
                )
            }
        }
    }
}

/**
 * The tile takes the item's aspect ratio before the image arrives, so the staggered layout does
 * not jump when Coil finishes loading. The image is cropped to fill the tile. While this item is
 * being sent, clicks are disabled and a dimmed overlay with a spinner covers it.
 */
@Composable
fun MediaThumbnail(
    item: RichMediaItem,
    backgroundColor: Color,
    loading: Boolean,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(item.aspectRatio)
            .clip(RoundedCornerShape(8.dp))
            .background(backgroundColor)
            .clickable(enabled = !loading, onClick = onClick),
    ) {
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(item.previewUrl)
                .crossfade(true)
                .build(),
            contentDescription = item.title,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        if (loading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.35f)),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = Color.White,
                    strokeWidth = 2.dp,
                )
            }
        }
    }
}

/**
 * The caller positions the toast through modifier. The first padding acts as a margin around the
 * dark bubble, and the second pads the text inside it.
 */
@Composable
fun ToastText(
    text: String,
    color: Color,
    modifier: Modifier,
) {
    Text(
        text = text,
        modifier = modifier
            .padding(12.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.Black.copy(alpha = 0.82f))
            .padding(horizontal = 14.dp, vertical = 8.dp),
        color = Color.White,
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
    )
}

/**
 * Works only while content is shown, and otherwise returns false at once. It returns true only
 * when at least one item with a new id was appended.
 */
suspend fun loadNextPage(
    query: String?,
    kind: MediaKind,
    uiState: MutableState<ContentMarker>,
    page: MutableState<Int>,
    repository: Lazy<RichMediaRepository>,
    rawQuery: String,
    selectedCategory: MutableState<String?>,
    hasMore: MutableState<Boolean>,
): Boolean {
    val content = uiState.value as? ContentState ?: return false
    // Setting isAppending first stops shouldLoadMore from firing again and makes MediaGrid show
    // its bottom spinner.
    uiState.value = content.copy(isAppending = true)
    val nextPage = page.value + 1
    val dispatchStart = SystemClock.uptimeMillis()
    // A null or blank query pages through trending. Category queries and typed queries both go
    // through searchMedia.
    val result = if (!query.isNullOrBlank()) {
        repository.value.searchMedia(kind, query, nextPage)
    } else {
        repository.value.fetchTrending(kind, page = nextPage)
    }
    // Reporting label: typed text counts as a search, any selected chip counts as a category, and
    // otherwise the load is trending.
    val type = when {
        !rawQuery.isBlank() -> "search"
        selectedCategory.value != null -> "category"
        else -> "trending"
    }
    // Elapsed time of the repository call only, measured on the uptime clock.
    val dispatchMs = SystemClock.uptimeMillis() - dispatchStart
    val loaded = result.getOrNull()
    // A failed load is reported with zero items and no cache flag, plus the exception's simple
    // class name.
    RichMediaReporter.reportLoad(
        kind,
        type,
        nextPage,
        dispatchMs,
        loaded?.items?.size ?: 0,
        loaded?.fromCache == true,
        result.exceptionOrNull()?.javaClass?.simpleName,
    )
    var appended = false
    // On success the page advances even if every item was a duplicate. seenIds.add returns false
    // for ids already present, which also removes repeats inside the new batch. For example,
    // existing a,b,c plus new b,d,d,e gives a,b,c,d,e and returns true. On failure the items, page
    // and hasMore stay as they were, so the next scroll to the bottom retries the same page.
    val newState = result.fold(
        onSuccess = { success ->
            page.value = nextPage
            hasMore.value = success.hasMore
            val seenIds = content.items.mapTo(LinkedHashSet()) { it.id }
            val deltas = success.items.filter { seenIds.add(it.id) }
            val merged = content.items + deltas
            appended = merged.size > content.items.size
            ContentState(merged, false, success.hasMore)
        },
        onFailure = { content.copy(isAppending = false) },
    )
    uiState.value = newState
    return appended
}

/**
 * Resets to the loading view and page 1, fetches, may record the search, maps the result to a view
 * state and scrolls to the top. It runs from the effect in RichMediaContent, which cancels it when
 * its keys change.
 */
suspend fun loadFirstPage(
    query: String?,
    kind: MediaKind,
    rawQuery: String,
    gridState: LazyStaggeredGridState,
    uiState: MutableState<ContentMarker>,
    page: MutableState<Int>,
    repository: Lazy<RichMediaRepository>,
    selectedCategory: MutableState<String?>,
    imeManager: Lazy<KeyboardManager>,
    hasMore: MutableState<Boolean>,
) {
    uiState.value = LoadingState
    page.value = 1
    val dispatchStart = SystemClock.uptimeMillis()
    val result = if (!query.isNullOrBlank()) {
        repository.value.searchMedia(kind, query, 1)
    } else {
        repository.value.fetchTrending(kind)
    }
    val type = when {
        !rawQuery.isBlank() -> "search"
        selectedCategory.value != null -> "category"
        else -> "trending"
    }
    val dispatchMs = SystemClock.uptimeMillis() - dispatchStart
    val loaded = result.getOrNull()
    RichMediaReporter.reportLoad(
        kind,
        type,
        1,
        dispatchMs,
        loaded?.items?.size ?: 0,
        loaded != null && loaded.fromCache,
        result.exceptionOrNull()?.javaClass?.simpleName,
    )
    // Only typed searches that are still current are recorded.
    val trimmedQuery = rawQuery.trim()
    // query equals the trimmed text only when it came from typing, not from a chip. The search is
    // recorded only after a successful load and only for the first ContentType whose toMediaKind
    // matches kind. The last argument tells whether any results came back.
    if (trimmedQuery.isNotEmpty() && query == trimmedQuery) {
        val searched = result.getOrNull()
        if (searched != null) {
            val source = ContentType.entries.firstOrNull { it.toMediaKind() == kind }
            if (source != null) {
                imeManager.value.recordMediaSearch(source, trimmedQuery, !searched.items.isEmpty())
            }
        }
    }
    // hasMore is updated on every success. A successful load with zero items shows EmptyState
    // rather than an empty grid.
    uiState.value = result.fold(
        onSuccess = { success ->
            hasMore.value = success.hasMore
            if (success.items.isEmpty()) {
                EmptyState
            } else {
                ContentState(success.items, false, success.hasMore)
            }
        },
        onFailure = { error ->
            val message = error.message ?: ""
            when {
                error is IOException -> ErrorState(NetworkStatus.OFFLINE)
                message.contains("429") -> ErrorState(NetworkStatus.THROTTLED)
                message.contains("HTTP") -> ErrorState(NetworkStatus.PROVIDER)
                message.contains("result=false") -> ErrorState(NetworkStatus.PROVIDER)
                else -> ErrorState(NetworkStatus.UNKNOWN)
            }
        },
    )
    // The scroll runs after the new state is set and for every outcome, so fresh results always
    // start at the top.
    gridState.scrollToItem(0)
}

/**
 * Allows one send at a time. busyItemId is set synchronously before the coroutine starts, so a
 * second tap is ignored at once. The item is added to recents after sendRichMedia returns,
 * whatever the outcome. Then the outcome is published and the busy marker is cleared. loadStart is
 * taken at the tap, so the sender can measure from the tap itself.
 */
fun onItemClick(
    feedbackController: InputFeedbackController,
    showingRecents: Boolean,
    query: String,
    scope: CoroutineScope,
    busyItemId: MutableState<String?>,
    selectedCategory: MutableState<String?>,
    context: Context,
    kind: MediaKind,
    imeManager: Lazy<KeyboardManager>,
    repository: Lazy<RichMediaRepository>,
    sendResult: MutableState<NameProvider?>,
    item: RichMediaItem,
) {
    if (busyItemId.value != null) return
    busyItemId.value = item.id
    feedbackController.keyPress()
    val loadStart = SystemClock.uptimeMillis()
    val source = when {
        showingRecents -> "recent"
        !query.isBlank() -> "search"
        selectedCategory.value != null -> "category"
        else -> "trending"
    }
    scope.launch {
        val outcome = imeManager.value.sendRichMedia(context, kind, item, source, loadStart)
        repository.value.addRecent(kind, item)
        sendResult.value = outcome
        busyItemId.value = null
    }
}

/**
 * Widths below 600dp, or NaN widths, get the minimum: 3 columns for stickers and 2 for GIFs.
 * Otherwise the cell size is capped by the kind's maximum and by the height minus 12, but never
 * below 72. The count is ceil(available/(cell+6)), limited so each column gets at least 78dp, and
 * never below the minimum. For example, a GIF grid 800 wide and 250 tall gives cell 200 and
 * available 794, so ceil(794/206)=4, which is below floor(794/78)=10, giving 4 columns. An
 * unbounded height leaves the cell at its maximum.
 */
fun calculateColumnCount(kind: MediaKind, maxWidth: Float, maxHeight: Float): Int {
    val minColumns = if (kind == MediaKind.STICKER) 3 else 2
    if (maxWidth.isNaN() || maxWidth < 600f) return minColumns
    val maxCellSize = if (kind == MediaKind.STICKER) 135f else 200f
    val heightBound = maxHeight - 12f
    val cellSize = if (!maxHeight.isNaN() && maxHeight > 0f) min(maxCellSize, max(heightBound, 72f)) else maxCellSize
    val available = maxWidth - 6f
    return max(minColumns, min(ceil(available / (cellSize + 6f)).toInt(), floor(available / 78f).toInt()))
}

/**
 * Read-only view of the chip font size for callers that cannot see the private constant.
 */
val chipFontSizeSp: TextUnit
    get() = CHIP_FONT_SIZE
