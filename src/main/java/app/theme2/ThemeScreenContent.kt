/*
 * Renders the theme selection screen and the overlays stacked on top of it, all driven by state
 * objects handed in from outside. The invoke function first derives display lists from the custom
 * themes, the theme store and the categorised images, and passes them to ThemeSelectionMainScreen.
 * Each overlay shows whenever its MutableState is true or non-null: the editor sheet, the theme
 * details dialog, the loading scrim, the custom theme dialog, the rename dialog and the delete
 * confirmation. Every overlay closes by writing false or null back to that state, so whoever owns
 * the state controls which one is open.
 */
package app.theme2

import app.theme3.ThemeNames

import com.syrono.ai.keyboard.ime.theme.ThemeManager

import android.content.Context
import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.zIndex
import androidx.navigation.NavController
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage
import kotlinx.coroutines.CoroutineScope

/**
 * Bundles the screen's inputs into one object. The MutableState fields belong to the caller, so
 * the writes made here, such as clearing a selection or closing the sheet, reach whatever else
 * reads those same holders.
 */
class ThemeScreenContent(
  val context: Context,
  val configuration: Configuration,
  val imagesByCategory: MutableState<Map<String, List<ThemeImage>>>,
  val isSheetVisible: MutableState<Boolean>,
  val prefs: ThemePreferenceModel,
  val customThemes: MutableState<List<Pair<String, ThemeConfig>>>,
  val themeStore: Lazy<ThemeManager>,
  val listState: LazyListState,
  val secondaryListState: LazyListState,
  val navController: NavController,
  val viewModel: ThemeViewModel,
  val isCompact: Boolean,
  val keyboardController: SoftwareKeyboardController?,
  val extensionManager: Lazy<ExtensionManager>,
  val items: List<Any?>,
  val focusManager: FocusManager,
  val selectedCustomTheme: MutableState<CustomThemeItem?>,
  val selectedTheme: MutableState<ThemeItem?>,
  val columnCount: MutableState<Int>,
  val title: String,
  val showHint: Boolean,
  val primaryPreference: IntPreference,
  val subtitle: String,
  val secondaryPreference: IntPreference,
  val previewVisible: MutableState<Boolean>,
  val scope: CoroutineScope,
  val appContext: Context,
  val isLoading: MutableState<Boolean>,
  val statusMessage: MutableState<String?>,
  val renameThemeId: MutableState<String?>,
  val deleteThemeId: MutableState<String?>,
) {

  /**
   * Being an operator invoke, an instance is called like a composable, as content(innerPadding).
   * The padding applies to the main content and the sheet but not to the loading scrim.
   */
  @Composable
  operator fun invoke(innerPadding: PaddingValues) {
    // Observed as state, so each isActive check below is recomputed whenever the active theme
    // changes.
    val activeThemeId = themePreferences(prefs).theme.activeThemeId.observeAsState()
    val myThemesTitle = stringRes(R.string.my_themes)
    val visibleHintText = stringRes(R.string.theme__hold_hint)
    val visiblePopularText = stringRes(R.string.popular)
    val visiblePopularColorsText = stringRes(R.string.colours)

    // Keyed on the list instance, so the items are rebuilt only when customThemes gets a new
    // value. AddThemeItem always comes first: two saved themes give three entries, and the add
    // tile sits at index 0.
    val customThemeItems = remember(customThemes.value) {
      listOf(AddThemeItem) + customThemes.value.map {
        CustomThemeItem(
          it.first,
          it.second
        )
      }
    }
    // Reading themeStore.value inside the key forces the lazy manager to initialise. Including
    // configuration in the key means a configuration change rebuilds these items.
    val visibleSystemThemes = remember(themeStore.value, context, configuration) {
      toArrayList(themeStore.value.getVisibleSystemThemeIds())
        .map { id -> themeSelectionItem(context, themeStore, id) }
    }
    // Built the same way as the system list, but from the store's visible custom theme ids.
    val visibleCustomThemes = remember(themeStore.value, context, configuration) {
      toArrayList(themeStore.value.getVisibleCustomThemeIds())
        .map { id -> themeSelectionItem(context, themeStore, id) }
    }
    // Keeps the map's category order and wraps every image as a CategoryThemeItem, giving a list
    // of (category, items) pairs.
    val visibleCategorisedThemes = remember(imagesByCategory.value) {
      imagesByCategory.value.map { (category, images) ->
        category to images.map { image -> CategoryThemeItem(image) }
      }
    }

    val gridState = rememberLazyGridState()
    // Only the boolean is used as the effect key, so adding a second or third custom theme does
    // not restart the effect.
    val hasCustomThemes = customThemes.value.isNotEmpty()
    // Scrolls the grid back to its first item when custom themes go from none to some, and also on
    // first composition if some already exist. Nothing happens when the list becomes empty.
    LaunchedEffect(hasCustomThemes) {
      if (hasCustomThemes) {
        gridState.scrollToItem(0)
      }
    }

    BoxWithConstraints(
      modifier = Modifier
        .fillMaxWidth()
        .padding(innerPadding),
    ) {
      ThemeSelectionMainScreen(
        customThemeItems = customThemeItems,
        visibleSystemThemes = visibleSystemThemes,
        visibleCustomThemes = visibleCustomThemes,
        visibleCategorisedThemes = visibleCategorisedThemes,
        gridState = gridState,
        listState = listState,
        secondaryListState = secondaryListState,
        myThemesTitle = myThemesTitle,
        activeThemeId = activeThemeId,
        navController = navController,
        viewModel = viewModel,
        isSheetVisible = isSheetVisible,
        isCompact = isCompact,
        keyboardController = keyboardController,
        extensionManager = extensionManager,
        prefs = prefs,
        visibleHintText = visibleHintText,
        visiblePopularText = visiblePopularText,
        visiblePopularColorsText = visiblePopularColorsText,
        items = items,
        customThemes = customThemes,
        focusManager = focusManager,
        selectedCustomTheme = selectedCustomTheme,
        selectedTheme = selectedTheme,
      )
    }
    // The BackHandler is registered only while the sheet is shown, so the back press closes the
    // sheet instead of reaching navigation.
    if (isSheetVisible.value) {
      BackHandler {
        isSheetVisible.value = false
      }
      // A zIndex of 1000 draws the sheet layer above the main content inside this layout.
      Box(
        modifier = Modifier
          .fillMaxSize()
          .padding(innerPadding)
          .zIndex(1000f)
      ) {
        // Dimmed backdrop; tapping it closes the sheet
        Box(
          modifier = Modifier
            .fillMaxSize()
            .background(ScrimColor.copy(alpha = 0.32f))
            .clickable(
              interactionSource = remember { MutableInteractionSource() },
              indication = null
            ) {
              // With indication set to null, a tap on the backdrop closes the sheet without a
              // ripple.
              isSheetVisible.value = false
            }
        )
        // Changes here go through preference writers rather than the local state holders. The
        // column count and the secondary value are both saved through updatePreference with the
        // same title and showHint.
        ThemeEditorScreen(
          modifier = Modifier.align(Alignment.BottomCenter),
          onDismiss = {
            isSheetVisible.value = false
          },
          isVisible = previewVisible.value,
          onVisibilityChange = { value ->
            updateThemePreference(prefs, value)
          },
          columnCount = columnCount.value,
          onColumnsChange = { columns ->
            updatePreference(title, showHint, primaryPreference, columns)
          },
          subtitle = subtitle,
          secondaryValue = secondaryPreference.observeAsState().value,
          onSecondaryChange = { value ->
            updatePreference(title, showHint, secondaryPreference, value)
          },
        )
      }
    }

    val theme = selectedTheme.value
    if (theme != null) {
      // Only preset and category items have a title source. Any other ThemeItem subtype gets an
      // empty title.
      val themeTitle = when (theme) {
        is PresetThemeItem -> theme.title
        is CategoryThemeItem -> theme.image.themeCategoryTitle
        else -> ""
      }
      val isActive = isThemeActive(theme, activeThemeId.value)
      // Both actions receive selectedTheme, so they have the holder needed to clear the selection.
      ThemeDetailsDialog(
        title = themeTitle,
        isActive = isActive,
        onDismiss = {
          selectedTheme.value = null
        },
        onCustomize = {
          customizeTheme(
            theme, navController, viewModel, isCompact, isSheetVisible,
            keyboardController, focusManager, extensionManager, prefs, selectedTheme
          )
        },
        onApply = {
          applyTheme(
            theme, scope, selectedTheme, isLoading, appContext,
            context, themeStore, statusMessage, navController
          )
        },
        preview = {
          ThemePreview(theme)
        },
      )
    }

    // The click handler is empty on purpose, so it swallows every tap. At zIndex 1001 and with no
    // padding, the scrim covers the sheet layer and the whole area while a theme is applied.
    if (isLoading.value) {
      // Blocks touches while a theme is being applied
      Box(
        modifier = Modifier
          .fillMaxSize()
          .zIndex(1001f)
          .background(ScrimColor.copy(alpha = 0.32f))
          .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null
          ) {
          },
        contentAlignment = Alignment.Center,
      ) {
        CircularProgressIndicator(color = AccentColor)
      }
    }

    val customTheme = selectedCustomTheme.value
    if (customTheme != null) {
      // The active id is compared against ThemeNames.toCustomThemeName(id), not the raw id, so a
      // custom theme is only shown as active when its id is stored in that converted form.
      val isActive = activeThemeId.value == ThemeNames.toCustomThemeName(customTheme.id)
      // Rename and delete move the id into their own state holder and clear the selection in the
      // same step, so the follow-up dialog replaces this one instead of stacking on it.
      CustomThemeDialog(
        id = customTheme.id,
        config = customTheme.config,
        isActive = isActive,
        onDismiss = {
          selectedCustomTheme.value = null
        },
        onCustomize = {
          customizeTheme(
            customTheme, navController, viewModel, isCompact, isSheetVisible,
            keyboardController, focusManager, extensionManager, prefs, selectedCustomTheme
          )
        },
        onEdit = {
          editCustomTheme(appContext, customTheme, selectedCustomTheme, themeStore, navController)
        },
        onApply = {
          applyCustomTheme(
            scope, selectedCustomTheme, appContext, customTheme,
            themeStore, context, statusMessage
          )
        },
        onRename = {
          renameThemeId.value = customTheme.id
          selectedCustomTheme.value = null
        },
        onDelete = {
          deleteThemeId.value = customTheme.id
          selectedCustomTheme.value = null
        },
      )
    }

    val themeToRename = renameThemeId.value
    // The id is copied into a local val, so the callbacks use a fixed non-null value even if
    // renameThemeId changes later.
    if (themeToRename != null) {
      RenameThemeDialog(
        themeId = themeToRename,
        onDismiss = {
          renameThemeId.value = null
        },
        onRename = { newName ->
          renameTheme(appContext, themeToRename, context, themeStore, renameThemeId, statusMessage, newName)
        },
      )
    }

    val themeToDelete = deleteThemeId.value
    if (themeToDelete != null) {
      // Dismissing only clears deleteThemeId. The deletion itself is left to DeleteConfirmButton,
      // which receives the captured id and the holder it needs to reset. The body text shows the
      // raw theme id.
      AlertDialog(
        onDismissRequest = {
          deleteThemeId.value = null
        },
        confirmButton = {
          DeleteConfirmButton(themeStore, appContext, deleteThemeId, statusMessage, themeToDelete)
        },
        dismissButton = {
          DeleteDismissButton(deleteThemeId)
        },
        title = {
          DeleteThemeTitle()
        },
        text = {
          Text(text = themeToDelete)
        },
      )
    }
  }
}
