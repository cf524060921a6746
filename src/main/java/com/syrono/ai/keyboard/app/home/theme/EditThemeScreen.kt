/*
 * Builds the custom-theme editor screen: a name field, a background-opacity slider, a background
 * picture reached through a permission, picker and cropper chain, and a scrolling list of
 * stylesheet rules with their properties. One stylesheet editor, loaded from the edit-theme file
 * or started empty, is shared by the list, the rule and property dialogs and the Save button. Save
 * also gets the name, picture path, opacity and advanced-mode values as state objects. Each dialog
 * follows a nullable or boolean state: setting a rule, property or flag opens it, and dismissing
 * sets it back to null or false.
 */
package com.syrono.ai.keyboard.app.home.theme

import android.Manifest
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import com.syrono.ai.keyboard.ime.theme.SyroNoImeUiSpec
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.ui2.AppHelpers
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.inAppRatingManager
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import app.theme2.PropertyInfo
import com.syrono.ai.keyboard.lib.ValidationResult
import com.syrono.ai.keyboard.lib.compose.FlorisScreen
import com.syrono.ai.keyboard.lib.compose.FlorisScreenScope
import com.syrono.ai.keyboard.lib.compose.stringRes
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetEditor
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySetSpec
import com.syrono.ai.keyboard.lib.snygg.SnyggRule
import com.syrono.ai.keyboard.lib.snygg.SnyggStylesheet
import com.syrono.ai.keyboard.lib.snygg.SnyggStylesheetEditor
import com.syrono.ai.keyboard.lib.snygg.SnyggStylesheetJsonConfig
import com.syrono.ai.keyboard.lib.snygg.isDefinedVariablesRule
import app.country.KeyboardStatus
import com.syrono.ai.keyboard.app.dictionary.SyroNoDictionaryScreenAction
import com.syrono.ai.keyboard.themeManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dev.patrickgold.jetpref.datastore.model.observeAsState
import java.io.File

/**
 * Everything below runs inside FlorisScreen's scope, whose title, banner, navigationIcon, actions,
 * bottomBar and content builders each fill one part of the screen.
 */
