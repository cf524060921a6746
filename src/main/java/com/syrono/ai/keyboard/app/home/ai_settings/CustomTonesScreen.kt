/*
 * Lets the user list, add and delete custom writing tones that are kept in one preference string,
 * with a keyboard preview field shown below. CustomTonesScreen splits that string into a list and
 * shows either a centred create button (empty list) or a lazy list of CustomCard rows. Every add
 * or delete writes the whole joined string back and then calls triggerSync. The create buttons log
 * an analytics event, choose the ADD sheet for the "premium" plan or SUBSCRIPTION otherwise, hide
 * the preview field and open a modal sheet. For ADD, the sheet hosts AddPromptBottomSheet, which
 * passes the typed name back through onAddTone.
 */
package com.syrono.ai.keyboard.app.home.ai_settings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseInCubic
import androidx.compose.animation.core.EaseOutCubic
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_VARIANT
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.blockingPref
import com.syrono.ai.keyboard.florisApplication
import com.syrono.ai.keyboard.app.components.CtButton
import com.syrono.ai.keyboard.lib.compose.PreviewKeyboardField
import com.syrono.ai.keyboard.lib.compose.rememberPreviewFieldController
import com.syrono.ai.keyboard.lib.compose.stringRes
import com.syrono.ai.keyboard.planManager
import dev.patrickgold.jetpref.datastore.model.observeAsState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Form for naming a new tone. It keeps the text in local remembered state. The sheet's
 * AnimatedVisibility removes this form after it closes, so the field starts empty each time it
 * opens.
 */
