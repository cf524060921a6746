/*
 * Builds the screen for creating a new prompt or editing an existing one. It reads prompt
 * categories from the prompt repository and selects the first one by default. When an id is given,
 * it loads that prompt and fills the name and text fields from it. It also slides the content in
 * from the left. Layout and saving are handed to another AddPromptsScreen overload, which receives
 * every piece of state, the scope, the repository and the nav controller as parameters.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import com.syrono.ai.keyboard.app.florisPreferenceModel
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp


import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.inAppRatingManager
import com.syrono.ai.keyboard.promptLib.PromptCategory
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.syrono.ai.keyboard.promptRepository

import kotlinx.coroutines.launch

/**
 * A null promptId opens the screen in create mode, and any non-null id opens it in edit mode.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddPromptsScreen(promptId: String? = null) {
    val navController = LocalNavController.current
    val context = LocalContext.current

    val promptRepository by context.promptRepository()
    val prefs by florisPreferenceModel()

    var prompts by remember { mutableStateOf<List<PromptEntity>>(emptyList()) }
    var prompt by remember { mutableStateOf<PromptEntity?>(null) }

    val inAppRatingManager by context.inAppRatingManager()
    var promptCategoryList by remember { mutableStateOf<List<PromptCategory>>(emptyList()) }
    // This runs on every recomposition and stores the repository's current category list in state,
    // so the LaunchedEffect keyed on the list restarts only when the list changes by equality.
    promptCategoryList = promptRepository.getPromptsCategories()

    var selectedCategoryId by remember { mutableStateOf<String?>(null) }
    var currentlyExpandedFullPromptId by remember { mutableStateOf<String?>(null) }

    // Default to the first category once categories are available
    LaunchedEffect(promptCategoryList) {
        // This only fills an empty selection, so a category the user already picked stays selected
        // when the list changes; an empty list leaves the selection null.
        if (selectedCategoryId == null && promptCategoryList.isNotEmpty()) {
            selectedCategoryId = promptCategoryList.firstOrNull()?.id
        }
    }

    val scope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    // The horizontal offset starts 300 units left of its resting value 0, and offsetY is never
    // animated here.
    val offsetX = remember { Animatable(-300f) }
    val offsetY = remember { Animatable(0f) }

    // Keyed on Unit, this effect runs once when the screen enters composition, and the launched
    // animation continues in the screen's remembered scope.
    LaunchedEffect(Unit) {
        // Slide the content in from the left
        scope.launch {
            offsetX.animateTo(
                targetValue = 0f,
                animationSpec = spring(dampingRatio = 1f, stiffness = 50f)
            )
        }
    }

    var showSheet by remember { mutableStateOf(false) }
    // With skipPartiallyExpanded set, the bottom sheet opens straight to full height instead of
    // stopping halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Unlike the other flags, this one is saveable and survives configuration changes.
    var promptSaved by rememberSaveable { mutableStateOf(false) }

    val isEditMode = promptId != null

    // The effect reruns whenever promptId changes, and getPrompt is called even when the id is
    // null.
    LaunchedEffect(promptId) {
        scope.launch {
            prompt = promptRepository.getPrompt(promptId)
        }
    }

    // Both fields are keyed on prompt, so when the loaded prompt arrives they reset to its values
    // and discard anything typed before the load; with no prompt they start as empty strings.
    var nameText by remember(prompt) { mutableStateOf(prompt?.name ?: "") }
    var promptText by remember(prompt) { mutableStateOf(prompt?.prompt ?: "") }
    // With no prompt loaded, as in create mode, this defaults to true.
    val isAddedToKeyboard = prompt?.isAddedToKeyboard ?: true

    Scaffold(
        topBar = {
            TopAppBar(
                navigationIcon = {
                    IconButton(onClick = {
                        navController.navigateUp()
                    }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }, title = { Text(text = if (isEditMode) "Edit assistant" else "Create new assistant",
                    modifier = Modifier.padding(end = 16.dp),
                    fontSize = 18.sp) }
            )
        }
    ) { innerPadding ->


        AddPromptsScreen(
            offsetX = offsetX,
            offsetY = offsetY,
            sheetState = sheetState,
            keyboardController = keyboardController,
            promptText = promptText,
            promptSaved = promptSaved,
            showSheet = showSheet,
            selectedCategoryId = selectedCategoryId,
            promptCategoryList = promptCategoryList,
            nameText = nameText,
            prompts = prompts,
            currentlyExpandedFullPromptId = currentlyExpandedFullPromptId,
            inAppRatingManager = inAppRatingManager,
            isEditMode = isEditMode,
            isAddedToKeyboard = isAddedToKeyboard,
            scope = scope,
            promptRepository = promptRepository,
            context = context,
            navController = navController,
            prompt = prompt,
            modifier = Modifier.padding(innerPadding)
        )


    }


}
