/*
 * Renders the keyboard theme picker: sections of preset, custom, remote and "create" tiles laid
 * out as a fixed-column grid, with long-press sheets, rename and delete dialogs, a text field for
 * trying the keyboard, and a panel for keyboard size. ThemeScreen holds all screen state, and
 * themeSection turns each item list into rows of ThemeCard. Taps go to selectTheme, or for remote
 * items to ThemeDownloadViewModel.applyRemoteTheme, whose emitted ids come back through
 * selectTheme. A long press sets a sheet id; every sheet action clears that id before it starts
 * any repository work. Repository edits bump refreshKey so downloaded ids reload, and each resume
 * bumps ThemePreviewReload so failed remote previews retry.
 */
package app.theme2

import app.theme3.ThemeNames

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.BorderClear
import androidx.compose.material.icons.filled.BrokenImage
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ColorLens
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.DriveFileRenameOutline
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.FormatSize
import androidx.compose.material.icons.filled.Height
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Keyboard
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.syrono.ai.keyboard.R
import app.analytics.Analytics
import app.analytics.ThemeNameFormatter
import app.colors.Accent
import app.colors.BorderMuted
import app.colors.IconBackground
import app.colors.TextPrimary
import app.colors.TextSecondary
import app.colors.TileBackground
import app.compose.ThemeScreenSystemBars
import app.compose.localizedContext
import app.compose.requestFocusSafely
import app.compose.shimmerBrush
import app.compose.stringRes
import app.compose.stringResTemplate
import app.compose.textFieldValueSaver
import app.core.LocalNavController
import app.device.DeviceScreenInfo
import app.device.isFoldableDevice
import app.device.isUnfoldedDevice
import app.keyboardManager
import app.layout.ScreenInsets
import app.lifecycle.OnResumeEffect
import app.prefs.appPreferenceModel
import app.prefs.observeAsState
import app.theme.CustomTheme
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import app.themeRepository
import app.widgets.ThemeSlider
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * Horizontal inset shared by section headers, tile rows, the sheets and the settings panel, so
 * every edge of the screen lines up.
 */
val SCREEN_PADDING: Dp = 16.dp

/**
 * Space between tiles in a row. Each row also pads itself by half of this above and below, so two
 * stacked rows end up 6 + 6 = 12 dp apart, the same as the horizontal gap.
 */
val TILE_GAP: Dp = 12.dp

/**
 * One radius for every tile. AddThemeTile reuses it when drawing its outline, so the stroke
 * follows the same curve as the clip.
 */
private val TILE_CORNER: Dp = 14.dp

private val TILE_SHAPE = RoundedCornerShape(TILE_CORNER)

/**
 * Matches a single slash, backslash, colon, asterisk, question mark, double quote, angle bracket
 * or pipe. RenameThemeDialog deletes every match as the user types, so entering a/b:c leaves abc.
 */
private val ThemeNameIllegalChars = Regex("[/\\\\:*?\"<>|]")

// Lower-right triangle of a tile; the night preview is clipped to it in the follow-system tile.
private val FollowSystemNightHalf = GenericShape { size, _ ->
    moveTo(size.width, 0f)
    lineTo(size.width, size.height)
    lineTo(0f, size.height)
    close()
}

/**
 * Owns the screen's state. Values held with rememberSaveable (preview toggle, open sheet ids)
 * survive recreation. Values held with remember (dialog targets, settings flag, recent and
 * downloaded ids) start over. Every action that changes the theme ends in selectTheme, and every
 * repository edit ends by incrementing refreshKey.
 */
