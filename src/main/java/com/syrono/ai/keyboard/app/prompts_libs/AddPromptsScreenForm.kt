package com.syrono.ai.keyboard.app.prompts_libs

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.promptLib.PromptCategory
import com.syrono.ai.keyboard.promptLib.PromptRepository
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.syrono.ai.keyboard.usecases.InAppRatingManager
import kotlinx.coroutines.CoroutineScope

/**
 * Body of AddPromptsScreen: the prompt text (or one taken from the library sheet, by category),
 * then a name dialog whose submit stores the prompt through savePrompt. The screen's values seed
 * the editable state held here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddPromptsScreen(
    offsetX: Animatable<Float, AnimationVector1D>,
    offsetY: Animatable<Float, AnimationVector1D>,
    sheetState: SheetState,
    keyboardController: SoftwareKeyboardController?,
    promptText: String,
    promptSaved: Boolean,
    showSheet: Boolean,
    selectedCategoryId: String?,
    promptCategoryList: List<PromptCategory>,
    nameText: String,
    prompts: List<PromptEntity>,
    currentlyExpandedFullPromptId: String?,
    inAppRatingManager: InAppRatingManager,
    isEditMode: Boolean,
    isAddedToKeyboard: Boolean,
    scope: CoroutineScope,
    promptRepository: PromptRepository,
    context: Context,
    navController: NavHostController,
    prompt: PromptEntity?,
    modifier: Modifier = Modifier,
) {
    val promptState = remember(promptText) { mutableStateOf(promptText) }
    val nameState = remember(nameText) { mutableStateOf(nameText) }
    val saveDialog = remember(promptSaved) { mutableStateOf(promptSaved) }
    val showBottomSheet = remember(showSheet) { mutableStateOf(showSheet) }
    val categoryId = remember(selectedCategoryId) { mutableStateOf(selectedCategoryId) }
    val selectedPrompt = remember(prompt) { mutableStateOf(prompt) }
    val selectedPromptFromLibrary = remember { mutableStateOf<PromptEntity?>(null) }
    val libraryPrompts by remember { promptRepository.getAllPrompts() }.collectAsState(prompts)

    Column(
        modifier = modifier
            .fillMaxWidth()
            .graphicsLayer {
                translationX = offsetX.value
                translationY = offsetY.value
            }
            .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 12.dp)
    ) {
        Text(text = stringResource(id = R.string.instructions_prompt) + ":")
        OutlinedButton(
            onClick = { keyboardController?.hide(); showBottomSheet.value = true },
            modifier = Modifier.padding(vertical = 12.dp)
        ) {
            Text(text = stringResource(id = R.string.choose_from_library))
        }
        TextField(
            value = promptState.value,
            onValueChange = { promptState.value = it },
            placeholder = { Text(text = stringResource(id = R.string.example_prompt)) },
            modifier = Modifier
                .height(270.dp)
                .padding(bottom = 16.dp)
                .fillMaxWidth()
        )
        Button(
            onClick = { saveDialog.value = true },
            enabled = promptState.value.isNotEmpty(),
            modifier = Modifier.fillMaxWidth().height(56.dp)
        ) {
            Text(text = stringResource(id = R.string.proceed))
        }
    }

    if (showBottomSheet.value) {
        ModalBottomSheet(onDismissRequest = { showBottomSheet.value = false }, sheetState = sheetState) {
            Row(modifier = Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
                promptCategoryList.forEach { category ->
                    FilterChip(
                        selected = category.id == categoryId.value,
                        onClick = { categoryId.value = category.id },
                        label = { Text(text = category.name) },
                        modifier = Modifier.padding(end = 8.dp)
                    )
                }
            }
            LazyColumn {
                items(libraryPrompts.filter { it.category == categoryId.value }, key = { it.id }) { item ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                selectedPromptFromLibrary.value = item
                                nameState.value = item.name
                                promptState.value = item.prompt
                                showBottomSheet.value = false
                            }
                            .padding(16.dp)
                    ) {
                        Text(text = item.name)
                        item.description?.let { Text(text = it) }
                    }
                }
            }
        }
    }

    if (saveDialog.value) {
        AlertDialog(
            onDismissRequest = { saveDialog.value = false },
            title = { Text(text = stringResource(id = R.string.enter_name)) },
            text = {
                TextField(value = nameState.value, onValueChange = { nameState.value = it }, singleLine = true)
            },
            confirmButton = {
                TextButton(
                    enabled = nameState.value.isNotEmpty(),
                    onClick = {
                        saveDialog.value = false
                        savePrompt(
                            scope,
                            navController,
                            lazyOf(promptRepository),
                            lazyOf(inAppRatingManager),
                            isEditMode,
                            selectedPrompt,
                            promptState,
                            isAddedToKeyboard,
                            selectedPromptFromLibrary,
                            context,
                            nameState
                        )
                    }
                ) {
                    Text(text = stringResource(id = R.string.submit))
                }
            }
        )
    }
}
