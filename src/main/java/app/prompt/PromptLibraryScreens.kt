/*
 * Builds the prompt library screen and the small widgets around it: a category chip, an add-prompt
 * click handler, a full-width icon button and an upgrade banner. Prompts flow from the repository
 * into a remembered state list through PromptsLoader and PromptsCollector. Each recomposition
 * filters that list by the selected tab and renders the result in a LazyColumn, where
 * PromptItemContent staggers each row in. The shared PromptLibraryState.isPopularTab flag seeds
 * the tab when the screen enters composition and is reset to true afterwards.
 */
package app.prompt

import android.widget.Toast
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.backup.AppResolver
import com.syrono.ai.keyboard.R
import app.editor.compose.StringResources
import app.analytics2.AnalyticsFacade
import app.holder.UiHelpers
import androidx.navigation.NavHostController
import app.navigation.LocalNavControllerHolder
import app.theme.AppColors
import app.ui.AppButton
import app.ui.ScreenEntryEffect
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun PromptLibraryContent() {
    val navController = LocalNavControllerHolder.current
    val context = LocalContext.current
    val stringContext = StringResources.rememberResourceManager()
    // Kept as the Lazy wrapper rather than delegated, because PromptItemContent takes the Lazy
    // itself; its value is first read by the loader on the IO dispatcher.
    val promptRepository = AppResolver.promptRepository(context)
    val subscriptionManager by AppResolver.subscriptionManager(context)
    val settings by AppResolver.settingsManager(context)
    val prefs by UiHelpers.pexelsPhotoDao()
    // Passed on as a State rather than a plain string, so readers of currentPlan.value get the
    // latest collected plan when they run.
    val currentPlan = subscriptionManager.currentPlan.collectAsState()
    val prompts = remember { mutableStateOf<List<PromptEntity>>(emptyList()) }
    // Seeded from the shared flag only on first composition; later changes to the flag do not
    // reach this state.
    val currentTab = remember { mutableStateOf(PromptLibraryState.isPopularTab) }
    // Runs on every recomposition after the seed is taken, so the next entry into this screen
    // starts on the popular tab.
    PromptLibraryState.isPopularTab = true
    val coroutineScope = rememberCoroutineScope()
    ScreenEntryEffect {}
    // Keyed on Unit, so the load starts once per entry into composition. The remembered scope and
    // a collector that writes each emitted list into prompts are handed to launchInScope.
    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) {
            PromptsLoader(promptRepository.value, coroutineScope, prompts)
        }
    }
    // The popular tab keeps prompts with isPopular and the other tab keeps those with isCustom. A
    // prompt with both flags shows in both tabs, and one with neither flag shows in neither. The
    // filter is recomputed on every recomposition.
    val filteredPrompts =
        prompts.value.filter { if (currentTab.value) it.isPopular else it.isCustom }
    // Only the custom tab can ask for the placeholder. An empty custom list gives true, while an
    // empty popular list gives false.
    val showAssistancePlaceHolder = !currentTab.value && filteredPrompts.isEmpty()
    // A single toast is created once with empty text and shared by every row's actions.
    val toast = remember { Toast.makeText(context, "", Toast.LENGTH_SHORT) }
    Scaffold(
        topBar = { PromptLibraryTopBar(navController) },
        floatingActionButton = {
            AddPromptFab(currentPlan, navController, showAssistancePlaceHolder)
        },
        floatingActionButtonPosition = FabPosition.End,
    ) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding)) {
            LazyColumn {
                // Row keys are prompt ids, so two prompts sharing an id in the filtered list break
                // the LazyColumn's unique-key rule. Every row reports a null content type.
                items(
                    count = filteredPrompts.size,
                    key = IndexedKeyLambda(filteredPrompts) { _, prompt -> prompt.id },
                    contentType = ItemAccessLambda(filteredPrompts),
                    itemContent =
                    PromptItemContent(
                        filteredPrompts,
                        currentTab.value,
                        this@Column,
                        coroutineScope,
                        navController,
                        stringContext,
                        toast,
                        context,
                        promptRepository,
                    ),
                )
            }
        }
    }
}

/**
 * Category chip for AI Tasks screen.
 *
 * @param modifier Modifier for the chip.
 * @param category Category text.
 * @param isSelected Whether the category is selected.
 * @param onClick Click handler.
 */