@Composable
fun ThemeScreen() {
    val context = LocalContext.current
    val localizedContext = localizedContext()
    val keyboardManager = context.keyboardManager()
    val prefs by appPreferenceModel()
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val themeRepository = context.themeRepository()
    ThemeScreenSystemBars()
    // The header starts 300 px above its place and the content starts fully transparent. Both
    // values only feed the LazyColumn's graphicsLayer, so the animation moves pixels without
    // changing layout.
    val headerOffset = remember { Animatable(-300f) }
    val contentAlpha = remember { Animatable(0f) }
    var showPreview by rememberSaveable { mutableStateOf(false) }
    var renameTarget by remember { mutableStateOf<CustomThemeItem?>(null) }
    var deleteCandidate by remember { mutableStateOf<CustomThemeItem?>(null) }
    var showSettings by remember { mutableStateOf(false) }
    val themeDownloadViewModel = viewModel<ThemeDownloadViewModel>()
    // toList copies the view model's categories at this recomposition. The section list and the
    // custom-sheet lookup by name both read this copy, so they always agree with each other.
    val categories = themeDownloadViewModel.categories.toList()
    // Keyed on the view model instance: it is attached on entry and detached when the screen
    // leaves composition. A new instance would get its own attach/detach pair.
    DisposableEffect(themeDownloadViewModel) {
        themeDownloadViewModel.attach(context)
        onDispose { themeDownloadViewModel.detach() }
    }
    var presetSheetThemeId by rememberSaveable { mutableStateOf<String?>(null) }
    var customSheetThemeName by rememberSaveable { mutableStateOf<String?>(null) }
    // Recent ids load once, in the entry effect below. Downloaded ids reload every time refreshKey
    // changes.
    var recentThemeIds by remember { mutableStateOf<List<String>>(emptyList()) }
    var downloadedThemeIds by remember { mutableStateOf<Set<String>>(emptySet()) }
    // Exists only to restart the downloaded-ids effect. Duplicate, rename and delete each
    // increment it after their repository call returns.
    var refreshKey by remember { mutableStateOf(0) }
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(lifecycleOwner, refreshKey) {
        downloadedThemeIds = keyboardManager.value.downloadedThemeIds(context)
    }
    // Every resume moves the shared reload counter. RemoteThemeImage watches that counter and
    // retries previews that last ended in an error.
    OnResumeEffect { ThemePreviewReload.bump() }
    // Both animations are launched into the remembered scope, so they run side by side while this
    // effect goes on to load the recent ids.
    LaunchedEffect(Unit) {
        scope.launch { headerOffset.animateTo(0f) }
        scope.launch { contentAlpha.animateTo(1f) }
        recentThemeIds = keyboardManager.value.recentThemeIds()
    }
    val navController = LocalNavController.current
    val isUnfolded = isUnfoldedDevice()
    val useFoldProfiles by prefs.keyboard.useFoldProfiles.observeAsState()
    val currentContext = LocalContext.current
    val configuration = LocalConfiguration.current
    // Recomputed only when the context or configuration object changes, not on every
    // recomposition.
    val isLandscape = remember(currentContext, configuration) {
        DeviceScreenInfo.isLandscape(currentContext, configuration)
    }
    // These getters pick the entry for the current fold state and orientation. The panel therefore
    // reads and writes the profile now on screen, and rotating switches it to another entry.
    val keyboardHeightPref = prefs.keyboard.keyboardHeight(isUnfolded, isLandscape)
    val fontSizeMultiplierPref = prefs.keyboard.fontSizeMultiplier(isUnfolded, isLandscape)
    val keyboardHeight = keyboardHeightPref.observeAsState()
    val foldProfileName = stringResTemplate(
        if (isUnfolded) R.string.pref__keyboard__size_profile__unfolded
        else R.string.pref__keyboard__size_profile__folded
    )
    // The fold label shows only on foldable devices that have fold profiles enabled. Otherwise the
    // panel title gets no fold part.
    val foldProfileLabel = if (!isFoldableDevice() || !useFoldProfiles) null else foldProfileName
    val landscapeLabel = stringResTemplate(R.string.screen_orientation__landscape)
    // On a foldable with fold profiles on and in landscape, this gives "<fold name>, <landscape
    // name>". On a plain phone in portrait both parts are null, joinToString returns an empty
    // string, and takeIf turns it into null, so withSubtitle shows the bare title.
    val profileLabel = listOfNotNull(foldProfileLabel, if (!isLandscape) null else landscapeLabel)
        .joinToString(", ")
        .takeIf { it.isNotEmpty() }
    // Unfolded always keys as "unfolded". A folded foldable with profiles on keys as "folded".
    // Everything else shares one key. Together with isLandscape it decides when the settings panel
    // is rebuilt.
    val profileKey = if (isUnfolded) {
        "unfolded"
    } else if (isFoldableDevice() && useFoldProfiles) {
        "folded"
    } else {
        "shared"
    }
    val borderLess = prefs.keyboard.borderLess.observeAsState()
    val topBarHeight = ScreenInsets.topBarHeight(54, 0)
    val bottomBarHeight = ScreenInsets.bottomBarHeight(54, 0)
    val screenConfiguration = LocalConfiguration.current
    val screenHeightDp = screenConfiguration.screenHeightDp
    // Example: a 840 x 400 dp window has a height under 480 and is wider than tall, so it is
    // compact. In that case the preview input bar is left out, and the entry effect does not ask
    // for the keyboard.
    val isCompactLandscape = screenHeightDp < 480 && screenConfiguration.screenWidthDp > screenHeightDp
    // Runs once per entry. Because showPreview is saveable, a screen recreated with the preview
    // open asks for the keyboard again, unless the window is compact landscape.
    LaunchedEffect(Unit) {
        if (showPreview && !isCompactLandscape) {
            keyboardController?.show()
        }
    }
    // Runs whenever the preview turns off, whether from the bar's close button or the top-bar
    // toggle. It drops focus and hides the keyboard, so the keyboard does not stay up over the
    // grid.
    LaunchedEffect(showPreview, isCompactLandscape) {
        if (!showPreview) {
            focusManager.clearFocus()
            keyboardController?.hide()
        }
    }

    // Steps in order: tell the view model, log the normalized name, show the keyboard and focus
    // the preview field, call switchMode(1, false), then save the preference. The saved preference
    // is what selectedThemeId observes, so badges move only after this last step.
    fun selectTheme(themeId: String) {
        themeDownloadViewModel.selectTheme(themeId)
        Analytics.logEvent("theme_selected", mapOf("theme_name" to ThemeNameFormatter.normalize(themeId)))
        if (!showPreview || !isCompactLandscape) {
            keyboardController?.show()
            requestFocusSafely(focusRequester, "ThemeScreen.preview")
        }
        keyboardManager.value.switchMode(1, false)
        prefs.theme.selectedTheme.set(themeId)
    }

    // Routes a tap by item kind. The add tile navigates to the theme creator. Custom themes are
    // selected under their mapped custom name. Presets are selected by their own id.
    fun onThemeItemClick(item: ThemeItem) {
        when (item) {
            is AddThemeItem -> {
                Analytics.logEvent("add_custom_theme_button_clicked", null)
                navController.navigate("settings/theme/create")
            }
            is CustomThemeItem -> selectTheme(ThemeNames.toCustomThemeName(item.name))
            is PresetThemeItem -> selectTheme(item.themeId)
            is RemoteThemeItem -> {
                // Remote items do not call selectTheme here. The event is logged only when
                // applyRemoteTheme returns true. Any id the view model then emits on
                // appliedThemeIds reaches selectTheme through the collector below.
                val image = item.theme
                if (themeDownloadViewModel.applyRemoteTheme(image)) {
                    Analytics.logEvent(
                        "set_image_theme_selected",
                        mapOf(
                            "theme_name" to image.themeID,
                            "theme_category" to image.themeCategoryTitle
                        )
                    )
                }
            }
        }
    }

    // Collects for as long as the screen stays composed with this view model, and restarts if the
    // instance changes.
    LaunchedEffect(themeDownloadViewModel) {
        themeDownloadViewModel.appliedThemeIds.collect { themeId -> selectTheme(themeId) }
    }
    Scaffold(
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = topBarHeight.value, bottom = bottomBarHeight.value)
                    .padding(horizontal = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Leaves the screen by popping the navigation back stack.
                IconButton(onClick = { navController.popBackStack() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = TextPrimary)
                }
                Spacer(modifier = Modifier.weight(1f))
                // Flips the preview. When it turns on, focus is requested so typed keys land in
                // the preview bar's text field. When it turns off, the keyboard is hidden right
                // away, and the showPreview effect also clears focus.
                IconButton(onClick = {
                    showPreview = !showPreview
                    if (showPreview) {
                        keyboardController?.show()
                        requestFocusSafely(focusRequester, "ThemeScreen.preview")
                    } else {
                        keyboardController?.hide()
                    }
                }) {
                    Icon(
                        Icons.Filled.Keyboard,
                        contentDescription = null,
                        tint = if (showPreview) Accent else TextPrimary
                    )
                }
            }
        },
        bottomBar = {
            if (showPreview && !isCompactLandscape) {
                // Shares focusRequester with ThemeScreen. That is the field selectTheme and the
                // toggle focus, and closing it clears showPreview.
                PreviewInputBar(focusManager, focusRequester, onDismiss = { showPreview = false })
            }
        }
    ) { innerPadding ->
        val selectedThemeId by prefs.theme.selectedTheme.observeAsState()
        // Three columns when the window is wider than tall, otherwise two. Example: 800 x 400 dp
        // gives 3.
        val columns = if (screenConfiguration.screenWidthDp > screenConfiguration.screenHeightDp) 3 else 2
        // A long press opens a sheet by storing an id (preset) or a name (custom). Remote and add
        // items fall to the else branch and open nothing.
        val onItemLongClick: (ThemeItem) -> Unit = { item ->
            when (item) {
                is PresetThemeItem -> presetSheetThemeId = item.themeId
                is CustomThemeItem -> customSheetThemeName = item.name
                else -> Unit
            }
        }
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .graphicsLayer {
                    // graphicsLayer translation is in pixels, matching the raw -300 start value of
                    // headerOffset.
                    translationY = headerOffset.value
                    alpha = contentAlpha.value
                }
        ) {
            // A fixed first row, keyed "settings", that opens the keyboard size panel.
            item(key = "settings") {
                SheetAction(
                    icon = Icons.Filled.Tune,
                    label = localizedContext.getString(R.string.keyboard_settings),
                    onClick = { showSettings = true }
                )
            }
            // Every recent id is passed through presetThemeById, so each is shown as a preset
            // tile. An id missing from its icon table gets the fallback icon and a title from the
            // repository.
            themeSection(
                sectionKey = "recent",
                title = localizedContext.getString(R.string.recent_themes),
                items = recentThemeIds.map { presetThemeById(context, themeRepository, it) },
                selectedThemeId = selectedThemeId,
                columns = columns,
                onItemClick = ::onThemeItemClick,
                onItemLongClick = onItemLongClick
            )
            // One section per category, in the view model's order. category.key becomes part of
            // the header and row keys, which keeps them unique across sections.
            categories.forEach { category ->
                themeSection(
                    sectionKey = category.key,
                    title = category.title,
                    items = category.items,
                    selectedThemeId = selectedThemeId,
                    columns = columns,
                    onItemClick = ::onThemeItemClick,
                    onItemLongClick = onItemLongClick,
                    downloadedThemeIds = downloadedThemeIds
                )
            }
        }
        // The preset is rebuilt from the saved id on each recomposition, so the sheet still opens
        // after recreation. Every action closes the sheet before doing its work.
        presetSheetThemeId?.let { themeId ->
            val preset = presetThemeById(context, themeRepository, themeId)
            PresetThemeSheet(
                title = preset.name,
                selected = preset.matchesTheme(selectedThemeId),
                onDismiss = { presetSheetThemeId = null },
                onApply = {
                    presetSheetThemeId = null
                    selectTheme(preset.themeId)
                },
                onCustomize = {
                    presetSheetThemeId = null
                    navController.navigate("settings/theme/create")
                }
            ) {
                // Passed as the sheet's preview slot. The follow-system id takes the split
                // day/night path inside PresetThemeImage.
                PresetThemeImage(preset.iconRes)
            }
        }
        // Finds the custom item by name in the copied categories. If no item has that name, for
        // example after it was deleted, no sheet is composed.
        customSheetThemeName?.let { name ->
            val customItem = categories
                .flatMap { it.items }
                .filterIsInstance<CustomThemeItem>()
                .firstOrNull { it.name == name }
            if (customItem != null) {
                CustomThemeSheet(
                    title = customItem.name,
                    preview = customItem.preview,
                    selected = customItem.matchesTheme(selectedThemeId),
                    onDismiss = { customSheetThemeName = null },
                    onApply = {
                        customSheetThemeName = null
                        selectTheme(ThemeNames.toCustomThemeName(customItem.name))
                    },
                    onEdit = {
                        customSheetThemeName = null
                        navController.navigate("settings/theme/create")
                    },
                    onRename = {
                        customSheetThemeName = null
                        renameTarget = customItem
                    },
                    onDuplicate = {
                        customSheetThemeName = null
                        scope.launch {
                            // The sheet is already closed when this runs. refreshKey is
                            // incremented only after duplicateCustomTheme returns, so the
                            // downloaded-ids reload comes after the change.
                            themeRepository.value.duplicateCustomTheme(customItem.name)
                            refreshKey++
                        }
                    },
                    onDelete = {
                        customSheetThemeName = null
                        deleteCandidate = customItem
                    }
                )
            }
        }
        // renameTarget uses plain remember, so the dialog does not survive recreation. The
        // repository is given the old name as the target.
        renameTarget?.let { target ->
            RenameThemeDialog(
                currentName = target.name,
                onDismiss = { renameTarget = null },
                onConfirm = { newName ->
                    renameTarget = null
                    scope.launch {
                        // The dialog closes before the coroutine starts. The repository gets the
                        // trimmed new name that RenameThemeDialog passes.
                        themeRepository.value.renameCustomTheme(target.name, newName)
                        refreshKey++
                    }
                }
            )
        }
        // Nothing is deleted until the confirm button is pressed. Dismissing or cancelling only
        // clears the candidate.
        deleteCandidate?.let { candidate ->
            AlertDialog(
                onDismissRequest = { deleteCandidate = null },
                confirmButton = {
                    TextButton(onClick = {
                        deleteCandidate = null
                        scope.launch {
                            // Deletes by the candidate's name, then bumps refreshKey, the same way
                            // duplicate and rename do.
                            themeRepository.value.deleteCustomTheme(candidate.name)
                            refreshKey++
                        }
                    }) {
                        Text(localizedContext.getString(R.string.generic_option__delete))
                    }
                },
                dismissButton = {
                    TextButton(onClick = { deleteCandidate = null }) {
                        Text(localizedContext.getString(android.R.string.cancel))
                    }
                },
                title = { Text(candidate.name) }
            )
        }
        if (showSettings) {
            // KeyboardSettingsPanel copies its slider values into remember once. Keying on the
            // profile and orientation discards that copy when either changes, so the sliders
            // reload from the newly selected preference entries.
            key(profileKey, isLandscape) {
                KeyboardSettingsPanel(
                    modifier = Modifier,
                    onDismiss = { showSettings = false },
                    borderLess = borderLess.value,
                    onBorderLessChange = { prefs.keyboard.borderLess.set(it) },
                    fontSizeMultiplier = fontSizeMultiplierPref.get(),
                    onFontSizeMultiplierChange = { fontSizeMultiplierPref.set(it) },
                    profileLabel = profileLabel,
                    keyboardHeight = keyboardHeight.value,
                    onKeyboardHeightChange = { keyboardHeightPref.set(it) }
                )
            }
        }
    }
}

