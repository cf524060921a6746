/*
 * Builds the custom-tone screens: a list of saved tones with delete confirmation, and a bottom
 * sheet that either adds a tone or offers a subscription. ToneListScreen holds the shared state:
 * the tone list, the current plan, which sheet content to show and whether the sheet is visible.
 * Opening goes through onAddToneClicked, which picks the content from the plan, and every close
 * goes through dismissAddDialog. Typed text is cleaned by normalizeTone before it reaches the
 * repository, and each listed tone is passed through it again for display.
 */
package app.grammar.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics2.AnalyticsFacade
import app.signin.LicenseType
import com.syrono.ai.keyboard.lib.compose.PreviewFieldController
import kotlinx.coroutines.launch

/**
 * Cleans text into a tone label. Each "||,||" becomes a space, the ends are trimmed and runs of
 * whitespace shrink to one space. The result then goes with 40 to truncateToCharacter and is
 * trimmed again. For "  a||,||b   c " the steps give "  a b   c ", then "a b   c", then "a b c".
 * It is used both before storing and when listing, so both pass through the same rules.
 */
fun normalizeTone(tone: String): String {
    return truncateToCharacter(
        40,
        tone
            .replace("||,||", " ")
            .trim()
            .replace("\\s+".toRegex(), " ")
    ).trim()
}

@Composable
fun ToneButton(
    title: String?,
    description: String?,
    onClick: () -> Unit
) {
    // A 56dp SettingsRow. The trailing text is added only when description is non-null, so a null
    // description leaves that slot empty.
    SettingsRow(
        title = title,
        onClick = { onClick() },
        modifier = Modifier.height(56.dp),
        trailingContent = {
            if (description != null) {
                Text(text = description)
            }
        },
        contentModifier = Modifier.fillMaxHeight(1f)
    )
}

@Composable
fun ToneCard(
    title: String,
    description: String?,
    onDeleteClicked: () -> Unit,
    onEdit: (() -> Unit)? = null
) {
    // Press state for this card alone. remember keeps it across recompositions, but it starts
    // again at false if the card leaves composition.
    val isPressed = remember { mutableStateOf(false) }
    // Shrinks the card slightly while it is being pressed
    val scale = animateFloatAsState(
        targetValue = if (isPressed.value) 0.95f else 1.0f,
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 200f),
        label = "card_scale"
    )

    Surface(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .graphicsLayer {
                scaleX = scale.value
                scaleY = scale.value
            },
        shape = RoundedCornerShape(12.dp),
        color = ToneAccent.copy(alpha = 0.2f)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .pointerInput(Unit) {
                    // onPress sets the flag, then tryAwaitRelease suspends until the pointer lifts
                    // or the gesture is cancelled. Either way the flag is cleared afterwards, so
                    // the card does not stay shrunk. A tap calls onEdit when one was given; with
                    // null, the tap only animates.
                    detectTapGestures(
                        onPress = {
                            isPressed.value = true
                            tryAwaitRelease()
                            isPressed.value = false
                        },
                        onTap = { onEdit?.invoke() }
                    )
                }
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title)
                if (description != null) {
                    Text(text = description)
                }
            }
            IconButton(onClick = onDeleteClicked) {
                Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = stringResource(id = R.string.delete)
                )
            }
        }
    }
}

