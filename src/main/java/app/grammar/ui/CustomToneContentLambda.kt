/*
 * Holds four Compose content classes, each capturing state and callbacks in its constructor and
 * emitting UI from a @Composable operator invoke that is called with a ColumnScope, LazyItemScope
 * or PaddingValues. The tone sheet content switches on sheetType between the add-tone dialog and
 * the premium notice, building new action objects on each composition. The section and header
 * classes forward their fields to ToneSection and ToneHeaderItem. The library class lays out a
 * header, a search field and either an empty state or a two-column staggered grid. The classes
 * never reference one another; any shared state reaches them only through the MutableState objects
 * callers pass in.
 */
package app.grammar.ui

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import app.audio.ImportToneAction
import app.audio.ToneHeaderItem
import app.billing.OpenPremiumAction
import app.core.PrefsDelegate
import com.syrono.ai.keyboard.lib.compose.PreviewFieldController
import app.filters.ToneFilter
import app.library.EmptyLibrary
import app.library.LibraryHeader
import app.library.actions.LibraryClickAction
import app.library.grid.ToneGridItems
import app.library.isSelecting
import app.models.ToneOption
import androidx.navigation.NavHostController
import app.prefs.ToneSearchField
import app.prefs.ToneSettings
import app.premium.PremiumFeatureSheet
import app.sync.PromptSyncer
import app.theme.AppColors
import app.tones.ToneItemAction
import app.tones.ToneSection
import app.tones.ToneSectionState
import app.ui.style.SectionStyle
import kotlinx.coroutines.CoroutineScope

/** Bottom sheet content that shows either the add-tone dialog or the premium notice. */
internal class CustomToneContentLambda(
    private val sheetType: MutableState<ToneSheetType>,
    private val keyboardController: SoftwareKeyboardController?,
    private val previewFieldController: PreviewFieldController,
    private val previewText: MutableState<String>,
    private val repositoryDelegate: PrefsDelegate,
    private val promptRepositoryDelegate: Lazy<PromptSyncer>,
    private val promptRefreshScope: CoroutineScope,
    private val appContext: Context,
    private val dialogContext: Context,
    private val premiumRepositoryDelegate: Lazy<*>,
    private val navController: NavHostController,
    private val showBottomSheet: MutableState<Boolean>,
) {
    /**
     * Reading sheetType.value here makes the sheet recompose and swap its content whenever the
     * type changes.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        when (sheetType.value) {
            // AddToneAction gets previewText as the stored tone string and promptRefreshScope as
            // the scope for closing the sheet; neither action is remembered, so both are rebuilt
            // on every recomposition.
            ToneSheetType.ADD_TONE -> {
                // Both branches use the same modifier: the primary color as background and the
                // full available width.
                val sheetModifier = Modifier.background(AppColors.primary()).fillMaxWidth(1f)
                AddToneDialog(
                    sheetModifier,
                    DismissSheetAction(keyboardController, previewFieldController, showBottomSheet, 1),
                    AddToneAction(
                        previewText,
                        promptRefreshScope,
                        appContext,
                        dialogContext,
                        repositoryDelegate,
                        promptRepositoryDelegate,
                        keyboardController,
                        previewFieldController,
                        showBottomSheet,
                    ),
                )
            }
            ToneSheetType.PREMIUM -> {
                // The composition's own context, passed to OpenPremiumAction together with the
                // separately supplied dialogContext.
                val localContext = LocalContext.current
                val sheetModifier = Modifier.background(AppColors.primary()).fillMaxWidth(1f)
                // Title and message are resolved with stringResource during composition, so they
                // follow the current configuration's resources.
                PremiumFeatureSheet(
                    onDismiss = DismissSheetAction(keyboardController, previewFieldController, showBottomSheet, 2),
                    onConfirm = OpenPremiumAction(
                        navController,
                        localContext,
                        dialogContext,
                        keyboardController,
                        previewFieldController,
                        showBottomSheet,
                        premiumRepositoryDelegate,
                    ),
                    title = stringResource(R.string.learn_more_about_custom_tone),
                    message = stringResource(R.string.this_is_a_premium_only_feature_kindly_upgrade_to_add_your_own_custom_tone),
                    modifier = sheetModifier,
                )
            }
        }
    }
}

/**
 * Holds no logic of its own: its twelve constructor values are passed in the same order to
 * ToneSection.
 */
internal class ToneSectionContentLambda(
    private val title: String,
    private val sectionState: ToneSectionState,
    private val onBack: () -> Unit,
    private val primaryItems: List<*>,
    private val secondaryItems: List<*>,
    private val option: ToneOption,
    private val style: SectionStyle,
    private val onItemClick: (Any?) -> Unit,
    private val onItemChange: (Any?, Any?) -> Unit,
    private val query: String,
    private val settings: ToneSettings,
    private val onSettingsChange: (Any?) -> Unit,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // ToneSection is called with the received ColumnScope as its receiver, so it runs inside
        // the caller's column.
        scope.ToneSection(
            title,
            sectionState,
            onBack,
            primaryItems,
            secondaryItems,
            option,
            style,
            onItemClick,
            onItemChange,
            query,
            settings,
            onSettingsChange,
        )
    }
}