/**
 * Builds a PresetThemeItem for any id. The icon comes from a fixed table, and the name comes from
 * a string resource or from the theme repository.
 */
fun presetThemeById(
    context: Context,
    themeRepository: Lazy<ThemeManager>,
    id: String
): PresetThemeItem {
    // Ids not in the table, such as a custom or remote id found among recent themes, fall back to
    // the day_border drawable.
    val iconRes = when (id) {
        "syrono_follow_system_theme" -> R.drawable.day_purenight_border
        "syrono_violet" -> R.drawable.theme_violet
        "syrono_day" -> R.drawable.day_border
        "syrono_red" -> R.drawable.theme_red
        "syrono_jazzberry_jam" -> R.drawable.theme_jazzberry_jam
        "syrono_pure_night" -> R.drawable.purenight_border
        "syrono_brown" -> R.drawable.theme_brown
        "syrono_green" -> R.drawable.theme_green
        "syrono_night" -> R.drawable.night_border
        "syrono_blue" -> R.drawable.theme_blue
        "syrono_pink" -> R.drawable.theme_pink
        "syrono_pastel_gray" -> R.drawable.theme_pastal_gray
        "syrono_verdigris" -> R.drawable.theme_verdigris
        else -> R.drawable.day_border
    }
    // The Lazy is resolved on every call, even when a string resource provides the name.
    val repository = themeRepository.value
    val nameRes = when (id) {
        "syrono_follow_system_theme" -> R.string.enum__theme_mode__follow_system
        "syrono_violet" -> R.string.theme__colour_violet
        "syrono_red" -> R.string.theme__colour_red
        "syrono_green" -> R.string.theme__colour_green
        "syrono_blue" -> R.string.theme__colour_blue
        "syrono_pink" -> R.string.theme__colour_pink
        else -> null
    }
    // Example: the violet id has a string resource, so its name is localized. The day id maps to
    // null, so themeTitleFromId supplies its title.
    val name = nameRes?.let { context.getString(it) } ?: repository.themeTitleFromId(id)
    return PresetThemeItem(id, iconRes, name)
}