@Composable
fun CategoryChip(
    modifier: Modifier,
    category: String,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // The same source is given to the Card below, so presses on the card drive isPressed and the
    // border alpha.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // The target is fixed at 1f, so scale stays 1f and the graphicsLayer leaves the card at its
    // normal size.
    val scale by animateFloatAsState(
        targetValue = 1f,
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 10000f),
        label = "category_scale",
    )
    // The card springs to 8 when selected and 2 otherwise. Pressed elevation adds 2 on top, so a
    // selected card pressed sits at 10 dp.
    val elevation by animateFloatAsState(
        targetValue = if (isSelected) 8f else 2f,
        animationSpec = spring(dampingRatio = 0.75f, stiffness = 1500f),
        label = "shadow_elevation",
    )

    // Both branches are brushes so one background call serves both. The unselected brush is a flat
    // white made from two equal stops. When selected, the card's container is transparent so this
    // gradient shows through.
    val backgroundColor =
        if (isSelected) {
            AppColors.getPrimaryGradient()
        } else {
            Brush.verticalGradient(listOf(Color.White, Color.White))
        }

    val contentColor by animateColorAsState(
        targetValue =
        if (isSelected) {
            AppColors.getWhite()
        } else {
            AppColors.getPrimaryColor()
        },
        animationSpec = tween(250, easing = LinearEasing),
        label = "text_color",
    )
    // Like scale, this targets a fixed 1f, so the text is drawn at normal size.
    val textScale by animateFloatAsState(
        targetValue = 1f,
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 10000f),
        label = "text_scale",
    )
    // The border fades between 0.6 at rest and 0.8 while pressed over 150 ms.
    val borderAlpha by animateFloatAsState(
        targetValue = if (isPressed) 0.8f else 0.6f,
        animationSpec = tween(150),
        label = "border_alpha",
    )

    // Only unselected chips get a border; a selected chip relies on the gradient instead. The
    // stroke is rebuilt each recomposition with the current animated alpha.
    val borderColor =
        if (!isSelected) {
            BorderStroke(1.dp, AppColors.getPrimaryColor().copy(alpha = borderAlpha))
        } else {
            null
        }

    Card(
        onClick = { onClick() },
        modifier =
        modifier
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
            }
            .background(backgroundColor, RoundedCornerShape(24.dp)),
        shape = RoundedCornerShape(24.dp),
        colors =
        CardDefaults.cardColors(
            containerColor = if (isSelected) Color.Transparent else Color.White,
        ),
        elevation =
        CardDefaults.cardElevation(
            defaultElevation = elevation.dp,
            pressedElevation = (elevation + 2f).dp,
        ),
        border = borderColor,
        interactionSource = interactionSource,
    ) {
        Text(
            text = category,
            color = contentColor,
            modifier =
            Modifier.graphicsLayer {
                scaleX = textScale
                scaleY = textScale
            },
        )
    }
}

/**
 * Add prompt button click handler for AI Tasks screen.
 *
 * @param navController Navigation controller.
 * @param currentPlan Current subscription plan.
 * @param source Where the click came from.
 */
fun onAddPromptClicked(
    navController: NavHostController,
    currentPlan: State<String>,
    source: String,
) {
    // The analytics properties carry the plan value as read at click time, together with the
    // caller's source label.
    val AddNewAiTaskProps =
        mapOf(
            "current_plan" to currentPlan.value,
            "source" to source,
        )
    // The event is logged before navigating, so it is recorded even if navigation changes the
    // screen at once.
    AnalyticsFacade.logEvent("clicked_add_new_ai_task", AddNewAiTaskProps)
    navController.navigate("prompt_library/add_prompt")
}

/**
 * Full-width clickable button with an icon and a label.
 *
 * @param modifier Modifier for button.
 * @param label Button label.
 * @param iconId Icon resource.
 * @param iconTint Icon tint.
 * @param onClick Click handler.
 */
@Composable
fun PromptButton(
    modifier: Modifier,
    label: String,
    iconId: Int,
    iconTint: Long,
    onClick: () -> Unit,
) {
    // The click target is the whole full-width transparent surface, not just the icon and label
    // inside it.
    Surface(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick),
        color = Color.Transparent,
    ) {
        PromptButtonContent(iconId, iconTint, label, modifier = modifier)
    }
}

/**
 * Upgrade to premium banner.
 *
 * @param modifier Modifier for the banner container.
 * @param onDismiss Dismiss handler.
 * @param onClickSubscription Upgrade button handler.
 * @param title Banner title.
 * @param description Text shown below the heading.
 */
@Composable
fun UpgradeToPremiumBanner(
    modifier: Modifier,
    onDismiss: () -> Unit,
    onClickSubscription: () -> Unit,
    title: String,
    description: String,
) {
    // The title parameter is not displayed; the heading comes from a fixed string resource
    // instead.
    Box(modifier = modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_premium_star),
                contentDescription = "",
                modifier = Modifier.size(48.dp),
                tint = AppColors.getIconTint(),
            )
            val unlockPremiumString =
                StringResources.stringRes(
                    R.string.upgrade_to_premium,
                )
            Text(
                text = unlockPremiumString,
                modifier = Modifier.padding(top = 16.dp),
                color = AppColors.getTextColor(),
                style = MaterialTheme.typography.headlineSmall,
            )
            Text(
                text = description,
                modifier = Modifier.padding(top = 24.dp),
                color = AppColors.getTextColor(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            val context = LocalContext.current
            // Upgrade button
            val upgradeNowText =
                StringResources.stringRes(
                    R.string.upgrade,
                )
            // The button fills the width at 56 dp high, with an empty trailing slot, and forwards
            // clicks to onClickSubscription.
            AppButton(
                text = upgradeNowText,
                onClick = { onClickSubscription() },
                modifier =
                Modifier
                    .padding(start = 16.dp, end = 24.dp, bottom = 16.dp)
                    .height(56.dp)
                    .fillMaxWidth(),
                trailingContent = {},
            )
        }
    }
}
