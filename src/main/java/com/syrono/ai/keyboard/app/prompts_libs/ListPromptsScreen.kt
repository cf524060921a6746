/*
 * Renders the prompt library screen: it streams every prompt from the repository into a state
 * list, filters that list by the tab picked in a two-tab selector (popular or custom), and shows
 * the matching rows in a lazy list inside a Scaffold. The global isLandingPageOnPopular sets the
 * starting tab once per entry and is reset to true right after being read. When the custom tab has
 * no rows, the floating add button hides and an inline create button takes its place. The floating
 * button reports the tap to analytics and then navigates to the add-prompt route. The file also
 * holds a menu row composable and the body of a premium-upgrade sheet.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.app.components.CtButton
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.EaseInOutCubic
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FabPosition
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.adsManager
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.home.GuideScreenContent
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.app.apptheme.ButtonGradiant
import com.syrono.ai.keyboard.app.apptheme.FUSCHIA100
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.white
import com.syrono.ai.keyboard.app.home.GuideScreen
import com.syrono.ai.keyboard.blockingPref
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.syrono.ai.keyboard.promptRepository
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.promptLib.PromptRepository
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Which tab ListPromptsScreen opens on next: popular (true) or the custom prompts (set false after saving one). */
var isLandingPageOnPopular = true

/**
 * Reads the repository, blocking preferences and other context-bound objects on every composition.
 * selectedPlan is taken from blockingPref at that moment without remember, so it is recomputed on
 * each recomposition. It is then passed to analytics and to the create button.
 */