/**
 * Drawn when a remote preview has no URL or its load failed. The icon carries the only
 * accessibility description.
 */
@Composable
fun PreviewUnavailableMessage() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(TILE_SHAPE)
            .background(TileBackground),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = Icons.Filled.BrokenImage,
            contentDescription = stringRes(R.string.cd_preview_unavailable),
            modifier = Modifier.size(24.dp),
            tint = TextSecondary.copy(alpha = 0.5f)
        )
    }
}

/**
 * Shown while a remote preview is empty or loading. The shimmer brush is painted over the flat
 * tile background.
 */
@Composable
fun PreviewLoadingPlaceholder() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(TILE_SHAPE)
            .background(TileBackground)
            .background(shimmerBrush(BorderMuted, Color.White)),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = Icons.Filled.Image,
            contentDescription = null,
            modifier = Modifier.size(26.dp),
            tint = TextSecondary.copy(alpha = 0.35f)
        )
    }
}

/**
 * Shows the day image across the whole tile, then the night image clipped to
 * FollowSystemNightHalf. The tile is split along its diagonal. Only the day image carries the
 * content description, so the pair is read once.
 */
@Composable
fun FollowSystemTile(showLabel: Boolean, contentDescription: String) {
    Box(modifier = Modifier.fillMaxSize().clip(TILE_SHAPE)) {
        Image(
            painter = painterResource(R.drawable.day_border),
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
        Image(
            painter = painterResource(R.drawable.purenight_border),
            contentDescription = null,
            modifier = Modifier.fillMaxSize().clip(FollowSystemNightHalf),
            contentScale = ContentScale.Fit
        )
        // The same pill style as custom-theme names. Only the grid tile sets showLabel, and the
        // preset sheet omits it because the sheet shows the name in its own header.
        if (showLabel) {
            Text(
                text = stringRes(R.string.enum__theme_mode__follow_system),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(8.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.White.copy(alpha = 0.92f))
                    .padding(horizontal = 8.dp, vertical = 3.dp),
                color = TextPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.SemiBold)
            )
        }
    }
}

/**
 * The 6 dp padding comes before size, so the 26 dp circle is inset from the corner. Only the
 * circle is clickable.
 */
@Composable
fun MoreOptionsButton(
    modifier: Modifier,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .padding(6.dp)
            .size(26.dp)
            .clip(CircleShape)
            .background(Color.White.copy(alpha = 0.92f))
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = Icons.Filled.MoreVert,
            contentDescription = stringRes(R.string.cd_more_options),
            modifier = Modifier.size(16.dp),
            tint = TextPrimary
        )
    }
}

/**
 * The outer 20 dp white circle is padded by 2 dp before the accent disc is drawn. This leaves a 2
 * dp white ring around a 16 dp accent circle holding an 11 dp check.
 */
@Composable
fun SelectedBadge(modifier: Modifier) {
    Box(
        modifier = modifier
            .padding(6.dp)
            .size(20.dp)
            .background(Color.White, CircleShape)
            .padding(2.dp)
            .background(Accent, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_check_24),
            contentDescription = null,
            modifier = Modifier.size(11.dp),
            tint = Color.White
        )
    }
}

/**
 * The prefix keeps item kinds apart. A custom theme named blue gives "custom:blue", while a preset
 * with id blue gives "preset:blue". themeSection uses these as the base of row keys.
 */
fun ThemeItem.themeKey(): String = when (this) {
    AddThemeItem -> "add"
    is CustomThemeItem -> "custom:${name}"
    is PresetThemeItem -> "preset:${themeId}"
    is RemoteThemeItem -> "remote:${theme.themeID}"
}

/**
 * Custom themes are stored under ThemeNames.toCustomThemeName(name), so they are compared through
 * the same mapping selectTheme uses. The add tile never matches.
 */
