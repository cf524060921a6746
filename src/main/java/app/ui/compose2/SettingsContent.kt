/*
 * Renders one of six settings UI blocks from a single holder, choosing the block by an integer
 * kind fixed by whichever secondary constructor built the instance. Each constructor maps its own
 * typed arguments onto the ten shared untyped fields, and invoke casts those fields back to the
 * matching types for that kind, so a field's meaning depends entirely on the kind. The blocks
 * cover restore buttons, a restore screen with source, file and option sections that hide during a
 * restore, theme colour and photo buttons, a filtered entry list, an autocorrect turn-off picker
 * with undo rates and an editor action sheet. The caller must pass invoke a scope of the type the
 * kind expects: ButtonBarScope for kind 0, PaddingValues for kinds 1 and 3, and anything for the
 * others.
 */
package app.ui.compose2

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import app.backup.BackupData
import app.data.EntryFilter
import app.editing.EditorModel
import app.editor.EditorSheetState
import app.lib.AppController
import app.lib.ButtonBarScope
import app.lib.stringRes
import app.lib.stringResFormatted
import androidx.navigation.Navigator
import app.prefs.PreferenceStore
import app.stats.UndoStatistics
import app.autocorrect.LanguageOption
import app.theme.AppColors
import app.themes.ThemeDraft
import app.ui.buttons.LargeButton
import app.ui.components.ThemeButton
import app.ui.list.ItemList
import app.ui.sheet.ActionSheet
import java.text.NumberFormat
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the captured values of several composable content blocks; [kind] selects which one is shown.
 */
