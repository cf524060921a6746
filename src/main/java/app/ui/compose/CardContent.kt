/*
 * Draws one of two card layouts, chosen by `kind`, which each public constructor fixes. Kind 0 is
 * a selectable row with a title, an optional subtitle and one or two count lines. Kind 1 is a
 * padded screen column with two animated header cards, a lazy list and a details block. The
 * private constructor holds the fields of both layouts, so each layout reads only the fields its
 * own constructor sets and forces them with !!. State objects passed in are read during
 * composition, so writing to them elsewhere redraws the card.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.CardIcons
import androidx.navigation.NavHostController
import app.theme.AppColors
import app.theme2.ThemeListLambda
import app.ui2.AppHelpers
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Implements the one-argument composable function type itself, so an instance can be passed
 * directly as a content lambda. Fields that the chosen public constructor does not set stay null.
 */
class CardContent private constructor(
    private val kind: Int,
    private val selected: Boolean,
    private val title: String? = null,
    private val subtitle: String? = null,
    private val secondCountState: MutableState<Int>? = null,
    private val startIconRes: Int? = null,
    private val prefix: String? = null,
    private val countProvider: (@Composable (Int) -> String)? = null,
    private val countState: MutableState<Int>? = null,
    private val endIconRes: Int? = null,
    private val suffix: String? = null,
    private val showFeedback: MutableState<Boolean>? = null,
    private val items: ArrayList<UiSection>? = null,
    private val coroutineScope: CoroutineScope? = null,
    private val navController: NavHostController? = null,
    private val context: Context? = null,
    private val dialogHolder: Ref.ObjectRef<Any?>? = null,
    private val appContext: Context? = null,
    private val cardSectionList: Lazy<MutableList<UiSection>>? = null,
    private val showEmptyState: MutableState<Boolean>? = null
) : @Composable (Any?) -> Unit {

    /**
     * Builds the kind 1 screen. `feedbackCompleted` becomes `selected`, which drives the details
     * block at the bottom. The other arguments are forwarded unchanged to the list content and the
     * details content.
     */
    constructor(
        showFeedback: MutableState<Boolean>,
        feedbackCompleted: Boolean,
        items: ArrayList<UiSection>,
        coroutineScope: CoroutineScope,
        navController: NavHostController,
        context: Context,
        dialogHolder: Ref.ObjectRef<Any?>,
        appContext: Context,
        cardSectionList: Lazy<MutableList<UiSection>>,
        showEmptyState: MutableState<Boolean>
    ) : this(
        kind = 1,
        selected = feedbackCompleted,
        showFeedback = showFeedback,
        items = items,
        coroutineScope = coroutineScope,
        navController = navController,
        context = context,
        dialogHolder = dialogHolder,
        appContext = appContext,
        cardSectionList = cardSectionList,
        showEmptyState = showEmptyState
    )

    /**
     * Builds the kind 0 card. Here `title`, `prefix`, `countProvider`, `countState` and `suffix`
     * are non-null, which keeps the !! reads in invoke from throwing. A null `secondCountState`
     * drops the second count line, and then `endIconRes` is never drawn.
     */
    constructor(
        selected: Boolean,
        title: String,
        subtitle: String?,
        secondCountState: MutableState<Int>?,
        startIconRes: Int?,
        prefix: String,
        countProvider: @Composable (Int) -> String,
        countState: MutableState<Int>,
        endIconRes: Int?,
        suffix: String
    ) : this(
        kind = 0,
        selected = selected,
        title = title,
        subtitle = subtitle,
        secondCountState = secondCountState,
        startIconRes = startIconRes,
        prefix = prefix,
        countProvider = countProvider,
        countState = countState,
        endIconRes = endIconRes,
        suffix = suffix
    )

    /**
     * Any `kind` other than 0 takes the screen branch. Only 0 and 1 are ever set by the public
     * constructors. Kind 0 ignores the argument `p1`.
     */
    @Composable
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 18.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // `weight(1f)` gives the text column all the width left after the trailing
                    // icon, which pins that icon to the end of the row.
                    Column(Modifier.weight(1f)) {
                        // When selected, the title uses the primary color. Otherwise it uses
                        // onSurface.
                        Text(
                            text = title!!,
                            modifier = Modifier.padding(bottom = 4.dp),
                            color = if (selected) AppColors.primary else AppColors.onSurface,
                            style = MaterialTheme.typography.titleLarge
                        )
                        // A null subtitle draws nothing, including its 16dp bottom gap. An
                        // unselected subtitle is drawn at 60% alpha and a selected one at full
                        // opacity.
                        subtitle?.let {
                            Text(
                                text = it,
                                modifier = Modifier.padding(bottom = 16.dp),
                                style = MaterialTheme.typography.bodySmall.copy(
                                    color = if (!selected) AppColors.onSurface.copy(alpha = 0.6f) else AppColors.onSurface
                                )
                            )
                        }
                        Column(Modifier.fillMaxWidth()) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // With `startIconRes` null, neither the circle nor the 8dp spacer
                                // is drawn, so the count text starts at the column edge. The 40dp
                                // circle centres a 20dp icon, leaving 10dp on each side.
                                startIconRes?.let { iconRes ->
                                    Box(
                                        modifier = Modifier
                                            .size(40.dp)
                                            .clip(CircleShape)
                                            .background(AppColors.accent.copy(alpha = 0.15f)),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Icon(
                                            painter = painterResource(iconRes),
                                            contentDescription = null,
                                            modifier = Modifier.size(20.dp),
                                            tint = if (selected) AppColors.accent else AppColors.onSurfaceVariant
                                        )
                                    }
                                    Spacer(Modifier.width(8.dp))
                                }
                                // `countState.value` is read during composition, so a new value
                                // recomposes this line. The provider's text and `prefix` are both
                                // passed to `AppHelpers.replacePlaceholder`, whose result is
                                // shown.
                                val provided = countProvider!!.invoke(countState!!.value)
                                val countText = AppHelpers.replacePlaceholder(prefix, provided)
                                // Selected cards show the count in white, and unselected ones in
                                // onSurfaceVariant.
                                Text(
                                    text = countText,
                                    color = if (selected) Color.White else AppColors.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodyMedium.copy(
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.SemiBold
                                    )
                                )
                            }
                            // The second line reuses the same `countProvider` with the second
                            // state, and pairs its result with `suffix` instead of `prefix`.
                            secondCountState?.let { secondState ->
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    endIconRes?.let { iconRes ->
                                        Box(
                                            modifier = Modifier
                                                .size(40.dp)
                                                .clip(CircleShape)
                                                .background(AppColors.accent.copy(alpha = 0.15f)),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            Icon(
                                                painter = painterResource(iconRes),
                                                contentDescription = null,
                                                modifier = Modifier.size(20.dp),
                                                tint = if (selected) AppColors.accent else AppColors.onSurfaceVariant
                                            )
                                        }
                                        Spacer(Modifier.width(8.dp))
                                    }
                                    val secondProvided = countProvider!!.invoke(secondState.value)
                                    val secondText = AppHelpers.replacePlaceholder(suffix, secondProvided)
                                    Text(
                                        text = secondText,
                                        color = if (selected) Color.White else AppColors.onSurfaceVariant,
                                        style = MaterialTheme.typography.bodyMedium.copy(
                                            fontSize = 16.sp,
                                            fontWeight = FontWeight.SemiBold
                                        )
                                    )
                                }
                            }
                        }
                    }
                    // The trailing icon is accent when selected, and onSurface at 60% alpha
                    // otherwise.
                    Icon(
                        imageVector = CardIcons.trailing,
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = if (selected) AppColors.accent else AppColors.onSurface.copy(alpha = 0.6f)
                    )
                }
            }
            else -> {
                // The cast throws ClassCastException if the caller passes anything but
                // PaddingValues. The padding is then applied to the whole column.
                val innerPadding = p1 as PaddingValues

                Column(
                    Modifier
                        .padding(innerPadding)
                        .fillMaxWidth()
                ) {
                    // `remember` keeps the flag across recompositions, so the headers animate in
                    // only once. Starting at false gives AnimatedVisibility a hidden state to
                    // animate from.
                    val introVisible = remember { mutableStateOf(false) }
                    // Reveal the header cards once after the first composition.
                    LaunchedEffect(Unit) {
                        introVisible.value = true
                    }

                    Row(
                        modifier = Modifier
                            .padding(horizontal = 8.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        // Both header cards slide up by their full height, because the offset
                        // lambda returns it, while fading in. This one runs 500ms with no delay.
                        // The next waits 100ms and runs 600ms, ending at 700ms, so the two appear
                        // staggered.
                        AnimatedVisibility(
                            visible = introVisible.value,
                            enter = slideInVertically(tween(500, easing = FastOutSlowInEasing)) { it } +
                                fadeIn(tween(500)),
                            content = SectionContent(kind = 18, state = showFeedback)
                        )

                        AnimatedVisibility(
                            visible = introVisible.value,
                            enter = slideInVertically(tween(600, 100, FastOutSlowInEasing)) { it } +
                                fadeIn(tween(600, 100)),
                            content = SectionContent(kind = 19, state = showFeedback)
                        )
                    }

                    // `showFeedback.value` is read here, so changing it rebuilds the list content
                    // with the new value. The !! relies on the kind 1 constructor always setting
                    // `showFeedback`.
                    LazyColumn(
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        content = ThemeListLambda(
                            items,
                            showFeedback!!.value,
                            coroutineScope,
                            navController,
                            context,
                            dialogHolder,
                            appContext,
                            cardSectionList
                        )
                    )

                    // `remember` holds this flag across recompositions. It starts at false even if
                    // `selected` is already true.
                    val detailsVisible = remember { mutableStateOf(false) }
                    // The effect restarts whenever `selected` changes and copies it into
                    // `detailsVisible`. The copy therefore lands only after the composition in
                    // which `selected` changed, trailing the AnimatedVisibility below, which reads
                    // `selected` directly.
                    LaunchedEffect(selected) {
                        detailsVisible.value = selected
                    }

                    // Visibility follows `selected` itself, fading in and out over 300ms. The
                    // content receives the trailing `detailsVisible` flag along with
                    // `showEmptyState` and `navController`.
                    AnimatedVisibility(
                        visible = selected,
                        enter = fadeIn(tween(300)),
                        exit = fadeOut(tween(300)),
                        content = VisibilityContent(11, detailsVisible, showEmptyState, navController)
                    )
                }
            }
        }
    }
}