fun ThemeItem.matchesTheme(selectedValue: String?): Boolean = when (this) {
    is AddThemeItem -> false
    is CustomThemeItem -> selectedValue == ThemeNames.toCustomThemeName(name)
    is PresetThemeItem -> selectedValue == themeId
    is RemoteThemeItem -> selectedValue == theme.themeID
}

/**
 * Adds one header and then rows of up to columns items each. It also gives every item except the
 * add tile a 1-based position, out of the count of non-add items, for accessibility text.
 */
fun LazyListScope.themeSection(
    sectionKey: String,
    title: String,
    items: List<ThemeItem>,
    selectedThemeId: String?,
    columns: Int,
    onItemClick: (ThemeItem) -> Unit,
    onItemLongClick: ((ThemeItem) -> Unit)?,
    subtitle: String = "",
    downloadedThemeIds: Collection<String> = emptySet()
) {
    // An empty list adds nothing, not even a header.
    if (items.isEmpty()) return
    val themeItems = items.filter { it !is AddThemeItem }
    var position = 0
    // Example: [Add, A, B, C] gives positions [null, 1, 2, 3] and three themeItems, so B reads as
    // 2 of 3. positions matches items index for index, which is how rows find it again below.
    val positions = items.map { if (it !is AddThemeItem) ++position else null }
    item(key = "header:$sectionKey") {
        SectionHeader(title = title, subtitle = subtitle)
    }
    // The last row may be short. Example: five items in two columns give rows of sizes 2, 2 and 1.
    val rows = items.chunked(columns)
    val baseKeys = rows.map { it.first().themeKey() }
    // Row keys must stay unique even when two rows start with the same item.
    val seenKeys = HashSet<String>()
    // The suffix starts at the row index. Example: in section recent, if rows 0 and 2 both start
    // with preset:x, row 0 keeps row:recent:preset:x and row 2 becomes row:recent:preset:x#2.
    val rowKeys = baseKeys.mapIndexed { index, baseKey ->
        val key = "row:$sectionKey:$baseKey"
        var candidate = key
        var suffix = index
        while (!seenKeys.add(candidate)) {
            candidate = "$key#$suffix"
            suffix++
        }
        candidate
    }
    // Using the row size as content type lets full rows reuse each other's slots, while a short
    // last row is kept apart.
    this.items(
        count = rows.size,
        key = { index -> rowKeys[index] },
        contentType = { index -> rows[index].size }
    ) { rowIndex ->
        val row = rows[rowIndex]
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SCREEN_PADDING, vertical = TILE_GAP / 2),
            horizontalArrangement = Arrangement.spacedBy(TILE_GAP)
        ) {
            // Loops over columns, not over the row's items. A short row therefore still lays out
            // empty weighted boxes, and its tiles keep the same width as full rows: one item in
            // two columns takes half the width.
            for (column in 0 until columns) {
                val item = row.getOrNull(column)
                Box(modifier = Modifier.weight(1f)) {
                    if (item != null) {
                        // rowIndex * columns + column is the item's index in the original items
                        // list. Example: row 1, column 0 in two columns is index 2.
                        val itemPosition = positions[rowIndex * columns + column]
                        ThemeCard(
                            item = item,
                            selected = item.matchesTheme(selectedThemeId),
                            isDownloaded = item is RemoteThemeItem && item.theme.themeID in downloadedThemeIds,
                            position = itemPosition?.let { it to themeItems.size },
                            onClick = { onItemClick(item) },
                            onLongClick = onItemLongClick
                        )
                    }
                }
            }
        }
    }
}

/**
 * A tile's shape, border and accessibility around any content. Example: a 150 dp wide tile is 100
 * dp tall at ratio 1.5. A selected tile gets a 2 dp accent border and 6 dp elevation, and an
 * unselected one gets 1 dp of each.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ThemeTile(
    selected: Boolean,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)?,
    onMoreClick: (() -> Unit)?,
    contentDescription: String?,
    content: @Composable BoxScope.() -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.5f)
            .combinedClickable(onLongClick = onLongClick, onClick = onClick)
            .semantics {
                // Exposes the selection state to accessibility services. The description is set
                // only when a caller provides one.
                this.selected = selected
                if (contentDescription != null) {
                    this.contentDescription = contentDescription
                }
            },
        shape = TILE_SHAPE,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = if (selected) 6.dp else 1.dp),
        border = BorderStroke(if (selected) 2.dp else 1.dp, if (selected) Accent else BorderMuted)
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Content is drawn first, so the badge at top-left and the more button at top-right
            // sit on top of the preview.
            content()
            if (selected) {
                SelectedBadge(Modifier.align(Alignment.TopStart))
            }
            if (onMoreClick != null) {
                MoreOptionsButton(Modifier.align(Alignment.TopEnd), onMoreClick)
            }
        }
    }
}

/**
 * A custom-theme tile that draws a live keyboard preview from the theme's colors, or a palette
 * icon when preview is null, with the name on a pill.
 */
@Composable
fun CustomThemeCard(
    name: String,
    preview: CustomTheme?,
    selected: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    contentDescription: String? = null
) {
    ThemeTile(
        selected = selected,
        onClick = onClick,
        onLongClick = onLongClick,
        onMoreClick = onLongClick,
        contentDescription = contentDescription ?: name
    ) {
        // Clears the preview's and the name's semantics, so accessibility reads only the tile's
        // description, which falls back to the name.
        Box(modifier = Modifier.fillMaxSize().clearAndSetSemantics { }) {
            if (preview != null) {
                KeyboardThemePreview(
                    palette = PreviewPalette(
                        preview.backgroundColor,
                        preview.keyColor,
                        preview.keyTextColor,
                        preview.specialKeyColor,
                        preview.accentColor,
                        preview.specialKeyTextColor
                    ),
                    modifier = Modifier.fillMaxSize().clip(TILE_SHAPE),
                    backgroundImagePath = preview.backgroundImagePath,
                    backgroundImageAlpha = preview.backgroundImageAlpha
                )
            } else {
                Box(
                    modifier = Modifier.fillMaxSize().background(IconBackground),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Filled.ColorLens,
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                        tint = Accent
                    )
                }
            }
            // MiddleEllipsis keeps the start and end of long names, so two themes that differ only
            // at the end stay distinguishable.
            Text(
                text = name,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(8.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.White.copy(alpha = 0.92f))
                    .padding(horizontal = 8.dp, vertical = 3.dp),
                color = TextPrimary,
                overflow = TextOverflow.MiddleEllipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.SemiBold)
            )
        }
    }
}