@Composable
fun AddPromptBottomSheet(
    modifier: Modifier,
    onDismiss: () -> Unit,
    onAddTone: (String) -> Unit
) {
    var toneName by remember { mutableStateOf("") }
    // Starts false so that AnimatedVisibility sees a false-to-true change and plays its enter
    // transition; content that starts visible would just appear.
    var visible by remember { mutableStateOf(false) }
    
    // Animate the sheet entrance
    LaunchedEffect(Unit) {
        delay(100)
        visible = true
    }
    
    // The three children enter in sequence, each starting half its own size away. From
    // composition: the header finishes at 100+400=500 ms, the field at 100+100+500=700 ms and the
    // button at 100+200+600=900 ms.
    Column(
        modifier = modifier.padding(16.dp, 8.dp, 16.dp, 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Animated Header
        AnimatedVisibility(
            visible = visible,
            enter = slideInHorizontally(
                initialOffsetX = { it / 2 },
                animationSpec = tween(400, easing = EaseOutCubic)
            ) + fadeIn(animationSpec = tween(400))
        ) {
            Text(text = stringResource(R.string.create_custom_tone))
        }

        // Animated Tone Name Field
        AnimatedVisibility(
            visible = visible,
            enter = slideInHorizontally(
                initialOffsetX = { it / 2 },
                animationSpec = tween(500, delayMillis = 100, easing = EaseOutCubic)
            ) + fadeIn(animationSpec = tween(500, delayMillis = 100))
        ) {
            // The text is held only here until the button is pressed; typing does not touch the
            // preference.
            OutlinedTextField(
                value = toneName,
                onValueChange = { toneName = it },
                modifier = Modifier.fillMaxWidth(),
            )
        }

        // Animated Add Button
        AnimatedVisibility(
            visible = visible,
            enter = slideInVertically(
                initialOffsetY = { it / 2 },
                animationSpec = tween(600, delayMillis = 200, easing = EaseOutCubic)
            ) + fadeIn(animationSpec = tween(600, delayMillis = 200))
        ) {
            // Passes the raw text, even when empty; the caller decides whether to store it and
            // closes the sheet either way.
            Button(
                onClick = { onAddTone(toneName) },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(text = stringResource(R.string.add_custom_tone))
            }
        }
    }
}

/**
 * One tone row with a title, an optional second line and a delete icon. Scale follows isPressed
 * through a low-stiffness, bouncy spring: 0.95 when pressed, 1 otherwise.
 */
@Composable
fun CustomCard(
    title: String,
    description: String?,
    onDeleteClicked: () -> Unit,
) {
    var isPressed by remember { mutableStateOf(false) }
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.95f else 1f,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessLow
        ),
        label = "card_scale"
    )
    
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp, 8.dp)
            .graphicsLayer {
                // Scaling in graphicsLayer changes only how the card is drawn, not its measured
                // size, so neighbouring rows do not move.
                scaleX = scale
                scaleY = scale
            },
        shape = RoundedCornerShape(12.dp),
        color = PRIMARY_VARIANT.copy(alpha = 0.2f)
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1 gives the text all the width left after the icon, so a long title wraps
            // instead of pushing the delete button out.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title)
                // With a null description, only the title line is shown; this screen always passes
                // null.
                if (description != null) {
                    Text(text = description)
                }
            }
            IconButton(onClick = onDeleteClicked) {
                Icon(imageVector = Icons.Default.Delete, contentDescription = null)
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomTonesScreen() {
    val context = LocalContext.current
    // The later set calls on prefs update customTonesText through observeAsState, which recomposes
    // the screen with the new list.
    val prefs by florisPreferenceModel()
    val blockingPref = context.blockingPref()
    val planManager = context.planManager()
    val navController = LocalNavController.current
    val customTonesText by prefs.chatGpt.customTones.observeAsState()
    // A tone added or deleted here goes to the account with the next prompt sync.
    val promptSyncer = remember(context) { context.florisApplication().promptSyncer.value }
    // The pref holds the tones as one text joined by "||,||" (as the keyboard's tone list reads it).
    val customTones = customTonesText.split("||,||").filter { it.isNotBlank() }
    // Read on each composition and compared only against "premium" in createNewTone.
    val selectedPlan = blockingPref.value.getSelectedPlan()
    var showBottomSheet by remember { mutableStateOf(false) }
    // Always overwritten by createNewTone before the sheet is opened; the ADD default only matters
    // if something opens the sheet another way.
    var activeBottomSheetType by remember { mutableStateOf(BottomSheetType.ADD) }
    // Skipping the partial state opens the sheet fully expanded, so the field and button are not
    // left below a half-open sheet.
    val modalBottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    val scope = rememberCoroutineScope()
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    val previewFieldController = rememberPreviewFieldController()
    previewFieldController.isVisible = true

    // Hides the soft keyboard first, then brings the preview field back. Clearing showBottomSheet
    // makes the surrounding AnimatedVisibility play its exit animation and then drop the sheet and
    // its form state.
    fun closeBottomSheet() {
        softwareKeyboardController?.hide()
        previewFieldController.isVisible = true
        showBottomSheet = false
    }

    // Only logs the event and picks the sheet type. Both callers then hide the preview field and
    // set showBottomSheet to open it.
    fun createNewTone() {
        Analytics.logEvent("clicked_add_new_custom_tone", mapOf("current_plan" to selectedPlan))
        if (selectedPlan == "premium") {
            activeBottomSheetType = BottomSheetType.ADD
        } else {
            activeBottomSheetType = BottomSheetType.SUBSCRIPTION
        }
    }

    // Shared by the sheet container: a 300 ms rise and fade in, then a slightly faster 250 ms fall
    // and fade out.
    val enterAnimation = slideInVertically(
        initialOffsetY = { it / 2 },
        animationSpec = tween(300, easing = EaseOutCubic)
    ) + fadeIn(animationSpec = tween(300))

    val exitAnimation = slideOutVertically(
        targetOffsetY = { it / 2 },
        animationSpec = tween(250, easing = EaseInCubic)
    ) + fadeOut(animationSpec = tween(250))

    // ModalBottomSheet draws in its own window, so it appears above the Scaffold even though it is
    // composed before it.
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        AnimatedVisibility(
            visible = showBottomSheet,
            enter = enterAnimation,
            exit = exitAnimation
        ) {
            ModalBottomSheet(
                onDismissRequest = { closeBottomSheet() },
                sheetState = modalBottomSheetState,
            ) {
                when (activeBottomSheetType) {
                    BottomSheetType.ADD -> {
                        // onAddTone skips blank names and exact duplicates; the check is
                        // case-sensitive, so "Formal" and "formal" can both exist. Either way, the
                        // sheet closes.
                        AddPromptBottomSheet(
                            modifier = Modifier,
                            onDismiss = { closeBottomSheet() },
                            onAddTone = { toneName ->
                                if (toneName.isNotBlank() && !customTones.contains(toneName)) {
                                    // Example: stored "A||,||B" splits to [A, B]; adding "C"
                                    // writes "A||,||B||,||C".
                                    prefs.chatGpt.customTones.set((customTones + toneName).joinToString("||,||"))
                                    // Called only after the preference write, so a sync sees the
                                    // new list.
                                    promptSyncer.triggerSync()
                                }
                                scope.launch { closeBottomSheet() }
                            }
                        )
                    }
                    else -> {

                    }
                }
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
        bottomBar = {
            PreviewKeyboardField(previewFieldController)
        },
        floatingActionButton = {
            AnimatedVisibility(visible = customTones.isNotEmpty()) {
                // Shown only when at least one tone exists; an empty list shows the centred button
                // instead, so only one create button is visible at a time.
                FloatingActionButton(
                    text = stringRes(R.string.create_custom_tone),
                    description = stringResource(R.string.add_custom_tone),
                    onClick = {
                        createNewTone()
                        previewFieldController.isVisible = false
                        showBottomSheet = true
                    }
                )
            }
        },
    ) { innerPadding ->
        if (customTones.isEmpty()) {
            // Remembered inside the empty branch, so it is reset whenever the list becomes
            // non-empty. If the last tone is later deleted, the centred button fades in again
            // after 100 ms.
            var emptyStateVisible by remember { mutableStateOf(false) }
            LaunchedEffect(Unit) {
                delay(100)
                emptyStateVisible = true
            }
            Box(
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                AnimatedVisibility(visible = emptyStateVisible) {
                    FloatingActionButton(
                        text = stringResource(R.string.create_custom_tone),
                        description = stringResource(R.string.add_custom_tone),
                        onClick = {
                            createNewTone()
                            previewFieldController.isVisible = false
                            showBottomSheet = true
                        }
                    )
                }
            }
        } else {
            LazyColumn(
                modifier = Modifier
                    .padding(innerPadding)
            ) {
                // Each row keeps its own visibility flag and starts hidden, then appears after its
                // staggered delay.
                itemsIndexed(customTones) { index, tone ->
                    var itemVisible by remember { mutableStateOf(false) }
                    LaunchedEffect(tone) {
                        // Example: the third tone (index 2) waits 200 ms, then slides in from 300
                        // px to the right over 500 ms.
                        delay(index * 100L) // Stagger the animation
                        itemVisible = true
                    }
                    AnimatedVisibility(
                        visible = itemVisible,
                        enter = slideInHorizontally(
                            initialOffsetX = { 300 },
                            animationSpec = tween(500, easing = EaseOutCubic)
                        ) + fadeIn(
                            animationSpec = tween(500, easing = EaseOutCubic)
                        ),
                        exit = slideOutHorizontally(
                            targetOffsetX = { -300 },
                            animationSpec = tween(400, easing = EaseInCubic)
                        ) + fadeOut(
                            animationSpec = tween(400)
                        )
                    ) {
                        // Deleting rebuilds the string from the current list. List minus removes
                        // the first matching entry, so "A||,||B||,||C" without B becomes
                        // "A||,||C", followed by a sync.
                        CustomCard(
                            title = tone,
                            description = null,
                            onDeleteClicked = {
                                prefs.chatGpt.customTones.set((customTones - tone).joinToString("||,||"))
                                promptSyncer.triggerSync()
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Wraps CtButton at a fixed 56 dp height with an Add icon. The description becomes the icon's
 * content description, and the content fills the button height so it sits vertically centred.
 */
@Composable
fun FloatingActionButton(text: String, description: String, onClick: () -> Unit) {
    CtButton(
        text = text,
        onClick = { onClick() },
        modifier = Modifier.height(56.dp),
        icon = {
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = description,
            )
        },
        contentModifier = Modifier.fillMaxHeight(),
    )
}
