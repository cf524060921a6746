package com.syrono.ai.keyboard.app.dictionary

import app.cloudsync.SourceType
import app.cloudsync.SyncBanner
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Keyboard
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.autocorrect.DictionaryProvider
import app.dictionary.ui.BackupTopBarContent
import app.dictionary.UserDictionaryWord
import app.dictionary.WordSource
import app.userdictionary.UserDictionaryManager
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.LocalNavController
import kotlinx.coroutines.launch

/** Whether the word sheet adds a new word or edits the selected one. */
enum class BottomSheetType {
    ADD,
    EDIT,
}

/**
 * Hides the keyboard and the sheet and clears the word, the shortcut and the selected item.
 */
@Suppress("UNCHECKED_CAST")
internal fun closeBottomSheet(
    keyboardController: SoftwareKeyboardController?,
    showBottomSheet: MutableState<*>,
    word: MutableState<*>,
    shortcut: MutableState<*>,
    selectedDictItem: MutableState<*>,
) {
    keyboardController?.hide()
    (showBottomSheet as MutableState<Boolean>).value = false
    (word as MutableState<Any?>).value = TextFieldValue("")
    (shortcut as MutableState<Any?>).value = TextFieldValue("")
    (selectedDictItem as MutableState<Any?>).value = null
}

/**
 * The user dictionary screen: two tabs (words added here, words learned from the keyboard), search
 * over words and shortcuts, and a sheet to add, edit or delete a word.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SyroNoDictionaryScreen() {
    val context = LocalContext.current
    val manager = remember { UserDictionaryManager.getInstance(context) }
    val predictionManager = remember { DictionaryProvider.getInstance(context) }
    val scope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    val selectedTab = remember { mutableStateOf<Any?>(0) }
    val isSearching = remember { mutableStateOf(false) }
    val searchQuery = remember { mutableStateOf("") }
    val searchResultList = remember { mutableStateOf<List<UserDictionaryWord>>(emptyList()) }
    val refreshTrigger = remember { mutableStateOf(0) }
    val showBottomSheet = remember { mutableStateOf(false) }
    val bottomSheetType = remember { mutableStateOf(BottomSheetType.ADD) }
    val word = remember { mutableStateOf<Any?>(TextFieldValue("")) }
    val shortcut = remember { mutableStateOf<Any?>(TextFieldValue("")) }
    val selectedDictItem = remember { mutableStateOf<Any?>(null) }
    val offsetX = remember { Animatable(300f) }
    val alpha = remember { Animatable(0f) }

    LaunchedEffect(Unit) { startEnterAnimations(offsetX, alpha) }
    // The word flows re-emit on every table change; a new query or refresh restarts the search.
    LaunchedEffect(searchQuery.value, refreshTrigger.value) {
        searchOnIo(manager, searchQuery, searchResultList)
    }

    val onItemClick: (Any?) -> Unit = { item ->
        val entry = item as UserDictionaryWord
        selectedDictItem.value = entry
        word.value = TextFieldValue(entry.word)
        shortcut.value = TextFieldValue(entry.shortCut ?: "")
        bottomSheetType.value = BottomSheetType.EDIT
        showBottomSheet.value = true
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    if (isSearching.value) {
                        TextField(
                            value = searchQuery.value,
                            onValueChange = { searchQuery.value = it },
                            placeholder = searchPlaceholder,
                            singleLine = true,
                        )
                    } else {
                        Text("Dictionary")
                    }
                },
                actions = {
                    // The header's import action opens the other keyboard's dictionary import.
                    BackupTopBarContent(LocalNavController.current)
                    IconButton(onClick = {
                        isSearching.value = !isSearching.value
                        if (!isSearching.value) searchQuery.value = ""
                    }) {
                        if (isSearching.value) closeSearchIcon() else searchIcon()
                    }
                },
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = {
                bottomSheetType.value = BottomSheetType.ADD
                showBottomSheet.value = true
            }) {
                Row { addIcon() }
            }
        },
    ) { padding ->
        Column(
            Modifier
                .padding(padding)
                .fillMaxSize()
                .graphicsLayer {
                    translationX = offsetX.value
                    this.alpha = alpha.value
                },
        ) {
            // Offers cloud sync of the words (shows nothing while the feature is off).
            SyncBanner(SourceType.DICTIONARY, Modifier.padding(top = 4.dp, bottom = 6.dp))
            // The words' Google Drive backup: sign in, back up now, auto-backup, sign out.
            DictionaryBackupCard(Modifier.padding(horizontal = 16.dp, vertical = 4.dp))
            ModernTabRow(selectedTab.value as Int) { tabIndex ->
                selectedTab.value = tabIndex
                // Index 0 gives "added_from_here", 1 gives "keyboard", any other "unknown".
                val tabName = if (tabIndex != 0) if (tabIndex != 1) "unknown" else "keyboard" else "added_from_here"
                Analytics.track("dictionary_tab_selected", mapOf("tab_index" to tabIndex, "tab_name" to tabName))
            }
            AnimatedContent(targetState = selectedTab.value as Int, label = "dictionaryTabs") { tab ->
                AnimatedTabContent(tab, searchResultList.value, onItemClick)
            }
        }
    }

    if (showBottomSheet.value) {
        val onDismiss = CloseBottomSheetAction(
            keyboardController, showBottomSheet, word, shortcut, selectedDictItem, 0,
        )
        ModalBottomSheet(onDismissRequest = onDismiss) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                OutlinedTextField(
                    value = word.value as TextFieldValue,
                    onValueChange = { word.value = it },
                    label = wordLabel,
                    placeholder = wordPlaceholder,
                    modifier = Modifier.fillMaxWidth(),
                )
                OutlinedTextField(
                    value = shortcut.value as TextFieldValue,
                    onValueChange = { shortcut.value = it },
                    label = shortcutLabel,
                    placeholder = shortcutPlaceholder,
                    modifier = Modifier.fillMaxWidth(),
                )
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    val item = selectedDictItem.value as UserDictionaryWord?
                    if (bottomSheetType.value == BottomSheetType.EDIT && item != null) {
                        TextButton(onClick = {
                            scope.launch { deleteDictionaryItem(item, manager, refreshTrigger) }
                            onDismiss()
                        }) { Text("Delete") }
                    }
                    Button(onClick = {
                        if (keyboardController != null) {
                            SyroNoDictionaryScreenAction(
                                scope, word, shortcut, bottomSheetType, manager, predictionManager,
                                refreshTrigger, selectedDictItem, keyboardController, showBottomSheet,
                            ).invoke()
                        }
                    }) { Text("Save") }
                }
            }
        }
    }
}

/** The two tabs with the sliding indicator. */
@Composable
internal fun ModernTabRow(selectedTabIndex: Int, onTabSelected: (Int) -> Unit) {
    val tabs = remember {
        listOf(TabItem("Added here", Icons.Default.MenuBook), TabItem("Keyboard", Icons.Default.Keyboard))
    }
    val tabRowWidth = remember { mutableStateOf(0) }
    val indicatorAnim = animateFloatAsState(selectedTabIndex.toFloat(), label = "tabIndicator")
    Box(
        Modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 16.dp)
            .onGloballyPositioned { tabRowWidth.value = it.size.width },
    ) {
        ModernTabRowContent(tabs, tabRowWidth, indicatorAnim, selectedTabIndex, onTabSelected)
    }
}