/**
 * The follow-system drawable id acts as a marker. Passing it gives the split day/night tile
 * instead of the single image.
 */
@Composable
fun PresetThemeImage(
    drawableRes: Int,
    showLabel: Boolean = false,
    contentDescription: String = stringRes(R.string.cd_theme_preview)
) {
    if (drawableRes == R.drawable.day_purenight_border) {
        FollowSystemTile(showLabel, contentDescription)
        return
    }
    Image(
        painter = painterResource(drawableRes),
        contentDescription = contentDescription,
        modifier = Modifier.fillMaxSize().clip(TILE_SHAPE),
        contentScale = ContentScale.Fit
    )
}

/**
 * Loads a remote preview with Coil. The last load state decides which placeholder shows under the
 * image, and an error is retried after the shared reload counter moves.
 */
@Composable
fun RemoteThemeImage(
    imageUrl: String?,
    contentDescription: String = stringRes(R.string.cd_theme_preview)
) {
    // Keyed on the URL, so a new URL starts from Empty and shows the loading placeholder.
    val imageState = remember(imageUrl) {
        mutableStateOf<AsyncImagePainter.State>(AsyncImagePainter.State.Empty)
    }
    val isUrlBlank = imageUrl.isNullOrBlank()
    val reloadCount = ThemePreviewReload.reloadCount
    // Holds the counter value at the time this URL was first shown. A retry needs an error plus a
    // counter that has moved past this value.
    val lastReloadCount = remember(imageUrl) { mutableIntStateOf(reloadCount.value) }
    val isError = imageState.value is AsyncImagePainter.State.Error
    // A failed preview is retried once the shared reload counter moves on.
    if (isError && reloadCount.value != lastReloadCount.intValue) {
        // Runs after composition commits. Writing both values triggers a recomposition with a new
        // key and the Empty state, so the loading placeholder replaces the error icon while the
        // new request runs.
        SideEffect {
            lastReloadCount.intValue = reloadCount.value
            imageState.value = AsyncImagePainter.State.Empty
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        // A blank or null URL never builds a request. After a success nothing is drawn here,
        // because the AsyncImage below covers the box.
        if (isUrlBlank) {
            PreviewUnavailableMessage()
        } else if (imageState.value is AsyncImagePainter.State.Success) {
            Unit
        } else if (imageState.value is AsyncImagePainter.State.Error) {
            PreviewUnavailableMessage()
        } else {
            PreviewLoadingPlaceholder()
        }
        if (!isUrlBlank) {
            // A new key discards the previous AsyncImage and its request, which forces a fresh
            // load rather than reusing the failed one.
            key(lastReloadCount.intValue) {
                // Anything thrown while building the request or image is reported to Crashlytics.
                // The state-based placeholder above stays in place.
                runCatching {
                    val request = ImageRequest.Builder(LocalContext.current)
                        .data(imageUrl)
                        .crossfade(true)
                        .allowHardware(false)
                        .memoryCachePolicy(CachePolicy.ENABLED)
                        .diskCachePolicy(CachePolicy.ENABLED)
                        .build()
                    AsyncImage(
                        model = request,
                        contentDescription = contentDescription,
                        modifier = Modifier.fillMaxSize().clip(TILE_SHAPE),
                        onState = { imageState.value = it },
                        contentScale = ContentScale.Crop
                    )
                }.onFailure { FirebaseCrashlytics.getInstance().recordException(it) }
            }
        }
    }
}

/**
 * Edits a custom theme's name. Characters matched by ThemeNameIllegalChars are removed before the
 * length limit is applied, and the confirmed name is trimmed.
 */
@Composable
fun RenameThemeDialog(
    currentName: String,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit
) {
    // Keyed on currentName, so opening the dialog for another theme starts from that theme's name.
    // Being saveable, a half-typed name survives recreation.
    val nameState = rememberSaveable(currentName) { mutableStateOf(currentName) }
    // The limit is at least 40. An existing 52-character name gets a limit of 52, so opening the
    // dialog does not cut it.
    val maxLength = max(40, currentName.length)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { onConfirm(nameState.value.trim()) },
                enabled = nameState.value.isNotBlank()
            ) {
                Text(stringRes(android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringRes(android.R.string.cancel))
            }
        },
        title = { Text(stringRes(R.string.generic_option__rename)) },
        text = {
            OutlinedTextField(
                value = nameState.value,
                onValueChange = {
                    nameState.value = limitThemeName(maxLength, ThemeNameIllegalChars.replace(it, ""))
                },
                singleLine = true
            )
        }
    )
}

@Composable
fun SectionHeader(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String
) {
    // The padding is fixed here, with 20 dp above and 10 dp below, the same in the grid and in
    // both sheets.
    Row(
        modifier = Modifier.padding(start = SCREEN_PADDING, top = 20.dp, end = SCREEN_PADDING, bottom = 10.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        // Title and subtitle use different text sizes, so they are aligned by baseline rather than
        // centered.
        SectionTitle(title, Modifier.alignByBaseline())
        if (subtitle.isNotEmpty()) {
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = subtitle,
                modifier = Modifier.weight(1f, fill = false).alignByBaseline(),
                color = TextSecondary,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

@Composable
fun SectionTitle(text: String, modifier: Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = TextPrimary,
        style = MaterialTheme.typography.titleSmall.copy(
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 0.2.sp
        )
    )
}

/**
 * Example: a subtitle of Landscape and a title of Keyboard settings give "Keyboard settings
 * (Landscape)". A null subtitle returns the title unchanged.
 */
fun withSubtitle(subtitle: String?, title: String): String = if (subtitle != null) {
    "$title ($subtitle)"
} else {
    title
}

/**
 * The "create theme" tile, with the same 1.5 aspect ratio as ThemeTile so it lines up in a row
 * with real themes. It has a faint accent fill and a rounded accent outline.
 */
@Composable
fun AddThemeTile(onClick: () -> Unit) {
    val outlineColor = Accent.copy(alpha = 0.45f)
    val cornerRadius = TILE_CORNER
    val outlineWidth = 1.5.dp
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.5f)
            .clip(TILE_SHAPE)
            .background(Accent.copy(alpha = 0.06f))
            .drawBehind {
                // Drawn behind the icon and text with the same corner radius as TILE_SHAPE, so the
                // outline follows the clipped edge.
                drawRoundRect(
                    color = outlineColor,
                    cornerRadius = CornerRadius(cornerRadius.toPx()),
                    style = Stroke(width = outlineWidth.toPx())
                )
            }
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .background(Accent.copy(alpha = 0.15f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_add),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Accent
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringRes(R.string.create_theme),
                color = Accent,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium)
            )
        }
    }
}