@Composable
fun ListPromptsScreen() {

    val navController = LocalNavController.current
    val context = LocalContext.current
    val promptRepository = context.promptRepository()
    val blockingPref = context.blockingPref()
    val adsManager = context.adsManager()
    val prefs by florisPreferenceModel()
    val selectedPlan = blockingPref.value.getSelectedPlan()

    // Declared inside ListPromptsScreen, so each call keeps its own interaction source and
    // animation states. A selected item gets the gradient, white text, no border and higher
    // elevation. An unselected item gets a white container, PRIMARY_COLOR text and a thin tinted
    // border.
    @Composable
    fun CategoryItem(modifier: Modifier, text: String, isSelected: Boolean, onClick: () -> Unit) {
        val interactionSource = remember { MutableInteractionSource() }
        // isPressed follows presses on the Card because the same interactionSource is passed to it
        // below; borderAlpha reads this value.
        val isPressed by interactionSource.collectIsPressedAsState()

        val scale by animateFloatAsState(
            targetValue = if (isPressed) 1f else 1f,
            animationSpec = spring(dampingRatio = 0.5f, stiffness = 10000f),
            label = "category_scale"
        )
        // Springs between 2 and 8. pressedElevation adds 2 to the current value, so a pressed
        // selected item reaches 10dp and a pressed unselected one reaches 4dp.
        val shadowElevation by animateFloatAsState(
            targetValue = if (isSelected) 8f else 2f,
            animationSpec = spring(dampingRatio = 0.75f, stiffness = 1500f),
            label = "shadow_elevation"
        )
        // The brush is painted by Modifier.background under the card. The container is made
        // transparent when selected so the gradient shows through. The unselected case uses a flat
        // white gradient so both branches are Brush values.
        val backgroundBrush = if (isSelected) {
            ButtonGradiant
        } else {
            Brush.horizontalGradient(listOf(Color.White, Color.White))
        }
        // Text color tweens over 250 ms with ease-in-out, while elevation uses springs.
        val textColor by animateColorAsState(
            targetValue = if (isSelected) white else PRIMARY_COLOR,
            animationSpec = tween(durationMillis = 250, easing = EaseInOutCubic),
            label = "text_color"
        )
        val textScale by animateFloatAsState(
            targetValue = 1f,
            animationSpec = spring(dampingRatio = 0.5f, stiffness = 10000f),
            label = "text_scale"
        )
        // Border opacity rises from 0.6 to 0.8 while pressed over 150 ms; the border is only drawn
        // when the item is not selected.
        val borderAlpha by animateFloatAsState(
            targetValue = if (isPressed) 0.8f else 0.6f,
            animationSpec = tween(durationMillis = 150),
            label = "border_alpha"
        )

        // Both the background modifier and the card shape use a 24dp corner radius, so the
        // gradient is clipped to the same outline as the card.
        Card(
            onClick = { onClick() },
            modifier = modifier
                .graphicsLayer {
                    scaleX = scale
                    scaleY = scale
                }
                .background(backgroundBrush, RoundedCornerShape(24.dp)),
            shape = RoundedCornerShape(24.dp),
            colors = CardDefaults.cardColors(
                containerColor = if (isSelected) Color.Transparent else Color.White
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = shadowElevation.dp,
                pressedElevation = (shadowElevation + 2f).dp
            ),
            border = if (isSelected) null else BorderStroke(1.dp, PRIMARY_COLOR.copy(alpha = borderAlpha)),
            interactionSource = interactionSource
        ) {
            Text(
                text = text,
                color = textColor,
                modifier = Modifier.scale(textScale)
            )
        }
    }

    /** The two tabs, the prompts of the chosen tab, and the create button when the custom tab is empty. */
    @Composable
    fun PromptListContent(
        paddingValues: PaddingValues,
        showPopular: MutableState<Boolean>,
        isEmptyCustomPrompts: Boolean,
        filteredEntities: List<PromptEntity>,
        coroutineScope: CoroutineScope,
        navController: NavHostController,
        context: Context,
        currentToast: Toast,
        promptRepository: Lazy<PromptRepository>,
        selectedPlan: String?
    ) {
        // The rows cancel and replace the toast held here.
        val toastRef = remember { Ref.ObjectRef<Toast?>().apply { element = currentToast } }
        // paddingValues come from the Scaffold, so the tabs and list start below the top bar.
        Column(modifier = Modifier.padding(paddingValues).fillMaxWidth()) {
            Row(
                modifier = Modifier.padding(horizontal = 8.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // Each tab takes half the row through weight 1f. A tap writes the shared
                // MutableState, which recomposes ListPromptsScreen and recomputes filteredEntities
                // for the new tab.
                CategoryItem(Modifier.weight(1f), stringResource(R.string.popular), showPopular.value) { showPopular.value = true }
                CategoryItem(Modifier.weight(1f), stringResource(R.string.custom_assistance), !showPopular.value) { showPopular.value = false }
            }
            LazyColumn(
                modifier = Modifier.padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Rows are keyed by entity id so they keep their state when the list changes.
                // LazyColumn throws if two entities in filteredEntities share an id.
                items(filteredEntities.size, key = { filteredEntities[it].id }) { index ->
                    ListItemContent(filteredEntities, showPopular.value, coroutineScope, navController, context, toastRef, promptRepository)(this, index)
                }
            }
            // Fades in and out over 300 ms. It is shown only when the custom tab is active and has
            // no rows; an empty popular tab shows nothing here.
            AnimatedVisibility(visible = isEmptyCustomPrompts, enter = fadeIn(tween(300)), exit = fadeOut(tween(300))) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ListPromptsEmptyText()
                    CtButton(
                        text = stringResource(R.string.create_custom_assistance),
                        onClick = ListPromptsScreenAction(selectedPlan, navController, 3),
                        modifier = Modifier.fillMaxWidth().height(56.dp),
                        icon = { ListPromptsAddIcon() }
                    )
                }
            }
        }
    }

    // Starts empty and is filled by the collector below, so the first frame shows no rows until
    // the repository emits.
    var entities by remember { mutableStateOf<List<PromptEntity>>(emptyList()) }
    // remember captures the global only on first composition. Resetting it to true on every later
    // recomposition does not change the tab already chosen. For example, code that sets the global
    // to false before navigating here lands on the custom tab once, and later visits open on
    // popular.
    val showPopular = remember { mutableStateOf(isLandingPageOnPopular) }
    isLandingPageOnPopular = true

    // This scope is tied to the screen's composition and is cancelled when the screen leaves,
    // which stops the collector below.
    val coroutineScope = rememberCoroutineScope()

    // Collects the prompts once per entry into the screen, on the IO dispatcher, so the rows the
    // remote-config merge and the editor write show as they land.
    LaunchedEffect(Unit) {
        // The collector runs on the IO dispatcher and writes entities from that thread. Compose
        // snapshot state accepts writes from any thread, and each emission replaces the whole list
        // and triggers recomposition.
        coroutineScope.launch(Dispatchers.IO) {
            promptRepository.value.getAllPrompts().collect { entities = it }
        }
    }

    // Recomputed on every recomposition. An entity flagged both popular and custom appears in both
    // tabs, and one with neither flag appears in no tab. For example, with A popular, B custom and
    // C both, the popular tab shows A and C while the custom tab shows B and C.
    val filteredEntities = entities.filter {
        if (showPopular.value) {
            it.isPopular
        } else {
            it.isCustom
        }
    }

    // True only when the custom tab is active and the filter left zero rows. It controls both the
    // empty-state block and whether the floating button is shown.
    val isEmptyCustomPrompts = showPopular.value.not() && filteredEntities.isEmpty()
    // One Toast with empty text is made per screen entry and kept across recompositions. It is
    // handed to the rows through the Ref in PromptListContent.
    var currentToast = remember { Toast.makeText(context, "", Toast.LENGTH_SHORT) }

    Scaffold(
        topBar = {
            GuideScreenContent(
                navController = navController,
                classId = 9
            )
        },
        floatingActionButton = {
            if (!isEmptyCustomPrompts) {
                // Hidden while the empty state shows its own create button, so only one create
                // control is visible at a time.
                FloatingActionButton(onClick = { clickedAdNewPrompt(selectedPlan, navController, "floating_button") }) {
                    Icon(imageVector = Icons.Default.Add, contentDescription = null)
                }
            }
        },
        floatingActionButtonPosition = FabPosition.End,
        content = { paddingValues ->
            PromptListContent(
                paddingValues = paddingValues,
                showPopular = showPopular,
                isEmptyCustomPrompts = isEmptyCustomPrompts,
                filteredEntities = filteredEntities,
                coroutineScope = coroutineScope,
                navController = navController,
                context = context,
                currentToast = currentToast,
                promptRepository = promptRepository,
                selectedPlan = selectedPlan
            )
        },
    )

}