/**
 * Lists the user's custom tones and hosts the add or subscription sheet. The tone list and plan
 * are collected as Compose state, so changes made through the repository recompose the screen once
 * those flows emit.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ToneListScreen() {
    val context = LocalContext.current
    val localizedContext = rememberLocalizedContext()
    val prefs by appPreferences()
    val toneState by lazyToneState(context)
    val billingManager by lazyBillingManager(context)
    val toneRepository by lazyToneRepository(context)
    val navController = LocalNavController.current
    val planState = prefs.subscription.currentPlan.collectAsStateWithLifecycle()
    val tonesState = toneState.customTones.collectAsState()
    // Chooses what the sheet shows. It is written by onAddToneClicked just before the sheet is
    // made visible, so the starting ADD value is replaced on each open.
    val dialogTarget = remember { mutableStateOf(Candidates.ADD) }
    val scope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val dialogVisible = remember { mutableStateOf(false) }
    val regexConfig = rememberBarsController()
    // Both effects are keyed on Unit, so each runs once when the screen enters composition and not
    // on recomposition.
    LaunchedEffect(Unit) { regexConfig.setEnabled(true) }

    LaunchedEffect(Unit) {
        toneRepository.refresh()
    }

    // The tone awaiting delete confirmation, or null when no dialog is open. rememberSaveable
    // keeps it across configuration changes, so the dialog comes back after rotation.
    val pendingDelete = rememberSaveable { mutableStateOf<String?>(null) }
    val pendingTone = pendingDelete.value
    if (pendingTone != null) {
        // Confirm and dismiss both clear pendingDelete, which removes the dialog on the next
        // recomposition. Confirm deletes first, passing the plan value read at that moment.
        DeleteToneDialog(
            null,
            onConfirm = {
                toneRepository.deleteTone(pendingTone, planState.value, prefs, context, localizedContext)
                pendingDelete.value = null
            },
            onDismiss = { pendingDelete.value = null },
            tone = pendingTone
        )
    }

    Box(modifier = Modifier) {
        // The lambdas return the full height, so the sheet slides up from below over 300ms and
        // leaves downward in 250ms. Setting dialogVisible to false plays this exit rather than
        // removing the sheet at once.
        AnimatedVisibility(
            visible = dialogVisible.value,
            enter = slideInVertically(tween(300, easing = LinearOutSlowInEasing)) { it } +
                fadeIn(tween(300)),
            exit = slideOutVertically(tween(250, easing = FastOutLinearInEasing)) { it } +
                fadeOut(tween(250))
        ) {
            ModalBottomSheet(
                onDismissRequest = {
                    dismissAddDialog(
                        scope = keyboardController,
                        modifierState = regexConfig,
                        visibleState = dialogVisible
                    )
                },
                sheetState = sheetState
            ) {
                // ADD is set only for the premium plan. Any other plan gets SubscriptionSheet, so
                // those users never see the input field.
                if (dialogTarget.value == Candidates.ADD) {
                    AddToneDialog(
                        modifier = Modifier,
                        onDismiss = {
                            dismissAddDialog(
                                scope = keyboardController,
                                modifierState = regexConfig,
                                visibleState = dialogVisible
                            )
                        },
                        onAddTone = { tone ->
                            scope.launch {
                                // Runs inside a coroutine from scope, and the sheet is closed only
                                // after addTone returns. The raw text is normalized first, and the
                                // plan value at that moment is passed along.
                                toneRepository.addTone(normalizeTone(tone), planState.value, prefs)
                                dismissAddDialog(
                                    scope = keyboardController,
                                    modifierState = regexConfig,
                                    visibleState = dialogVisible
                                )
                            }
                        }
                    )
                } else {
                    SubscriptionSheet(
                        billingManager = billingManager,
                        navController = navController,
                        context = localizedContext,
                        onDismiss = {
                            dismissAddDialog(
                                scope = keyboardController,
                                modifierState = regexConfig,
                                visibleState = dialogVisible
                            )
                        }
                    )
                }
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(id = R.string.custom_tones)) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
        bottomBar = {
            ToneBottomBar(regexConfig)
        },
        floatingActionButton = {
            if (tonesState.value.isNotEmpty()) {
                // Shown only when at least one tone exists; an empty list shows the add row in the
                // body instead, so only one add control appears at a time. The target is set
                // before dialogVisible turns true, so the sheet's first frame already has the
                // right content.
                FloatingActionButton(
                    onClick = {
                        onAddToneClicked(dialogTarget, planState)
                        regexConfig.setEnabled(false)
                        dialogVisible.value = true
                    }
                ) {
                    Icon(imageVector = Icons.Default.Add, contentDescription = null)
                }
            }
        }
    ) { innerPadding ->
        if (tonesState.value.isEmpty()) {
            // With no tones, a single add row is shown, with the current plan string as its
            // trailing text. It runs the same three opening steps as the floating button.
            Column(modifier = Modifier.padding(innerPadding)) {
                ToneButton(
                    title = stringResource(id = R.string.add_tone),
                    description = planState.value,
                    onClick = {
                        onAddToneClicked(dialogTarget, planState)
                        regexConfig.setEnabled(false)
                        dialogVisible.value = true
                    }
                )
            }
        } else {
            LazyColumn(modifier = Modifier.padding(innerPadding)) {
                // Each tone is displayed through normalizeTone. No onEdit is passed, so tapping a
                // card only plays the press animation, and delete only sets pendingDelete.
                items(tonesState.value) { tone ->
                    ToneCard(
                        title = normalizeTone(tone),
                        description = null,
                        onDeleteClicked = { pendingDelete.value = tone }
                    )
                }
            }
        }
    }
}

/**
 * Every way of closing the sheet goes through here. That includes swiping, cancel, after an add
 * and the subscription dismiss, so the field is always shown again after being hidden on
 * open. The keyboard is skipped when no controller exists.
 */