/**
 * Picks the tile type for an item and builds its accessibility text from the item's label and its
 * position in the section.
 */
@Composable
fun ThemeCard(
    item: ThemeItem,
    selected: Boolean,
    isDownloaded: Boolean,
    position: Pair<Int, Int>?,
    onClick: () -> Unit,
    onLongClick: ((ThemeItem) -> Unit)?
) {
    val longClick: (() -> Unit)? = if (onLongClick == null) {
        null
    } else {
        // Remembered per callback and item, so the long-click lambda keeps its identity across
        // recompositions unless one of them changes.
        remember(onLongClick, item) { { onLongClick(item) } }
    }
    val label = when (item) {
        is PresetThemeItem -> item.name
        is RemoteThemeItem -> item.theme.themeCategoryTitle.takeUnless { it == "Others" }
        is CustomThemeItem -> item.name
        is AddThemeItem -> null
    }
    // Example: position (3, 10) with label Blue uses cd_theme_card_named with Blue, 3 and 10. A
    // blank label uses cd_theme_card with the numbers only. The add tile has no position, so its
    // description stays null.
    val contentDescription = if (position == null) {
        null
    } else {
        val (index, total) = position
        if (!label.isNullOrBlank()) {
            stringRes(R.string.cd_theme_card_named, label, index, total)
        } else {
            stringRes(R.string.cd_theme_card, index, total)
        }
    }
    when (item) {
        is AddThemeItem -> AddThemeTile(onClick)
        is CustomThemeItem -> CustomThemeCard(
            name = item.name,
            preview = item.preview,
            selected = selected,
            onClick = onClick,
            onLongClick = longClick ?: {},
            contentDescription = contentDescription
        )
        is PresetThemeItem -> ThemeTile(
            selected = selected,
            onClick = onClick,
            onLongClick = longClick,
            onMoreClick = longClick,
            contentDescription = contentDescription
        ) {
            // Preset tiles show their label pill only in the grid. This is where showLabel is
            // turned on.
            PresetThemeImage(item.iconRes, showLabel = true)
        }
        is RemoteThemeItem -> ThemeTile(
            selected = selected,
            onClick = onClick,
            onLongClick = longClick,
            onMoreClick = longClick,
            contentDescription = contentDescription
        ) {
            RemoteThemeImage(item.theme.imageUrl)
            // A small download icon marks remote themes whose id is not in the downloaded set
            // passed from ThemeScreen.
            if (!isDownloaded) {
                Icon(
                    imageVector = Icons.Filled.Download,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(6.dp)
                        .size(16.dp),
                    tint = Color.White
                )
            }
        }
    }
}

/**
 * A single-line text field shown under the grid so the selected keyboard can be tried out.
 * focusRequester is owned by ThemeScreen, which focuses this field after a theme is chosen.
 */
@Composable
fun PreviewInputBar(
    focusManager: FocusManager,
    focusRequester: FocusRequester,
    onDismiss: () -> Unit = {}
) {
    // textFieldValueSaver lets the typed text and cursor survive configuration changes.
    val textState = rememberSaveable(stateSaver = textFieldValueSaver()) { mutableStateOf(TextFieldValue()) }
    val isFocused = remember { mutableStateOf(false) }
    // While the field has focus, Back only clears focus. Once focus is gone, Back is handled
    // elsewhere.
    BackHandler(enabled = isFocused.value) { focusManager.clearFocus() }
    Surface(color = Color.White, shadowElevation = 10.dp) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            OutlinedTextField(
                value = textState.value,
                onValueChange = { textState.value = it },
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester)
                    .onFocusChanged { isFocused.value = it.isFocused },
                singleLine = true
            )
            IconButton(onClick = onDismiss) {
                Icon(Icons.Filled.Close, contentDescription = null, tint = TextPrimary)
            }
        }
    }
}

/**
 * A bottom sheet for a preset theme, with the preview slot on top, the name, and apply and
 * customize actions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PresetThemeSheet(
    title: String,
    selected: Boolean,
    onDismiss: () -> Unit,
    onApply: () -> Unit,
    onCustomize: () -> Unit,
    preview: @Composable () -> Unit
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = Color.White
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(bottom = SCREEN_PADDING)) {
            Box(
                modifier = Modifier
                    .padding(horizontal = SCREEN_PADDING)
                    .fillMaxWidth()
                    .aspectRatio(1.5f)
                    .clip(TILE_SHAPE)
            ) {
                // The caller's preview is boxed to the same ratio and shape as a grid tile.
                preview()
            }
            SectionHeader(title = title, subtitle = "")
            // The apply label turns accent when this preset is already selected, the only visible
            // sign of selection in the sheet.
            SheetAction(
                icon = Icons.Filled.Check,
                label = stringRes(R.string.theme_apply),
                onClick = onApply,
                color = if (selected) Accent else TextPrimary
            )
            SheetAction(
                icon = Icons.Filled.Edit,
                label = stringRes(R.string.theme_customize),
                onClick = onCustomize
            )
        }
    }
}

/**
 * A 38 dp rounded square with a 22 dp accent icon, shared by SettingRow and SliderSetting so their
 * icons line up.
 */
@Composable
fun SettingIcon(icon: ImageVector) {
    Box(
        modifier = Modifier
            .size(38.dp)
            .background(IconBackground, RoundedCornerShape(11.dp)),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = Accent
        )
    }
}

/**
 * A settings line with icon, title and a trailing slot. The whole row becomes the toggle only when
 * both checked and onCheckedChange are given.
 */