/**
 * Builds one header item from a tone label and level, wiring an ImportToneAction over the two
 * launchers and a ToneItemAction over the tone state holders.
 */
internal class ToneHeaderItemLambda(
    private val context: Context,
    private val firstLauncher: ManagedActivityResultLauncher<*, *>,
    private val secondLauncher: ManagedActivityResultLauncher<*, *>,
    private val level: MutableState<Float>,
    private val selectedTone: MutableState<*>,
    private val pendingTone: MutableState<*>,
    private val selectedIds: Set<*>,
    private val filter: ToneFilter,
    private val label: MutableState<String>,
    private val playingTone: MutableState<*>,
    private val expandedTone: MutableState<*>,
    private val dialogVisible: MutableState<*>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // label and level are read here as values, so the header recomposes when either changes,
        // while ToneItemAction receives the same holders themselves rather than their current
        // values.
        ToneHeaderItem(
            label.value,
            level.value,
            ImportToneAction(context, firstLauncher, secondLauncher, 3),
            ToneItemAction(
                expandedTone,
                level,
                selectedTone,
                selectedIds,
                pendingTone,
                filter,
                dialogVisible,
                label,
                playingTone,
                1,
            ),
        )
    }
}

/**
 * Content for the tone library screen, laid out inside the PaddingValues it is invoked with.
 */
internal class ToneLibraryContentLambda(
    private val focusManager: FocusManager,
    private val searchFocused: MutableState<Boolean>,
    private val tones: MutableState<List<*>>,
    private val launcher: ManagedActivityResultLauncher<*, *>,
    private val selectedTones: ArrayList<*>,
    private val navController: NavHostController,
    private val favoriteTones: ArrayList<*>,
    private val selectionMode: MutableState<*>,
    private val query: MutableState<String>,
    private val focusRequester: FocusRequester,
    private val openedTone: MutableState<*>,
    private val pendingDelete: MutableState<*>,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // A tap on empty space runs LibraryClickAction with focusManager and searchFocused;
        // indication is null, so no ripple shows, and the interaction source is remembered so it
        // survives recomposition.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = LibraryClickAction(2, focusManager, searchFocused),
                ),
        ) {
            Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
                // The header is hidden while the search field has focus or selection mode is
                // active; its first argument is true only when tones exist and the query is empty.
                if (!searchFocused.value && !isSelecting(selectionMode)) {
                    LibraryHeader(
                        tones.value.isNotEmpty() && query.value.isEmpty(),
                        LibraryClickAction(3, launcher, tones),
                    )
                }
                // When the search is focused the header is absent and the field gets 16 dp of top
                // padding instead of 8 dp; border and fill are the primary color at 0.6 and 0.8
                // alpha.
                Surface(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(top = if (searchFocused.value) 16.dp else 8.dp, bottom = 12.dp)
                        .border(1.dp, AppColors.primary().copy(alpha = 0.6f), RoundedCornerShape(16.dp)),
                    shape = RoundedCornerShape(16.dp),
                    color = AppColors.primary().copy(alpha = 0.8f),
                ) {
                    ToneSearchField(focusRequester, query, searchFocused, focusManager)
                }
                // The empty state depends only on tones.value being empty; a non-empty query alone
                // never selects it.
                if (tones.value.isEmpty()) {
                    // weight(1f) takes the column's remaining height, and the 120 dp bottom
                    // padding raises the centred EmptyLibrary above the true centre.
                    Box(
                        modifier = Modifier.fillMaxWidth(1f).weight(1f).padding(bottom = 120.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        EmptyLibrary()
                    }
                } else {
                    // Two fixed columns with 8 dp spacing both ways; 80 dp of bottom content
                    // padding adds scrollable space after the last row, and ToneGridItems builds
                    // the items from the selection, favorite and opened-tone state.
                    LazyVerticalStaggeredGrid(
                        columns = StaggeredGridCells.Fixed(2),
                        modifier = Modifier.fillMaxWidth(1f).weight(1f),
                        contentPadding = PaddingValues(bottom = 80.dp),
                        verticalItemSpacing = 8.dp,
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        content = ToneGridItems(
                            selectedTones,
                            favoriteTones,
                            openedTone,
                            navController,
                            pendingDelete,
                            selectionMode,
                        ),
                    )
                }
            }
        }
    }
}