internal fun dismissAddDialog(
    scope: SoftwareKeyboardController?,
    modifierState: PreviewFieldController,
    visibleState: MutableState<Boolean>
) {
    scope?.hide()
    modifierState.isVisible = true
    // Turning this false starts the AnimatedVisibility exit, so the sheet animates out before it
    // leaves composition.
    visibleState.value = false
}

/**
 * Logs the click with the current plan on every call, whatever follows, then sets the sheet
 * content. A plan equal to LicenseType.PREMIUM.value gets ADD, and any other string gets
 * SUBSCRIPTION. It does not open the sheet; callers change visibility themselves.
 */
private fun onAddToneClicked(
    choice: MutableState<Candidates>,
    planState: State<String>
) {
    val plan = mapOf("current_plan" to planState.value)
    AnalyticsFacade.trackEvent("clicked_add_new_custom_tone", plan)

    if (planState.value == LicenseType.PREMIUM.value) {
        choice.value = Candidates.ADD
    } else {
        choice.value = Candidates.SUBSCRIPTION
    }
}

/**
 * Keeps the typed text locally and hands it to onAddTone, unchecked and even when empty, when the
 * button is pressed. Normalizing is left to the caller.
 */
@Composable
fun AddToneDialog(
    modifier: Modifier,
    onDismiss: () -> Unit,
    onAddTone: (String) -> Unit
) {
    val toneText = remember { mutableStateOf("") }
    val isVisible = remember { mutableStateOf(false) }

    // isVisible starts false and turns true after the first composition, so each
    // AnimatedVisibility sees a change and plays its enter animation. If it started true, the
    // parts would appear without animating.
    LaunchedEffect(Unit) {
        isVisible.value = true
    }

    Column(
        modifier = modifier.padding(
            start = 16.dp,
            top = 8.dp,
            end = 16.dp,
            bottom = 24.dp
        )
    ) {
        // The three parts slide in one after another
        AnimatedVisibility(
            visible = isVisible.value,
            enter = slideInHorizontally(tween(400, easing = LinearOutSlowInEasing)) { -it } +
                fadeIn(tween(400))
        ) {
            Text(text = stringResource(id = R.string.add_tone))
        }
        // Delays stagger the parts: the title runs from 0 to 400ms, the field from 100 to 600ms
        // and the button from 200 to 800ms. The { -it } lambda slides the first two in from the
        // left by their full width.
        AnimatedVisibility(
            visible = isVisible.value,
            enter = slideInHorizontally(tween(500, 100, LinearOutSlowInEasing)) { -it } +
                fadeIn(tween(500, 100))
        ) {
            OutlinedTextField(
                value = toneText.value,
                onValueChange = { toneText.value = it },
                modifier = Modifier.fillMaxWidth()
            )
        }
        // The button instead rises from below by its full height.
        AnimatedVisibility(
            visible = isVisible.value,
            enter = slideInVertically(tween(600, 200, LinearOutSlowInEasing)) { it } +
                fadeIn(tween(600, 200))
        ) {
            Button(onClick = { onAddTone(toneText.value) }) {
                Text(text = stringResource(id = R.string.add_tone))
            }
        }
        val context = LocalContext.current
    }
}