@Composable
fun SettingRow(
    title: String,
    icon: ImageVector,
    checked: Boolean?,
    onCheckedChange: ((Boolean) -> Unit)?,
    trailing: @Composable () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (checked != null && onCheckedChange != null) {
                    // Role.Switch lets accessibility announce the row as a switch, and a tap
                    // anywhere on the row flips the value.
                    Modifier.toggleable(value = checked, role = Role.Switch, onValueChange = onCheckedChange)
                } else {
                    Modifier
                }
            )
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SettingIcon(icon)
        Spacer(modifier = Modifier.width(14.dp))
        Text(
            text = title,
            color = TextPrimary,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Medium)
        )
        Spacer(modifier = Modifier.weight(1f))
        trailing()
    }
}

/**
 * A 58 dp full-width clickable row. The optional color tints both the icon and the label.
 */
@Composable
fun SheetAction(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit,
    color: Color = TextPrimary
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(58.dp)
            .clickable { onClick() }
            .padding(horizontal = 24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(imageVector = icon, contentDescription = null, tint = color)
        Spacer(modifier = Modifier.width(16.dp))
        Text(text = label, color = color, style = MaterialTheme.typography.bodyLarge)
    }
}

/**
 * A titled slider whose current value is printed next to the title as a whole percent.
 */
@Composable
fun SliderSetting(
    title: String,
    value: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
    icon: ImageVector
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            SettingIcon(icon)
            Spacer(modifier = Modifier.width(14.dp))
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = TextPrimary,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Medium)
            )
            // toInt truncates, so 87.6 shows as 87%.
            Text(
                text = "${value.toInt()}%",
                color = Accent,
                style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold)
            )
        }
        ThemeSlider(
            value = value,
            onValueChange = onValueChange,
            valueRange = valueRange,
            onValueChangeFinished = onValueChangeFinished
        )
    }
}

/**
 * The long-press sheet for a custom theme. It only reports which action was chosen, and
 * ThemeScreen does the work.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomThemeSheet(
    title: String,
    preview: CustomTheme?,
    selected: Boolean,
    onDismiss: () -> Unit,
    onApply: () -> Unit,
    onEdit: () -> Unit,
    onRename: () -> Unit,
    onDuplicate: () -> Unit,
    onDelete: () -> Unit
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = Color.White
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(bottom = SCREEN_PADDING)) {
            // With a null preview the sheet starts straight at the name header, with no
            // placeholder.
            if (preview != null) {
                KeyboardThemePreview(
                    palette = PreviewPalette(
                        preview.backgroundColor,
                        preview.keyColor,
                        preview.keyTextColor,
                        preview.specialKeyColor,
                        preview.accentColor,
                        preview.specialKeyTextColor
                    ),
                    modifier = Modifier
                        .padding(horizontal = SCREEN_PADDING)
                        .fillMaxWidth()
                        .aspectRatio(1.5f)
                        .clip(TILE_SHAPE),
                    backgroundImagePath = preview.backgroundImagePath,
                    backgroundImageAlpha = preview.backgroundImageAlpha
                )
            }
            SectionHeader(title = title, subtitle = "")
            SheetAction(
                icon = Icons.Filled.Check,
                label = stringRes(R.string.theme_apply),
                onClick = onApply,
                color = if (selected) Accent else TextPrimary
            )
            SheetAction(icon = Icons.Filled.Edit, label = stringRes(R.string.theme_customize), onClick = onEdit)
            SheetAction(
                icon = Icons.Filled.DriveFileRenameOutline,
                label = stringRes(R.string.generic_option__rename),
                onClick = onRename
            )
            SheetAction(
                icon = Icons.Filled.ContentCopy,
                label = stringRes(R.string.generic_option__duplicate),
                onClick = onDuplicate
            )
            SheetAction(
                icon = Icons.Filled.Delete,
                label = stringRes(R.string.generic_option__delete),
                onClick = onDelete,
                color = MaterialTheme.colorScheme.error
            )
        }
    }
}

/**
 * Shows the borderless switch and two 50 to 150 percent sliders for the current size profile. The
 * title carries the profile label when ThemeScreen provides one.
 */
@Composable
fun KeyboardSettingsPanel(
    modifier: Modifier,
    onDismiss: () -> Unit,
    borderLess: Boolean,
    onBorderLessChange: (Boolean) -> Unit,
    fontSizeMultiplier: Int,
    onFontSizeMultiplierChange: (Int) -> Unit,
    profileLabel: String?,
    keyboardHeight: Int,
    onKeyboardHeightChange: (Int) -> Unit
) {
    // Seeded only on first composition, with no key. ThemeScreen wraps the panel in
    // key(profileKey, isLandscape) so a profile change rebuilds it with fresh values.
    val fontSizeMultiplierState = remember { mutableStateOf(fontSizeMultiplier) }
    val keyboardHeightState = remember { mutableStateOf(keyboardHeight) }
    AnimatedVisibility(
        visible = true,
        enter = slideInVertically(tween(280)) { it } + fadeIn(tween(280)),
        exit = slideOutVertically(tween(220)) { it } + fadeOut(tween(220))
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .padding(SCREEN_PADDING)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                SectionTitle(
                    withSubtitle(profileLabel, stringRes(R.string.keyboard_settings)),
                    Modifier.weight(1f)
                )
                IconButton(onClick = onDismiss) {
                    Icon(Icons.Filled.Close, contentDescription = null, tint = TextPrimary)
                }
            }
            SettingRow(
                title = stringRes(R.string.pref__keyboard__borderless),
                icon = Icons.Filled.BorderClear,
                checked = borderLess,
                onCheckedChange = onBorderLessChange
            ) {
                // onCheckedChange is null, so the Switch only displays the state, and the
                // toggleable row handles the tap.
                Switch(checked = borderLess, onCheckedChange = null)
            }
            SliderSetting(
                title = stringRes(R.string.pref__keyboard__font_size_multiplier),
                value = fontSizeMultiplierState.value.toFloat(),
                valueRange = 50f..150f,
                onValueChange = { fontSizeMultiplierState.value = it.toInt() },
                onValueChangeFinished = { onFontSizeMultiplierChange(fontSizeMultiplierState.value) },
                icon = Icons.Filled.FormatSize
            )
            SliderSetting(
                title = stringRes(R.string.pref__keyboard__height),
                value = keyboardHeightState.value.toFloat(),
                valueRange = 50f..150f,
                onValueChange = { keyboardHeightState.value = it.toInt() },
                onValueChangeFinished = { onKeyboardHeightChange(keyboardHeightState.value) },
                icon = Icons.Filled.Height
            )
        }
    }
}