@Composable
fun EditThemeScreen() = FlorisScreen {
    title = stringRes(R.string.ext__editor__create_custom_theme)
    // The rule list scrolls on its own with rulesListState and takes the leftover height through
    // weight(1f), so the screen body is not made scrollable.
    scrollable = false

    val prefs by florisPreferenceModel()
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val themeManager by context.themeManager()
    val navController = LocalNavController.current
    val scope = rememberCoroutineScope()

    var backgroundImageUri by remember { mutableStateOf<Uri?>(null) }
    // Kept as a state object as well as a delegate because the save action receives themeNameState
    // and reads the name from it when Save is tapped.
    val themeNameState = remember { mutableStateOf("") }
    var themeName by themeNameState
    var hasBackgroundImage by remember { mutableStateOf(false) }
    // Starts at 0.4 on the slider's default 0 to 1 range; the state object also goes to the save
    // action.
    val backgroundAlphaState = remember { mutableStateOf(0.4f) }
    var backgroundAlpha by backgroundAlphaState
    var backgroundImageVersion by remember { mutableStateOf(0) }

    // The chosen editor level decides which properties the list shows, and the colour display mode
    // is handed to the value labels; the screen recomposes when either preference changes.
    val appPos = prefs.theme.editorLevel.observeAsState()
    val displayFrame = prefs.theme.editorDisplayColorsAs.observeAsState()

    // Saved with SnyggRule.Saver, so an open rule dialog survives activity recreation; the same
    // state object is handed to the rule confirm callback.
    val snyggRuleToEditState = rememberSaveable(stateSaver = SnyggRule.Saver) { mutableStateOf<SnyggRule?>(null) }
    var snyggRuleToEdit by snyggRuleToEditState
    // Held with plain remember, so unlike the rule target it is not restored after recreation and
    // an open property dialog does not come back.
    val snyggPropertyToEditState = remember { mutableStateOf<PropertyInfo?>(null) }
    var snyggPropertyToEdit by snyggPropertyToEditState
    var snyggPropertySetForEditing = remember<SnyggPropertySetEditor?> { null }
    var snyggPropertySetSpecForEditing = remember<SnyggPropertySetSpec?> { null }
    var showEditComponentMetaDialog by rememberSaveable { mutableStateOf(false) }
    var showFineTuneDialog by remember { mutableStateOf(false) }

    // Read from remote config on every composition, but only the first value seeds
    // isAdvancedModeState; a later remote change leaves the saved choice as it is. A key with no
    // value reads as false.
    val showAdvancedOptions = FirebaseRemoteConfig.getInstance().getBoolean("frc_show_theme_advanced")
    val isAdvancedModeState = rememberSaveable { mutableStateOf(showAdvancedOptions) }
    var isAdvancedMode by isAdvancedModeState
    // The cropped picture's file, which the saved theme keeps as its background.
    val localImageState = remember { mutableStateOf<String?>(null) }

    // Raised by each property edit, so the rule list shows the new value.
    val stylesheetVersion = remember { mutableStateOf<Any?>(0) }
    // Shared between the LazyColumn and the rule confirm callback.
    val rulesListState = rememberLazyListState()

    // Attached to the name field and freed before the save action runs.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val inAppRatingManager by context.inAppRatingManager()
    // These two states decide whether the banner shows its warning button.
    val isSyroNoEnabled by KeyboardStatus.syroNoEnabledState()
    val isSyroNoSelected by KeyboardStatus.syroNoSelectedState()

    LaunchedEffect(Unit) {
    }

    // Last link of the picture chain; an unsuccessful crop leaves the previous picture and path
    // untouched. When the cropper gives no file path, localImageState becomes null.
    val cropImageLauncher = rememberLauncherForActivityResult(CropImageContract()) { result ->
        if (result.isSuccessful) {
            backgroundImageUri = result.uriContent
            // The cropper's file is one cache file for every crop, so each picture gets its own copy.
            localImageState.value = result.getUriFilePath(context)?.let { File(it).copyTo(File(ThemeManager.getThemeImagePath(context), "theme_image_" + System.currentTimeMillis() + ".png"), true).path }
            backgroundImageVersion++
            hasBackgroundImage = true
        }
    }
    // A null uri means nothing was picked, which ends the chain; otherwise the picked image goes
    // to the cropper with default options.
    val imagePickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            cropImageLauncher.launch(CropImageContractOptions(uri, CropImageOptions()))
        }
    }
    // Used from API 33 on for READ_MEDIA_IMAGES; a refusal stops the chain with no message.
    val mediaPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            imagePickerLauncher.launch("image/*")
        }
    }
    // Older Android versions ask for READ_EXTERNAL_STORAGE here, with the same grant and refusal
    // handling.
    val storagePermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            imagePickerLauncher.launch("image/*")
        }
    }

    // Built once while the screen stays composed. An existing edit-theme file is decoded and
    // opened for editing; any Throwable while reading or decoding falls back to an empty editor,
    // as does a missing file.
    val stylesheetEditor = remember {
        val editThemeFile = File(ThemeManager.getEditThemePath(context).path)
        val editor = if (editThemeFile.exists()) {
            try {
                SnyggStylesheetJsonConfig.decodeFromString(SnyggStylesheet.serializer(), editThemeFile.readText()).edit()
            } catch (e: Throwable) {
                SnyggStylesheetEditor()
            }
        } else {
            SnyggStylesheetEditor()
        }
        // Every edited stylesheet needs a rule holding the defined variables
        if (editor.rules.none { (rule, _) -> rule.isDefinedVariablesRule() }) {
            editor.rules[SnyggRule(true, "defines")] = SnyggPropertySetEditor()
        }
        editor
    }

    // Shows a warning button while the keyboard is not enabled or not the selected input method. A
    // tap opens the system keyboard settings until the keyboard is enabled, and only then the
    // input method picker, since the picker lists enabled keyboards only.
    banner {
        if (!isSyroNoEnabled || !isSyroNoSelected) {
            IconButton(onClick = {
                if (!isSyroNoEnabled) {
                    KeyboardStatus.openImeSettings(context)
                } else {
                    KeyboardStatus.showImePicker(context)
                }
            }) {
                Icon(Icons.Default.Warning, contentDescription = null)
            }
        }
    }

    // Goes back without running the save action.
    navigationIcon {
        IconButton(onClick = { navController.popBackStack() }) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
    }

    // Opens the component meta dialog.
    actions {
        IconButton(onClick = { showEditComponentMetaDialog = true }) {
            Icon(Icons.Default.Edit, contentDescription = null)
        }
    }

    // The action object is built anew on each tap and invoked at once, so it sees the current
    // values held in the passed states.
    bottomBar {
        // Clearing focus ends editing of the name field, then the theme is saved (an empty name is
        // refused with a toast). The onDone action only hides the soft keyboard.
        IconButton(onClick = {
            focusManager.clearFocus()
            focusRequester.freeFocus()
            SyroNoDictionaryScreenAction(
                context, themeNameState, localImageState, stylesheetEditor, scope, backgroundAlphaState,
                context.themeManager(), isAdvancedModeState, context.inAppRatingManager(), navController,
            )()
        }) {
            Icon(Icons.Default.Done, contentDescription = null)
        }
    }

    content {
        OutlinedTextField(
            value = themeName,
            onValueChange = { themeName = it },
            modifier = Modifier.focusRequester(focusRequester),
            singleLine = true,
            keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
        )
        // Writes backgroundAlpha, which Save reads through backgroundAlphaState.
        Slider(
            value = backgroundAlpha,
            onValueChange = { backgroundAlpha = it },
        )
        // From API 33 (TIRAMISU) image access is asked as READ_MEDIA_IMAGES, on older versions as
        // READ_EXTERNAL_STORAGE; both paths end at the same picker.
        IconButton(onClick = {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mediaPermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                storagePermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }) {
            Icon(Icons.Default.Add, contentDescription = null)
        }
        Row {
            // Setting the rule target to SnyggEmptyRuleForAdding opens EditRuleDialog for a new
            // rule.
            TextButton(onClick = { snyggRuleToEdit = SnyggEmptyRuleForAdding }) { Text(stringRes(R.string.settings__theme_editor__add_rule)) }
            TextButton(onClick = { showFineTuneDialog = true }) { Text(stringRes(R.string.settings__theme_editor__fine_tune__title)) }
        }
        // Reading this value subscribes the content to it, so a change to stylesheetVersion
        // redraws the list even though nothing else here changes.
        stylesheetVersion.value
        // The stylesheet's rules, each with its properties; a rule is renamed, a property edited, by tapping it.
        LazyColumn(Modifier.weight(1f), state = rulesListState) {
            // The entries are copied to a list on each composition, so the list shows the editor's
            // rules as of the last recomposition.
            items(stylesheetEditor.rules.entries.toList()) { (rule, propertySet) ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(rule.toString(), Modifier.weight(1f).clickable { snyggRuleToEdit = rule })
                    // The set and its spec are stored before snyggPropertyToEdit, because changing
                    // that state is what opens EditPropertyDialog, which takes them;
                    // SnyggEmptyPropertyInfoForAdding marks a new property.
                    IconButton(onClick = {
                        snyggPropertySetForEditing = propertySet
                        snyggPropertySetSpecForEditing = SyroNoImeUiSpec.propertySetSpec(rule.element)
                        snyggPropertyToEdit = SnyggEmptyPropertyInfoForAdding
                    }) {
                        Icon(Icons.Default.Add, contentDescription = stringRes(R.string.settings__theme_editor__add_property))
                    }
                }
                // Null when the rule's element has no spec, and then only a variables rule lists
                // any properties.
                val setSpec = SyroNoImeUiSpec.propertySetSpec(rule.element)
                for ((name, value) in propertySet.properties) {
                    // A variables rule shows every property; other rules only specced ones within the chosen level.
                    val spec = setSpec?.propertySpec(name)
                    // && binds tighter than ||, so this reads as (specced and within the level) or
                    // variables rule.
                    if (spec != null && spec.level <= appPos.value || rule.isDefinedVariablesRule()) {
                        Text("  $name: ${AppHelpers.propertyValueLabel(value, appPos.value, displayFrame.value, currentComposer, 0)}", Modifier.clickable {
                            snyggPropertySetForEditing = propertySet
                            snyggPropertySetSpecForEditing = setSpec
                            snyggPropertyToEdit = PropertyInfo(name, value)
                        })
                    }
                }
            }
        }
        // Copied into a local because a delegated property can't be smart-cast, so the null check
        // would not make it non-null.
        val ruleToEdit = snyggRuleToEdit
        if (ruleToEdit != null) {
            @Suppress("UNCHECKED_CAST")
            val onConfirmRule = ThemeEditorConfirmCallback(stylesheetEditor, scope, rulesListState, snyggRuleToEditState as MutableState<Any?>, 1)
            // Dismissing clears the rule target, which closes the dialog.
            EditRuleDialog(ruleToEdit, onConfirmRule = { old, new -> onConfirmRule(old, new) }, onDismiss = { snyggRuleToEdit = null })
        }
        // Same local copy, for the smart cast.
        val propertyToEdit = snyggPropertyToEdit
        if (propertyToEdit != null) {
            val propertySet = Ref.ObjectRef<SnyggPropertySetEditor?>().apply { element = snyggPropertySetForEditing }
            val onConfirmNewValue = ThemeEditorConfirmCallback(propertySet, propertyToEdit, snyggPropertyToEditState, stylesheetVersion, 2)
            EditPropertyDialog(propertyToEdit, snyggPropertySetSpecForEditing, onConfirmNewValue, onDismiss = { snyggPropertyToEdit = null })
        }
        if (showFineTuneDialog) {
            // Closing resets the flag that shows the dialog.
            FineTuneDialog(onDismissRequest = { showFineTuneDialog = false })
        }
        if (showEditComponentMetaDialog) {
            // The dialog's label is the theme's name, which Save gives to the name field; its borderless switch is
            // keyboard.borderLessEnabled, as on the theme screen. Its night switch, id, authors and stylesheet path are
            // shown but not applied: the saved theme is a bare stylesheet (themes/saved/custom_theme_<name>.json,
            // named after the name) that the keyboard reads with ThemeInfo.DEFAULT's component, so it holds none of them.
            val label = remember { mutableStateOf<String?>(themeName) }
            // Remember inside this branch runs again each time the dialog opens, so the label
            // restarts from the current name and the switch from the stored preference.
            val borderless = remember { mutableStateOf(prefs.keyboard.borderLessEnabled.get()) }
            // Every editable field is given this same result.
            val valid = ValidationResult.Valid
            AlertDialog(
                onDismissRequest = { showEditComponentMetaDialog = false },
                confirmButton = {
                    TextButton(onClick = { themeName = label.value.orEmpty(); prefs.keyboard.borderLessEnabled.set(borderless.value); showEditComponentMetaDialog = false }) { Text(stringRes(R.string.action__save)) }
                },
                text = {
                    remember {
                        ComponentMetaEditorDialogContent(
                            mutableStateOf(ThemeManager.ThemeInfo.DEFAULT.config.isNightTheme), borderless,
                            mutableStateOf<String?>(null), valid, mutableStateOf<Boolean?>(false), label, valid,
                            mutableStateOf<String?>(null), valid, mutableStateOf<String?>(null), valid,
                        )
                    }()
                },
            )
        }
    }
}