/** Reports the tap on "add new prompt" and opens the editor. */
internal fun clickedAdNewPrompt(selectedPlan: String?, navController: NavHostController, source: String) {
    // Sends the current plan, which may be null, and the caller's source label, such as
    // "floating_button", with the event name.
    Analytics.track(
        "clicked_add_new_ai_task",
        mapOf("current_plan" to selectedPlan, "source" to source)
    )
    // This route string must match the destination registered in the navigation graph, or navigate
    // throws.
    navController.navigate("prompt_library/add_prompt")
}

/**
 * The same modifier is applied to both the Surface and the inner Row, so padding or size passed in
 * takes effect at both levels. The whole full-width Surface is clickable, and the icon and title
 * sit side by side with no spacing between them.
 */
@Composable
fun MenuItem(modifier : Modifier, title: String, @DrawableRes iconRes: Int, iconTint: Color, onClick : () -> Unit) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                onClick = onClick,
            ),
        color = Color.Transparent,
        content = {
            Row(
                modifier = modifier,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    tint = iconTint
                )
                Text(text = title)
            }
        }
    )
}

/**
 * Lays out a centered column with a star icon, a fixed upgrade headline, the caller's description,
 * and an upgrade button that calls onClickSubscription.
 */
@Composable
fun SubscriptionBottomSheet(
    modifier: Modifier,
    onDismiss: () -> Unit,
    onClickSubscription: () -> Unit,
    titleYoutube: String,
    description: String
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_premium_star),
                contentDescription = "",
                modifier = Modifier
                    .size(48.dp),
                tint = FUSCHIA100
            )

            // The headline comes from a string resource, not from the parameters, so every caller
            // shows the same title.
            Text(
                text = stringResource(id = R.string.upgrade_to_premium),
                modifier = Modifier
                    .padding(top = 16.dp),
                style = MaterialTheme.typography.headlineSmall,
                color = black
            )

            // The caller's description is centered below the headline with 24dp of space above it.
            Text(
                modifier = Modifier
                    .padding(top = 24.dp),
                text = description,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
                color = black
            )

            val context = LocalContext.current

            CtButton(
                text = stringResource(id = R.string.upgrade),
                onClick = { onClickSubscription() },
                modifier = Modifier
                    .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 2.dp)
                    .height(56.dp)
                    .fillMaxWidth(),
            )
        }

    }

}