/**
 * Tab 0 lists words added from the dictionary screen, tab 1 words added from suggestions; any
 * other tab shows the whole list.
 */
@Composable
internal fun AnimatedTabContent(targetTab: Int, searchResultList: List<*>, onItemClick: (Any?) -> Unit) {
    var list: List<*> = searchResultList
    if (targetTab != 0) {
        if (targetTab == 1) {
            list = list.filter { (it as UserDictionaryWord).source == WordSource.ADDED_FROM_SUGGESTION }
        }
    } else {
        list = list.filter { (it as UserDictionaryWord).source == WordSource.ADDED_FROM_DICTIONARY }
    }
    Box(Modifier.fillMaxSize()) {
        // Every tab except 0, including unfiltered ones, gets the keyboard-words empty text.
        val emptyText = if (targetTab == 0) "No words added yet" else "No keyboard words yet"
        DictionaryList(list, onItemClick, emptyText)
    }
}

/** The words with their shortcuts; a click opens the word for editing. */
@Composable
internal fun DictionaryList(list: List<*>, onItemClick: (Any?) -> Unit, emptyText: String) {
    if (list.isEmpty()) {
        Text(emptyText, Modifier.padding(24.dp), style = MaterialTheme.typography.bodyMedium)
        return
    }
    LazyColumn(Modifier.fillMaxSize()) {
        items(list, key = { (it as UserDictionaryWord).word }) { item ->
            val entry = item as UserDictionaryWord
            Column(
                Modifier
                    .fillMaxWidth()
                    .clickable { onItemClick(entry) }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
            ) {
                Text(entry.word, style = MaterialTheme.typography.bodyLarge)
                entry.shortCut?.takeIf { it.isNotEmpty() }?.let {
                    Text(it, style = MaterialTheme.typography.bodySmall)
                }
            }
            HorizontalDivider()
        }
    }
}