class SettingsContent private constructor(
    private val kind: Int,
    private val visible: Any?,
    private val selection: Any?,
    private val expanded: MutableState<*>,
    private val languages: Any?,
    private val callbacks: Any?,
    private val onDismiss: Any?,
    private val context: Any?,
    private val navigator: Any?,
    private val formatter: Any?,
) {

    /**
     * Builds kind 1, the restore screen body: the two Animatables feed the enter animation,
     * expanded is the busy flag, languages, callbacks and formatter hold section state, and
     * context holds a Lazy passed on to the options section.
     */
    constructor(
        visible: Animatable<Float, AnimationVector1D>,
        selection: Animatable<Float, AnimationVector1D>,
        expanded: MutableState<Boolean>,
        languages: MutableState<*>,
        callbacks: MutableState<*>,
        onDismiss: CoroutineScope,
        context: Lazy<*>,
        navigator: Navigator,
        formatter: MutableState<*>,
    ) : this(1, visible, selection, expanded, languages, callbacks, onDismiss, context, navigator, formatter)

    /**
     * Builds kind 0, the restore button bar; the preference store lands in visible and the
     * controller in selection, and invoke reads them back from those same fields.
     */
    constructor(
        formatter: RestoreTask,
        navigator: Navigator,
        context: Context,
        expanded: MutableState<Boolean>,
        languages: MutableState<BackupData?>,
        callbacks: MutableState<*>,
        onDismiss: CoroutineScope,
        selection: AppController,
        visible: PreferenceStore,
    ) : this(0, visible, selection, expanded, languages, callbacks, onDismiss, context, navigator, formatter)

    /**
     * Builds kind 3, the entry list; four MutableStates, three lists, the filter and the
     * preference store are stored for listEntries.
     */
    constructor(
        formatter: EntryFilter,
        expanded: MutableState<*>,
        languages: MutableState<*>,
        callbacks: MutableState<*>,
        context: MutableState<*>,
        navigator: List<*>,
        onDismiss: List<*>,
        selection: List<*>,
        visible: PreferenceStore,
    ) : this(3, visible, selection, expanded, languages, callbacks, onDismiss, context, navigator, formatter)

    /**
     * Builds kind 2, the theme background buttons; expanded is the photo-mode flag that decides
     * which of the two buttons is enabled.
     */
    constructor(
        expanded: MutableState<Boolean>,
        languages: MutableState<*>,
        navigator: Set<*>,
        onDismiss: ThemeDraft,
        callbacks: MutableState<*>,
        visible: MutableState<*>,
        context: Context,
        selection: ManagedActivityResultLauncher<*, *>,
        formatter: ManagedActivityResultLauncher<*, *>,
    ) : this(2, visible, selection, expanded, languages, callbacks, onDismiss, context, navigator, formatter)

    /**
     * Builds kind 4, the autocorrect turn-off picker; navigator holds the optional worst language
     * id and callbacks holds the raw undo counts string parsed on every recomposition.
     */
    constructor(
        navigator: String?,
        visible: PreferenceStore,
        onDismiss: List<*>,
        selection: String,
        context: () -> Unit,
        expanded: MutableState<List<String>>,
        languages: List<LanguageOption>,
        callbacks: String,
        formatter: NumberFormat,
    ) : this(4, visible, selection, expanded, languages, callbacks, onDismiss, context, navigator, formatter)

    /**
     * Builds kind 5, the editor action sheet; it is reached through the else branch, so any kind
     * outside 0 to 4 renders this block.
     */
    constructor(
        navigator: List<*>,
        visible: EditorModel,
        onDismiss: CoroutineScope,
        context: Context,
        expanded: MutableState<EditorSheetState>,
        languages: MutableState<*>,
        selection: SnapshotStateList<*>,
        callbacks: MutableState<*>,
        formatter: MutableState<*>,
    ) : this(5, visible, selection, expanded, languages, callbacks, onDismiss, context, navigator, formatter)

    /**
     * Unchecked casts on generic types such as MutableState<Boolean> check only the raw class, so
     * a wrong type argument fails later, at the point where the value is read.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any?) {
        // Each branch casts the fields back in the layout used by its constructor; a field cast to
        // a class it does not hold throws ClassCastException on first composition.
        when (kind) {
            0 -> {
                val busy = expanded as MutableState<Boolean>
                val backupData = languages as MutableState<BackupData?>
                val nav = navigator as Navigator
                val restoreTask = formatter as RestoreTask
                val ctx = context as Context
                val extraState = callbacks as MutableState<*>
                val coroutineScope = onDismiss as CoroutineScope
                val controller = selection as AppController
                val prefs = visible as PreferenceStore
                // The scope is the receiver for the bar helpers, so kind 0 needs a ButtonBarScope;
                // the spacer comes first to push both buttons to the end of the bar.
                with(scope as ButtonBarScope) {
                    ButtonBarSpacer()
                    // Cancel stays usable until a restore starts and then locks, so the running
                    // restore cannot be left midway from this bar.
                    ButtonBarTextButton(
                        text = stringRes(R.string.action__cancel),
                        enabled = !busy.value,
                        onClick = { cancelRestore(nav, backupData) },
                    )
                    // Restore needs three things: no restore in progress, loaded backup data and
                    // no error on that data. For example, data whose error is set keeps the button
                    // disabled even while idle.
                    ButtonBarButton(
                        text = stringRes(R.string.action__restore),
                        enabled = !busy.value && backupData.value != null && backupData.value?.error == null,
                        onClick = {
                            startRestore(
                                restoreTask, nav, ctx, busy, backupData, extraState, coroutineScope, controller, prefs,
                            )
                        },
                    )
                }
            }

            1 -> {
                val innerPadding = scope as PaddingValues
                val busy = expanded as MutableState<Boolean>
                val fade = visible as Animatable<Float, AnimationVector1D>
                val slide = selection as Animatable<Float, AnimationVector1D>
                val sourceState = languages as MutableState<*>
                val filesState = callbacks as MutableState<*>
                val optionsState = formatter as MutableState<*>
                val nav = navigator as Navigator
                val prefs = context as Lazy<*>
                val coroutineScope = onDismiss as CoroutineScope
                // The padding from the surrounding scaffold goes on the outer Box so the scrolling
                // column starts below any bars.
                Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
                    // applyEnterAnimation reads the fade and slide Animatables inside the
                    // graphicsLayer block, so their changing values update the layer without
                    // recomposing the column's children.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(24.dp)
                            .graphicsLayer { applyEnterAnimation(fade, slide) },
                        verticalArrangement = Arrangement.spacedBy(20.dp),
                    ) {
                        // The three setup sections share one busy flag and leave together; the
                        // offset lambda starts each one a quarter of its height lower, so a 200 px
                        // section slides in from 50 px below.
                        AnimatedVisibility(
                            visible = !busy.value,
                            enter = fadeIn() + slideInVertically { it / 4 },
                            exit = fadeOut(),
                        ) {
                            BackupSourceSection(sourceState)
                        }
                        AnimatedVisibility(
                            visible = !busy.value,
                            enter = fadeIn() + slideInVertically { it / 4 },
                            exit = fadeOut(),
                        ) {
                            BackupFilesSection(filesState)
                        }
                        AnimatedVisibility(
                            visible = !busy.value,
                            enter = fadeIn() + slideInVertically { it / 4 },
                            exit = fadeOut(),
                        ) {
                            // The options section gets the busy flag and the coroutine scope,
                            // which puts it in a position to start the restore that flips the
                            // other sections away.
                            RestoreOptionsSection(prefs, nav, filesState, optionsState, sourceState, busy, coroutineScope)
                        }
                        // Progress is the inverse of the sections above: it shows only while busy,
                        // so exactly one of the two groups is visible at a time.
                        AnimatedVisibility(
                            visible = busy.value,
                            enter = fadeIn() + slideInVertically(),
                        ) {
                            RestoreProgress()
                        }
                    }
                }
            }

            // Kind 2 ignores scope; the photo-mode flag decides which of the two buttons in the
            // row can be pressed.
            2 -> {
                val photoMode = expanded as MutableState<Boolean>
                val paletteState = languages as MutableState<*>
                val selectedColors = navigator as Set<*>
                val draft = onDismiss as ThemeDraft
                val backgroundState = callbacks as MutableState<*>
                val photoState = visible as MutableState<*>
                val ctx = context as Context
                val photoLauncher = selection as ManagedActivityResultLauncher<*, *>
                val cropLauncher = formatter as ManagedActivityResultLauncher<*, *>
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Both buttons take weight 1f, so they split the row width equally after the 8
                    // dp gap; this one is enabled only when photo mode is off.
                    ThemeButton(
                        text = stringRes(R.string.theme__create_colours),
                        modifier = Modifier.weight(1f),
                        enabled = !photoMode.value,
                        onClick = { createColours(backgroundState, photoMode, paletteState, selectedColors, draft) },
                    )
                    // Photo picking is enabled only in photo mode, the opposite of the colours
                    // button, so at most one action is available at a time; both launchers are
                    // passed so the pick can be followed by a crop.
                    ThemeButton(
                        text = stringRes(R.string.theme__bg_source_photo),
                        modifier = Modifier.weight(1f),
                        enabled = photoMode.value,
                        onClick = {
                            pickBackgroundPhoto(
                                backgroundState, photoState, ctx, photoLauncher, cropLauncher, photoMode, paletteState,
                            )
                        },
                    )
                }
            }

            // Kind 3 needs PaddingValues as scope and applies it to the list itself rather than a
            // wrapper.
            3 -> {
                val innerPadding = scope as PaddingValues
                val filter = formatter as EntryFilter
                val firstState = expanded as MutableState<*>
                val secondState = languages as MutableState<*>
                val thirdState = callbacks as MutableState<*>
                val fourthState = context as MutableState<*>
                val entries = navigator as List<*>
                val groups = onDismiss as List<*>
                val extras = selection as List<*>
                val prefs = visible as PreferenceStore
                ItemList(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                        .background(AppColors.SurfaceDim),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // listEntries receives the states in the order first, third, second, fourth,
                    // which differs from the order they were read above; keep that order when
                    // changing the call.
                    listEntries(filter, firstState, thirdState, secondState, fourthState, entries, groups, extras, prefs)
                }
            }

            // Kind 4 ignores scope; the list of options drives the rows, and selectedLanguages is
            // the live selection the buttons act on.
            4 -> {
                val worstLanguage = navigator as String?
                val options = languages as List<LanguageOption>
                val selectedLanguages = expanded as MutableState<List<String>>
                val countsRaw = callbacks as String
                val percentFormat = formatter as NumberFormat
                val prefs = visible as PreferenceStore
                val enabledLanguages = onDismiss as List<*>
                val source = selection as String
                val onDone = context as () -> Unit
                Column(modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 20.dp)) {
                    Text(
                        text = stringResFormatted(R.string.autocorrect_turn_off_title),
                        style = MaterialTheme.typography.titleMedium.copy(
                            color = AppColors.OnSurface,
                            fontWeight = FontWeight.SemiBold,
                        ),
                    )
                    // The explanatory line appears only when a worst language id was supplied.
                    if (worstLanguage != null) {
                        // first throws NoSuchElementException when no option has that id, so
                        // worstLanguage must be one of the option ids.
                        val worst = options.first { it.id == worstLanguage }
                        Text(
                            text = stringResFormatted(R.string.autocorrect_turn_off_worst, worst.label),
                            modifier = Modifier.padding(top = 6.dp),
                            style = MaterialTheme.typography.bodyMedium.copy(color = AppColors.OnSurfaceVariant),
                        )
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(16.dp))
                            .background(AppColors.Surface),
                    ) {
                        // A divider goes before every row except the first, so n options get n-1
                        // dividers.
                        options.forEachIndexed { index, option ->
                            if (index > 0) {
                                HorizontalDivider(color = AppColors.SurfaceDim)
                            }
                            // Checked state is recomputed from the selection list on every
                            // recomposition, so toggling only needs to replace that list's value.
                            val checked = selectedLanguages.value.contains(option.id)
                            // Undo rate in percent, only once enough corrections were counted
                            val counts = UndoStatistics.parseCounts(countsRaw)[UndoStatistics.normalizeLanguage(option.id)]
                            // Rows with fewer than 20 counted corrections show no rate. For
                            // example, 7 undone of 40 gives 7 * 100.0 / 40 = 17.5, which
                            // Math.round turns into 18.
                            val undoRate = counts
                                ?.takeIf { it.total >= 20 }
                                ?.let { Math.round(it.undone * 100.0 / it.total).toInt() }
                            // The whole row is the toggle target with checkbox semantics, so a tap
                            // anywhere on it flips the language.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .heightIn(min = 56.dp)
                                    .toggleable(
                                        value = checked,
                                        role = Role.Checkbox,
                                        onValueChange = { toggleLanguage(selectedLanguages, option) },
                                    )
                                    .padding(horizontal = 12.dp, vertical = 10.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // With onCheckedChange null the checkbox is display-only, so a tap
                                // is handled once, by the row, and not twice.
                                Checkbox(
                                    checked = checked,
                                    onCheckedChange = null,
                                    colors = CheckboxDefaults.colors(checkedColor = AppColors.Primary),
                                )
                                Spacer(modifier = Modifier.width(8.dp))
                                Column(modifier = Modifier.weight(1f)) {
                                    Text(
                                        text = option.label,
                                        style = MaterialTheme.typography.bodyLarge.copy(
                                            color = AppColors.OnSurface,
                                            fontWeight = FontWeight.Medium,
                                        ),
                                    )
                                    if (undoRate != null) {
                                        // The whole-number rate is turned back into a fraction
                                        // before formatting, so 18 becomes 0.18 for the number
                                        // format.
                                        Text(
                                            text = stringResFormatted(
                                                R.string.autocorrect_turn_off_undo_rate,
                                                percentFormat.format(undoRate / 100.0),
                                            ),
                                            style = MaterialTheme.typography.bodySmall.copy(color = AppColors.Secondary),
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // The confirm button works from the current selection and is disabled while
                    // nothing is selected.
                    Spacer(modifier = Modifier.height(16.dp))
                    LargeButton(
                        text = stringResFormatted(R.string.autocorrect_turn_off_confirm),
                        onClick = {
                            turnOffAutocorrect(selectedLanguages, enabledLanguages, source, worstLanguage, onDone, prefs)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp),
                        enabled = selectedLanguages.value.isNotEmpty(),
                        cornerRadius = 16.dp,
                    )
                    // This action passes every option, not the selection, so it turns autocorrect
                    // off for all listed languages whatever is checked.
                    TextButton(
                        onClick = {
                            turnOffAutocorrectForAll(options, enabledLanguages, source, worstLanguage, onDone, prefs)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 4.dp),
                    ) {
                        TurnOffAllLabel()
                    }
                }
            }

            else -> {
                // The sheet reads the current sheet state value, and the action handler also
                // receives the same MutableState so it can change it.
                val sheetState = expanded as MutableState<EditorSheetState>
                val model = visible as EditorModel
                val coroutineScope = onDismiss as CoroutineScope
                val ctx = context as Context
                val pendingItems = selection as SnapshotStateList<*>
                val firstState = languages as MutableState<*>
                val secondState = callbacks as MutableState<*>
                val thirdState = formatter as MutableState<*>
                // The navigator field holds the sheet items for this kind and is cast directly at
                // the call. Each action is forwarded with the model, the scope, the pending items
                // and the states for handling outside this class.
                ActionSheet(
                    state = sheetState.value,
                    items = navigator as List<*>,
                    onAction = { action ->
                        handleSheetAction(
                            action, model, coroutineScope, pendingItems, firstState, ctx, secondState, sheetState,
                            thirdState,
                        )
                    },
                )
            }
        }
    }
}
