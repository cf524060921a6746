/*
 * Builds the AI rewrite settings screen inside a `FlorisScreenScopeImpl`, plus small helpers that
 * its list content uses. The screen lambda reads preferences, plan and smart-action data, and
 * decodes the stored custom grammar profiles. It also sets up a modal bottom sheet and a preview
 * keyboard field, then hands all of this to `AIRewriteSettingsContent`. `closeBottomSheet` is the
 * matching way to dismiss the sheet: it hides it, then shows the preview field again.
 */
package com.syrono.ai.keyboard.app.home.ai_rewrite_settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.app.home.ai_settings.BottomSheetType
import com.syrono.ai.keyboard.blockingPref
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile
import com.syrono.ai.keyboard.lib.compose.FlorisScreenScopeImpl
import com.syrono.ai.keyboard.lib.compose.PreviewFieldController
import com.syrono.ai.keyboard.lib.compose.PreviewKeyboardField
import com.syrono.ai.keyboard.lib.compose.rememberPreviewFieldController
import com.syrono.ai.keyboard.lib.compose.stringRes
import com.syrono.ai.keyboard.planManager
import com.syrono.ai.keyboard.smartActionRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dev.patrickgold.jetpref.datastore.model.observeAsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The lambda runs on each recomposition, so the title, scroll flag and preview visibility are set
 * again every time. The delegated values are read fresh from the composition locals and the
 * context.
 */
@OptIn(ExperimentalMaterialApi::class)
internal val aiRewriteSettingsScreenContent: @Composable FlorisScreenScopeImpl.() -> Unit = {
    title = stringRes(R.string.ai_rewrite_settings)
    val context = LocalContext.current
    scrollable = true

    val prefs by florisPreferenceModel()
    val onBoardingPreference by context.blockingPref()
    val planManager by context.planManager()
    val smartActionRepository by context.smartActionRepository()
    val navController = LocalNavController.current

    val customGrammarProfile = prefs.chatGpt.customGrammarProfile.observeAsState().value
    // Stored profiles are JSON; unreadable data falls back to an empty list
    val grammarProfiles = try {
        // The anonymous `TypeToken` subclass keeps the `List<GrammarProfile>` element type, which
        // type erasure would otherwise drop, so Gson builds real `GrammarProfile` objects instead
        // of generic maps.
        Gson().fromJson<List<GrammarProfile>>(
            customGrammarProfile,
            object : TypeToken<List<GrammarProfile>>() {}.type,
        )
    } catch (e: Exception) {
        // Any decoding error, such as malformed JSON, ends here, so the screen still renders with
        // no custom profiles.
        emptyList()
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    val selectedPlan = onBoardingPreference.getSelectedPlan()
    val customTones = prefs.chatGpt.customTones.observeAsState()

    val bottomSheetType = remember { mutableStateOf(BottomSheetType.ADD) }
    val scope = rememberCoroutineScope()
    val modalSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
    )

    previewFieldVisible = false
    val previewFieldController = rememberPreviewFieldController()
    previewFieldController.isVisible = true

    bottomBar {
        // The scope's built-in preview field is turned off above, and this controller-driven field
        // in the bottom bar is shown in its place. Its `isVisible` is forced to true on every
        // recomposition.
        PreviewKeyboardField(previewFieldController)
    }

    content {
        // The sheet state, the sheet-type holder (which starts as `ADD`) and the coroutine scope
        // are passed on, so opening and configuring the sheet happens in the content.
        AIRewriteSettingsContent(
            modalSheetState,
            bottomSheetType,
            scope,
            previewFieldController,
            customTones,
            context,
            prefs,
            navController,
            planManager,
            grammarProfiles,
            selectedPlan,
            smartActionRepository,
        )
    }
}

/**
 * Hides the bottom sheet from a coroutine launched in [scope].
 */
@OptIn(ExperimentalMaterialApi::class)
internal fun closeBottomSheet(
    scope: CoroutineScope,
    previewFieldController: PreviewFieldController,
    modalSheetState: ModalBottomSheetState,
) {
    // `hide()` is a suspend function, so it must run in a coroutine. Launching it in the
    // remembered scope ties it to the screen's composition.
    scope.launch {
        modalSheetState.hide()
        // This runs only after `hide()` returns, so the preview field reappears once the sheet is
        // gone. If the coroutine is cancelled during the animation, this line is skipped.
        previewFieldController.isVisible = true
    }
}

/**
 * Thin separator line between list entries.
 */
@Composable
internal fun HorizondalLine() {
    // Modifier order matters here. The 1 dp height is set first, then the padding insets the area,
    // so the background line is drawn only inside the padding: it starts 72 dp from the start and
    // stops 16 dp from the end.
    Spacer(
        modifier = Modifier
            .height(1.dp)
            .padding(start = 72.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
            .fillMaxWidth()
            .background(Color.Black.copy(alpha = 0.2f), RectangleShape)
    )
}

/**
 * This is meant to be passed as a `LazyColumn` item block, adding an 8 dp vertical gap between
 * sections.
 */
internal val spacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(8.dp))
}

/**
 * This item block wraps the separator line so it can be placed directly as a lazy list item.
 */
internal val dividerItem: @Composable LazyItemScope.() -> Unit = {
    HorizondalLine()
}

/**
 * Composable for the add button content.
 */
@Composable
internal fun RowScope.AddButtonContent() {
    // The inner `Row` centres the label vertically within the button row.
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The button typography is copied with its colour overridden to white, so the label stays
        // readable on the button background.
        Text(
            stringResource(R.string.add_tone),
            style = MaterialTheme.typography.button.copy(color = Color.White),
        )
    }
}
